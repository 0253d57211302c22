/*
 * Logs a user in, opens the profile from the me tab, and changes each field through its own screen
 * or picker dialog. After each change it waits until the server's copy of the user shows the new
 * value, then checks both the rows on screen and the server. The name comes back as an activity
 * result handed over by hand, and the other fields go through pickers found by walking the
 * dialog's views. The avatar goes through a gallery pick whose answer is a picture the test writes
 * itself. The server's copy is read by logging in again.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;
import com.solverix.toefl.widget.TwoTextViewWithArrow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** J12: the profile screen and the name screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * Phone of the test user; user() logs in with it to read what the server holds.
     */
    private static final String PHONE = "13800138020";

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** J12: name, sex, age, stage, city (area.plist) and avatar: each is shown and saved on the server. */
    @Test
    public void eachChangeIsSavedAndShown() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login(PHONE);
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.iv_user_icon).performClick();
        AccountInfoActivity info = (AccountInfoActivity) TestApp.next();

        info.findViewById(R.id.activity_account_info_nick).performClick();
        Activity name = TestApp.next();
        ((EditText) name.findViewById(R.id.activity_account_name_edt)).setText("小明");
        name.findViewById(R.id.toolbar_right_txt).performClick();
        ShadowActivity result = shadowOf(name);
        // Robolectric does not pass the finished name screen's result to the profile by itself, so
        // the test hands its code and intent back to the profile screen.
        shadowOf(info).receiveResult(name.getIntent(), result.getResultCode(), result.getResultIntent());
        // Each wait polls the server rather than the screen, so the next change starts only after
        // the previous one is saved.
        TestApp.waitFor(() -> "小明".equals(user().getString("name")));

        // Positions are zero-based list rows: row 1 of the sex picker gives 男, row 19 of the age
        // picker gives 20, and row 2 of the stage picker gives 大学生, as the waits check.
        pick(info, R.id.activity_account_info_sex, 1);
        TestApp.waitFor(() -> "男".equals(user().getString("sex")));
        pick(info, R.id.activity_account_info_age, 19);
        TestApp.waitFor(() -> "20".equals(user().getString("age")));
        pick(info, R.id.activity_account_info_ocupation, 2);
        TestApp.waitFor(() -> "大学生".equals(user().getString("stage")));
        // Two positions for two columns: row 1 of the first list picks the province and row 2 of
        // the second list picks the district.
        pick(info, R.id.activity_account_info_address, 1, 2);
        TestApp.waitFor(() -> "南开区".equals(user().getString("city")));

        assertEquals("小明", message(info, R.id.activity_account_info_nick));
        assertEquals("男", message(info, R.id.activity_account_info_sex));
        assertEquals("20", message(info, R.id.activity_account_info_age));
        assertEquals("大学生", message(info, R.id.activity_account_info_ocupation));
        // The address row shows the province and the district joined by one space.
        assertEquals("天津 南开区", message(info, R.id.activity_account_info_address));
        JSONObject saved = user();
        assertEquals("男", saved.getString("sex"));
        assertEquals("20", saved.getString("age"));
        assertEquals("天津", saved.getString("province"));

        // The gallery hands back a picture the test makes.
        info.findViewById(R.id.activity_account_info_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_xiangce).performClick();
        Intent pickIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        // A real 40 by 40 PNG is written so the screen has a decodable image to upload.
        File picture = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload counts as done once the stored user info has a photo address; that address
        // must lie under the server's upload path and match the server's copy of the user.
        TestApp.waitFor(() -> !TextUtils.isEmpty(AccountUtil.getUserInfo().photo));
        assertTrue(AccountUtil.getUserInfo().photo.startsWith(TestApp.server.baseUrl() + "/upload/photo/"));
        assertEquals(AccountUtil.getUserInfo().photo, user().getString("photo"));
        // The name is checked again to show the avatar save kept the earlier change.
        assertEquals("小明", user().getString("name"));
    }

    /** The user as the server now knows it. */
    private static JSONObject user() {
        try {
            // Logs in with the phone and the MD5 of the password and takes the user inside
            // respObject. Any failure, including a parse error or a missing key, is rethrown as
            // IllegalStateException, so callers such as the wait lambdas need not handle checked
            // exceptions.
            return JSON.parseObject(TestApp.post("/user/login/phone.shtml", "phoneNo", PHONE, "pwd", MD5.md5_32("secret12")))
                    .getJSONObject("respObject").getJSONObject("user");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a row's picker, taps the given row of each column and confirms. */
    private static void pick(Activity info, int row, int... positions) {
        info.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Flattens the dialog's view tree so its lists and confirm button can be found without
        // layout ids.
        collect(dialog.getWindow().getDecorView(), views);
        int column = 0;
        for (View view : views) {
            if (view instanceof ListView) {
                ListView list = (ListView) view;
                // The n-th ListView in tree order gets the n-th position; more lists than
                // positions ends in ArrayIndexOutOfBoundsException.
                list.performItemClick(null, positions[column], positions[column]);
                column++;
            }
        }
        for (View view : views) {
            // The confirm button is matched by its text.
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        // Lets the main looper run what the confirm posted before the caller starts waiting on the
        // server.
        TestApp.idle();
    }

    /**
     * Depth-first: each view is added before its children, so lists come in layout order.
     */
    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static String message(Activity info, int row) {
        // The row widget's message is the value it currently shows.
        return ((TwoTextViewWithArrow) info.findViewById(row)).getMessage();
    }
}

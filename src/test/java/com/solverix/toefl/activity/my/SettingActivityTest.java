/*
 * Covers the settings screen end to end for a logged-in user. It creates a file in the cache
 * folder and clears it, then changes the password with the code the server sent and proves the
 * change by logging in through the server. Finally it logs out and checks the me tab. Each step
 * works on the settings screen that the previous steps left open.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** J13: settings: clear cache, change password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * One number is used for the login, the SMS code request and the check login with the new
     * password.
     */
    private static final String PHONE = "13800138030";

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** J13: the cache is emptied, the password changed with the sent code, and logging out shows the me tab logged out. */
    @Test
    public void clearCacheChangePasswordAndLogOut() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login(PHONE);
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_setting).performClick();
        Activity settings = TestApp.next();

        // A file placed in the activity's cache folder shows whether clearing really deletes
        // files.
        File cached = new File(settings.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.ttwa_clear_cache).performClick();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.ttwa_modify_pwd).performClick();
        Activity modify = TestApp.next();
        assertEquals("修改密码", ((TextView) modify.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) modify.findViewById(R.id.username)).setText(PHONE);
        View getCode = modify.findViewById(R.id.tv_get_sms_code);
        getCode.performClick();
        // The get-code button is disabled once the request has gone out; only then does the server
        // hold a code for this phone.
        TestApp.waitFor(() -> !getCode.isEnabled());
        ((EditText) modify.findViewById(R.id.edt_sms_code)).setText(TestApp.server.lastSmsCode(PHONE));
        ((EditText) modify.findViewById(R.id.password)).setText("changed1");
        modify.findViewById(R.id.tv_login).performClick();
        TestApp.waitFor(modify::isFinishing);
        // The server accepts the MD5 of the new password, so the change was stored on the server.
        assertTrue(TestApp.post("/user/login/phone.shtml", "phoneNo", PHONE, "pwd", MD5.md5_32("changed1")).contains("\"result\":true"));

        // Logging out closes settings and clears the login that AccountUtil reads.
        settings.findViewById(R.id.tv_exit).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtil.isLogin(main));
        // Back on the main screen, which resumes with its fragments.
        Instrumentation instrumentation = ReflectionHelpers.getField(main, "mInstrumentation");
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        TestApp.idle();
        // After resume, the me tab shows the not-logged-in view and hides the user name.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
    }
}

/*
 * Covers the exam target. The first test picks the exam date and stage, goes through the score
 * screen and its result, saves, and then checks the server record, the local preferences and both
 * main-screen tabs. The second test feeds TargetModel dates relative to today and checks the day
 * count it derives. Dates are always built by inDays, so the expected string and the picker input
 * share one format.
 */
package com.solverix.toefl.activity.my;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.model.TargetModel;
import com.solverix.toefl.utils.ToelfPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J14: the exam date and target scores, set from the dashboard, saved and shown. */
@RunWith(RobolectricTestRunner.class)
public class SetTargetActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /**
     * Formats with zero-padded month and day, for example 2024-03-05, so it can be compared with
     * the screen text and split into year, month and day.
     */
    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** Taps a score row and picks the score in its dialog. */
    private static void pickScore(RecyclerView rows, int row, int score) {
        // The row tap opens an AlertDialog whose content view is a NumberPicker; the positive
        // button applies the chosen value.
        rows.getChildAt(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(score);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
    }

    /** J14: date, stage and section scores are saved on the server and locally, then shown on both tabs. */
    @Test
    public void targetSetFromDashboardIsSavedAndShown() throws Exception {
        TestApp.launch();
        TestApp.login("13800000014");
        // Clears the activity queue so TestApp.next after the target tap returns the target screen
        // and not a launch leftover.
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = TestApp.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.fragment_prictice_target_container).performClick();
        SetTargetActivity target = (SetTargetActivity) TestApp.next();

        String examDay = inDays(45);
        String[] ymd = examDay.split("-");
        target.findViewById(R.id.rl_plan_exam_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the month taken from the string is lowered by
        // 1.
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        assertEquals(examDay, text(target, R.id.tv_exam_time));
        // This stage choice is saved on the server as schoolMomentType 2.
        target.findViewById(R.id.rb_yanjiushen).performClick();

        target.findViewById(R.id.rl_set_score).performClick();
        // The request intent is kept so the score screen's result can be handed back to the target
        // screen by hand.
        Intent request = shadowOf(target).peekNextStartedActivityForResult().intent;
        SetTargetScoreActivity score = (SetTargetScoreActivity) TestApp.next();
        RecyclerView rows = score.findViewById(R.id.recyclerview);
        // Rows 1 to 4 are the section scores; row 0 shows their sum, 28+26+22+24 = 100.
        pickScore(rows, 1, 28);
        pickScore(rows, 2, 26);
        pickScore(rows, 3, 22);
        pickScore(rows, 4, 24);
        assertEquals("100", ((TextView) rows.getChildAt(0).findViewById(R.id.item_set_target_score_score)).getText().toString());
        score.findViewById(R.id.toolbar_right_txt).performClick();
        assertTrue(score.isFinishing());
        shadowOf(target).receiveResult(request, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
        assertEquals("目标分数：100分", text(target, R.id.tv_target_score));

        target.findViewById(R.id.tv_save).performClick();
        // The save is confirmed by a dialog with a sure button; the server is read only once that
        // dialog is up.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) != null);
        JSONObject saved = JSON.parseObject(TestApp.post("/target/get.shtml")).getJSONObject("respObject").getJSONObject("target");
        // The server's year, month and day fields joined with dashes must equal the picked date in
        // the same padded form.
        assertEquals(examDay, saved.getString("year") + "-" + saved.getString("month") + "-" + saved.getString("day"));
        assertEquals("100", saved.getString("mark"));
        assertEquals(28, saved.getIntValue("read"));
        assertEquals(26, saved.getIntValue("listen"));
        assertEquals(22, saved.getIntValue("speak"));
        assertEquals(24, saved.getIntValue("write"));
        assertEquals(2, saved.getIntValue("schoolMomentType"));
        // The same target is also stored locally in the app's preferences.
        assertEquals(examDay, ToelfPreferences.getInstance().getExamTime());
        assertEquals(100, ToelfPreferences.getInstance().getExamTargetScore());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertTrue(target.isFinishing());

        // Back on the main screen its tabs show the new target.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // An exam date 45 days away shows 45 on the practice tab.
        TestApp.waitFor(() -> "45".equals(text(main, R.id.fragment_prictice_days)));
        assertEquals("100", text(main, R.id.fragment_prictice_score));
        main.findViewById(R.id.activity_main_mine).performClick();
        assertEquals("考试时间：" + examDay, text(main, R.id.tv_exam_time));
        assertEquals("目标  |  100 分", text(main, R.id.tv_target));
    }

    /** Days to the exam: a day ahead counts 1, today 0, a past day -1 (shown as "--"). */
    @Test
    public void daysToExamCountFromTheTargetDate() {
        // Every past date, one day or thirty days back, gives -1, which the screen shows as "--".
        int[] offsets = {45, 1, 0, -1, -30};
        int[] expected = {45, 1, 0, -1, -1};
        for (int i = 0; i < offsets.length; i++) {
            String[] ymd = inDays(offsets[i]).split("-");
            TargetModel target = new TargetModel();
            target.year = ymd[0];
            target.month = ymd[1];
            target.day = ymd[2];
            assertEquals("in " + offsets[i] + " days", expected[i], target.getDateDays());
        }
    }
}

/*
 * Drives the me tab of the main screen through the test app's helpers and its local HTTP server.
 * The first test checks the logged-out tab, where each login-only entry leads to the landing page.
 * It then logs in, posts a target, and forces a pause and resume so the tab reloads. After that it
 * checks the user line, the target and the screen each entry opens. The second test closes the
 * main screen right after the resume has sent its target request, so the answer reaches a
 * destroyed activity.
 */
package com.solverix.toefl.fragment.my;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.activity.my.FavariteActivity;
import com.solverix.toefl.activity.my.FeedbackActivity;
import com.solverix.toefl.activity.my.LearningPathActivity;
import com.solverix.toefl.activity.my.MessageActivity;
import com.solverix.toefl.activity.my.OfflineManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** J41: the me tab, logged out and logged in, and the entries to its screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Taps an entry of the me tab and returns the screen it opened. */
    private static Activity open(MainActivity main, int entry) {
        // Each call expects the click to have started one screen, which next() hands back, so the
        // entries are checked strictly one after another.
        main.findViewById(entry).performClick();
        return TestApp.next();
    }

    /** J41: logged out the tab asks for login on its login-only entries; logged in it shows the user and the server's target and opens each screen. */
    @Test
    public void meTabShowsUserAndOpensItsScreens() throws Exception {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.activity_main_mine).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_no_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_name).getVisibility());
        assertEquals("设置考试日期", text(main, R.id.tv_exam_time));
        assertEquals("设置目标分数", text(main, R.id.tv_target));
        // The target line counts as login-only too: logged out, it opens the landing page like the
        // four other entries, while the offline manager below opens without login.
        for (int entry : new int[]{R.id.rl_message, R.id.ll_leaning_path, R.id.ll_favarite, R.id.rl_feedback, R.id.tv_target}) {
            assertEquals(LandingPageActivity.class, open(main, entry).getClass());
        }
        assertEquals(OfflineManagerActivity.class, open(main, R.id.rl_offline_manager).getClass());

        // login returns the user's uuid, which the tab later shows after "ID:".
        String uuid = TestApp.login("13800000041");
        // The target is created on the server after the tab has already loaded, so only a reload
        // of the tab can bring it on screen.
        TestApp.post("/target/create.shtml", "year", "2030", "month", "06", "day", "15",
                "listen", "25", "speak", "22", "read", "26", "write", "24", "mark", "97");
        // Pause followed by resume makes the tab fetch the user and target again; without it the
        // tab would keep showing its logged-out state.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // The target arrives asynchronously, so this wait comes before every logged-in assertion;
        // 97 is the posted mark, and the exam date joins the posted year, month and day.
        TestApp.waitFor(() -> text(main, R.id.tv_target).equals("目标  |  97 分"));
        assertEquals("考试时间：2030-06-15", text(main, R.id.tv_exam_time));
        // The shown name ends with the last four digits of the login number, 13800000041 giving
        // 用户0041.
        assertEquals("用户0041", text(main, R.id.tv_name));
        assertEquals("ID:" + uuid, text(main, R.id.tv_id));
        assertEquals(View.GONE, main.findViewById(R.id.tv_no_login).getVisibility());

        assertEquals(MessageActivity.class, open(main, R.id.rl_message).getClass());
        assertEquals(LearningPathActivity.class, open(main, R.id.ll_leaning_path).getClass());
        assertEquals(FavariteActivity.class, open(main, R.id.ll_favarite).getClass());
        assertEquals(FeedbackActivity.class, open(main, R.id.rl_feedback).getClass());
    }

    /** J41: the target's answer arriving after the main screen has closed leaves the closed tab alone. */
    @Test
    public void targetAnswerAfterClosingIsIgnored() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000141");
        TestApp.post("/target/create.shtml", "year", "2030", "month", "06", "day", "15",
                "listen", "25", "speak", "22", "read", "26", "write", "24", "mark", "97");
        main.findViewById(R.id.activity_main_mine).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        // The screen closes right after the resume has sent the target request, before its answer.
        new Handler(Looper.getMainLooper()).post(() -> {
            main.finish();
            new Instrumentation().callActivityOnDestroy(main);
        });
        // No assertion follows: the test passes as long as the late target answer, delivered
        // during waitForHttp, is handled on the destroyed screen without throwing.
        TestApp.waitFor(main::isDestroyed);
        TestApp.waitForHttp();
    }
}

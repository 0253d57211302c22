/*
 * Opens the feedback screen for a logged-in user before each test. It checks that filled-in text
 * is posted to the server with the user's uuid and that the screen then closes. It also checks
 * that empty or blank text only shows a toast and sends nothing.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J46: feedback sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity feedback;
    private String uuid;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        MainActivity main = TestApp.home();
        // The uuid returned here is what the server must receive as userId.
        uuid = TestApp.login("13800000046");
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_feedback).performClick();
        feedback = (FeedbackActivity) TestApp.next();
    }

    /**
     * Sets the text and presses send; it returns at once, so callers wait for the outcome
     * themselves.
     */
    private void send(String text) {
        ((EditText) feedback.findViewById(R.id.activity_feedback_content)).setText(text);
        feedback.findViewById(R.id.activity_feedback_send).performClick();
    }

    /** J46: the text reaches the server with the user, and the screen closes. */
    @Test
    public void feedbackIsSent() {
        send("希望增加更多口语题目");
        // Sending runs in the background; the screen finishing marks that the server has answered.
        TestApp.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(1, TestApp.server.feedbacks().size());
        Map<String, String> sent = TestApp.server.feedbacks().get(0);
        assertEquals("希望增加更多口语题目", sent.get("content"));
        assertEquals(uuid, sent.get("userId"));
    }

    /** An empty or blank text is refused before anything is sent. */
    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Both the empty text and spaces only are refused, so blank text counts as empty.
        for (String text : new String[]{"", "   "}) {
            send(text);
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        }
        // The pause and idle give a request time to reach the server, had one been started, before
        // its list is checked.
        Thread.sleep(300);
        TestApp.idle();
        assertTrue(TestApp.server.feedbacks().isEmpty());
        assertFalse(feedback.isFinishing());
    }
}

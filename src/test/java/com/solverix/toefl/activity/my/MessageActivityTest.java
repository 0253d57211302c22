/*
 * Each test logs in a fresh user, has the test server push extra messages to that user, and opens
 * the messages screen from the me tab. Rows are counted through the adapter's items, and paging is
 * driven by scrolling to the last adapter position, which asks for the next page. The tests cover
 * pages of ten, a failed page retried from the footer, and a screen destroyed while the server is
 * held from answering.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.model.MessageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** J44: the user's messages from the server, paged. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** The uuids of the messages listed. */
    private static Set<String> listed(RecyclerView list) {
        // A set, so a message loaded twice counts once; comparing its size with rows() exposes
        // duplicates.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        Set<String> uuids = new HashSet<>();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            uuids.add(((MessageModel) adapter.getItem(i)).uuid);
        }
        return uuids;
    }

    /**
     * Counts data items until getItem gives null past the end.
     */
    private static int rows(RecyclerView list) {
        int rows = 0;
        while (((BaseQuickAdapter) list.getAdapter()).getItem(rows) != null) {
            rows++;
        }
        return rows;
    }

    /** Opens the messages from the personal page of a user who has the welcome message and the given number more. */
    private static MessageActivity open(String phone, int more) throws Exception {
        MainActivity main = TestApp.home();
        String uuid = TestApp.login(phone);
        for (int i = 1; i <= more; i++) {
            // The user already has the welcome message, so the total is more plus one.
            TestApp.server.pushMessage(uuid, "通知" + i, "内容" + i);
        }
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_message).performClick();
        return (MessageActivity) TestApp.next();
    }

    /** J44: the welcome message and 21 more, each row its own: a first page of ten, the next page each time the list is scrolled to its end, each once. */
    @Test
    public void messagesArePaged() throws Exception {
        MessageActivity messages = open("13800000044", 21);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        // The first page holds ten of the 22 messages.
        TestApp.waitFor(() -> rows(list) == 10);
        // Each row, below the header, shows its own message: the newest first, with its title, time and text.
        TestApp.idle();
        // Child 0 is the header; 通知21, pushed last, is the newest.
        assertEquals("通知21", TestApp.text(list.getChildAt(1), R.id.tv_title));
        assertTrue(TestApp.text(list.getChildAt(1), R.id.tv_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The second row holds message 20, the next older one.
        assertEquals("内容20", TestApp.text(list.getChildAt(2), R.id.tv_title_desc));

        // Each scroll to the end loads one more page: 20 rows after this one, then 22 after the
        // next, since only two are left.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> rows(list) == 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> rows(list) > 20);
        // Idles a further 500 ms so an extra or repeated page load would show in the counts before
        // the asserts.
        TestApp.idleFor(500);
        assertEquals(22, rows(list));
        assertEquals(22, listed(list).size());
    }

    /** J44: a later page that failed is asked for again from the footer; an empty last page leaves the loaded messages in view. */
    @Test
    public void failedPageAskedAgainAndEmptyLastPageKeepsList() throws Exception {
        // Nine pushed plus the welcome message make exactly one page, so the next page comes back
        // empty.
        MessageActivity messages = open("13800000045", 9);
        RecyclerView list = messages.findViewById(R.id.recyclerview);
        View state = messages.findViewById(R.id.loading);
        TestApp.waitFor(() -> rows(list) == 10);

        TestApp.server.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> TestApp.find(list, "加载失败，点击重试") != null);
        // Restarted on the same port the app already uses.
        TestApp.server.start(TestApp.server.port());
        // One tap on the failed footer asks the server again.
        TestApp.find(list, "加载失败，点击重试").performClick();
        // After the retry the empty page arrives, the loading view hides and the ten rows stay.
        TestApp.waitFor(() -> state.getVisibility() == View.GONE);
        assertEquals(10, rows(list));
    }

    /** J44: the user leaves before the server answers; the late answer touches no view of the closed screen. */
    @Test
    public void leavingBeforeAnswerIsHarmless() throws Exception {
        TestApp.launch();
        TestApp.login("13800000046");
        // The server answers only once the screen is gone.
        synchronized (TestApp.server) {
            // The activity goes through its whole lifecycle to destroyed while the server object
            // is locked.
            Robolectric.buildActivity(MessageActivity.class).setup().pause().stop().destroy();
            TestApp.idle();
        }
        // Once the lock is released, the late answer gets posted to the main looper; this loop
        // waits up to ten seconds for the looper to stop being idle.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Runs the late answer; the test passes if it throws nothing.
        TestApp.idle();
    }
}

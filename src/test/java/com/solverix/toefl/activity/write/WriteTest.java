/*
 * Drives the writing practice flow: the dashboard's writing tile opens the write list with its TPO
 * and topic RecyclerViews, a row opens a task list, and a task opens WriteQuestionActivity with a
 * ViewPager holding the material page and the prompt page. The helpers openWriteList, openSet and
 * openTask chain that navigation, and each waits 100 ms after a screen opens so the lists have
 * bound their rows before findViewHolderForAdapterPosition looks them up. A lecture download is
 * checked on disk and through the intent that starts the player service. Screens are ended through
 * the activity's own Instrumentation so their destroy callbacks really run.
 */
package com.solverix.toefl.activity.write;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.fragment.write.WriteOriginalFragment;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.service.MusicServiceSpeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Locale;

/** J31, J32: choosing a writing task and viewing its material and prompt. */
@RunWith(RobolectricTestRunner.class)
public class WriteTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one finds the server up; the comma-locale test stops it
        // itself.
        TestApp.startServer();
    }

    /** J31: a TPO set and a topic each list their tasks, and a task opens its screen. */
    @Test
    public void tpoSetAndTopicOpenTheirTasks() {
        Activity lists = openWriteList();
        // Row 0 of the TPO list is TPO 1.
        click(lists.findViewById(R.id.fragment_read_tpo_list_recyclerview), 0, R.id.item_tpo_list_container);
        RecyclerView tasks = TestApp.next().findViewById(R.id.activity_read_question_list_recyclerview);
        // Gives the task list time to load and bind its rows before they are read.
        TestApp.idleFor(100);
        assertEquals("Integrated Writing Task", rowText(tasks, 0));
        assertEquals("Independent Writing Task", rowText(tasks, 1));
        click(tasks, 1, R.id.item_question_list_container);
        Activity task = TestApp.next();
        assertTrue(task instanceof WriteQuestionActivity);
        // The toolbar joins the set name and the task kind, so row 1 shows "TPO 1-Independent
        // Writing".
        assertEquals("TPO 1-Independent Writing", ((TextView) task.findViewById(R.id.toolbar_title)).getText().toString());

        lists.findViewById(R.id.activity_write_list_topic).performClick();
        TestApp.idleFor(100);
        RecyclerView topics = lists.findViewById(R.id.fragment_read_topic_list_recyclerview);
        // Row 3 of the topic list is "环境", meaning environment.
        assertEquals("环境", ((TextView) topics.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.item_topic_list_name)).getText().toString());
        click(topics, 3, R.id.item_topic_list_container);
        Activity topic = TestApp.next();
        TestApp.idleFor(100);
        RecyclerView topicTasks = topic.findViewById(R.id.activity_read_question_list_recyclerview);
        // The environment topic holds a single task, the integrated task of TPO 1.
        assertEquals(1, topicTasks.getAdapter().getItemCount());
        assertEquals("TPO 1-Integrated Writing", rowText(topicTasks, 0));
        click(topicTasks, 0, R.id.item_question_list_container);
        // The integrated task of TPO 1 has qid 1401, the qid the download tests below use.
        assertEquals("1401", TestApp.next().getIntent().getStringExtra("qid"));
    }

    /**
     * J32: the integrated task shows the reading passage, the lecture transcript behind its toggle,
     * downloads the lecture audio and hands it to the player service; the second tab shows the prompt.
     */
    @Test
    public void integratedTaskShowsMaterialDownloadsLectureAndPrompt() {
        // Row 0 of TPO 1 is the integrated task.
        WriteQuestionActivity task = openTask(openSet(), 0);
        assertTrue(text(task, R.id.fragment_write_original_content).startsWith("Many communities are now considering"));
        View transcript = task.findViewById(R.id.fragment_write_original_listen);
        // The transcript stays gone until its container is tapped.
        assertEquals(View.GONE, transcript.getVisibility());
        task.findViewById(R.id.fragment_write_original_listen_container).performClick();
        assertEquals(View.VISIBLE, transcript.getVisibility());
        assertTrue(text(task, R.id.fragment_write_original_listen).startsWith("The reading makes wind farms sound perfect"));

        View download = task.findViewById(R.id.fragment_write_original_download);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        File lecture = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-IntegratedWriting/tpo1_w1_lecture.mp3");
        // Both must hold: the button gone and the lecture file present under the pack folder.
        TestApp.waitFor(() -> download.getVisibility() == View.GONE && lecture.isFile());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicServiceSpeed.class.getName(), service.getComponent().getClassName());
        // The player gets the absolute path of the downloaded lecture in its "music" extra.
        assertEquals(lecture.getPath(), service.getStringExtra("music"));

        // The topic radio button switches the pager to the prompt page; the idle lets that page
        // lay out.
        task.findViewById(R.id.activity_write_question_topic).performClick();
        TestApp.idle();
        assertTrue(text(task, R.id.fragment_write_question_content).startsWith("Summarize the points made in the lecture"));
    }

    /**
     * The original-material tab appears only for a task with documents: the integrated task has
     * two tabs, the material first; the independent task has no tabs and shows only its prompt.
     */
    @Test
    public void originalTabOnlyWhenTaskHasDocuments() {
        Activity set = openSet();
        WriteQuestionActivity integrated = openTask(set, 0);
        // The radio group shows because this task has two pages to switch between.
        assertEquals(View.VISIBLE, integrated.findViewById(R.id.activity_write_question_radiogroup).getVisibility());
        assertEquals(2, ((ViewPager) integrated.findViewById(R.id.activity_write_question_viewpager)).getAdapter().getCount());
        assertTrue(integrated.findViewById(R.id.fragment_write_original_content).isShown());
        // Back to the list, which ends the screen.
        integrated.findViewById(R.id.toolbar_left_img).performClick();
        ((Instrumentation) ReflectionHelpers.getField(integrated, "mInstrumentation")).callActivityOnDestroy(integrated);

        WriteQuestionActivity independent = openTask(set, 1);
        // With a single page there is nothing to switch between, so the radio group is gone.
        assertEquals(View.GONE, independent.findViewById(R.id.activity_write_question_radiogroup).getVisibility());
        assertEquals(1, ((ViewPager) independent.findViewById(R.id.activity_write_question_viewpager)).getAdapter().getCount());
        // No material page is built, so the pager holds only the prompt.
        assertNull(independent.findViewById(R.id.fragment_write_original_content));
        assertTrue(text(independent, R.id.fragment_write_question_content).startsWith("Do you agree or disagree"));
    }

    /** J31, J32: screens opened while earlier ones are still open (a second tap) show their own pages. */
    @Test
    public void secondScreensWhileFirstAreOpenShowTheirOwnPages() {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.fragment_prictice_write_container).performClick();
        TestApp.next();
        // The second tap happens while the first write list is still open.
        main.findViewById(R.id.fragment_prictice_write_container).performClick();
        Activity lists = TestApp.next();
        TestApp.idleFor(100);
        click(lists.findViewById(R.id.fragment_read_tpo_list_recyclerview), 0, R.id.item_tpo_list_container);
        Activity set = TestApp.next();
        TestApp.idleFor(100);

        // The integrated task stays open while the independent one opens above it.
        openTask(set, 0);
        WriteQuestionActivity independent = openTask(set, 1);
        // The independent screen must build its own single page and not keep the integrated task's
        // two.
        assertEquals(1, ((ViewPager) independent.findViewById(R.id.activity_write_question_viewpager)).getAdapter().getCount());
        assertTrue(text(independent, R.id.fragment_write_question_content).startsWith("Do you agree or disagree"));
    }

    /** J32: the lecture's download progress shows on a device that writes decimals with a comma; a download that breaks off brings the button back. */
    @Test
    public void lectureProgressShowsOnCommaDecimalDevice() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            WriteQuestionActivity task = openTask(openSet(), 0);
            // The real download fails at once; its failure is reported again after the progress below.
            TestApp.server.stop();
            task.findViewById(R.id.fragment_write_original_download).performClick();
            DownloadFileModel failure = TestApp.failedDownload("1401");
            // 250000 of 1000000 bytes is a quarter; the progress has an empty file name, and the
            // bar must still show under the comma locale.
            TestApp.downloadProgress("1401", "", 250000, 1000000);
            assertEquals(View.VISIBLE, task.findViewById(R.id.fragment_write_original_bar).getVisibility());
            // The failure kept above is replayed after the progress, which must hide the bar and
            // bring back the button.
            DownloadManager.getInstance().updateView(failure);
            TestApp.idle();
            assertEquals(View.GONE, task.findViewById(R.id.fragment_write_original_bar).getVisibility());
            assertEquals(View.VISIBLE, task.findViewById(R.id.fragment_write_original_download).getVisibility());
        } finally {
            // Restoring the locale in finally keeps a failing assertion from leaving German
            // formatting for later tests.
            Locale.setDefault(locale);
        }
    }

    /** J32: leaving the task ends its player receiver, and a lecture download finishing afterwards lands quietly. */
    @Test
    public void leavingTaskEndsReceiverAndLateDownloadLandsQuietly() {
        WriteQuestionActivity task = openTask(openSet(), 0);
        // The lecture download is started just before the screen ends.
        task.findViewById(R.id.fragment_write_original_download).performClick();
        task.finish();
        ((Instrumentation) ReflectionHelpers.getField(task, "mInstrumentation")).callActivityOnDestroy(task);
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Inner and anonymous classes are named after their outer class plus "$", so the
            // prefix check also catches receivers declared inside the fragment.
            assertFalse(wrapper.getBroadcastReceiver().getClass().getName().startsWith(WriteOriginalFragment.class.getName()));
        }
        File lecture = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-IntegratedWriting/tpo1_w1_lecture.mp3");
        TestApp.waitFor(() -> lecture.isFile()
                && DownloadManager.getInstance().hashMap.get("1401").getDownloadState() == DownloadManager.DOWNLOAD_STATE_FINISH);
        // Runs any updates the finished download posted; nothing may fail now that its screen is
        // gone.
        TestApp.idle();
    }

    private static Activity openWriteList() {
        // Each helper starts again from the home screen, so every test gets new screens.
        MainActivity main = TestApp.home();
        main.findViewById(R.id.fragment_prictice_write_container).performClick();
        Activity lists = TestApp.next();
        // Lets the TPO list bind its rows before a caller looks them up by position.
        TestApp.idleFor(100);
        return lists;
    }

    /** Opens the task list of TPO 1, as a user reaches it. */
    private static Activity openSet() {
        Activity lists = openWriteList();
        // Row 0 of the TPO list is TPO 1.
        click(lists.findViewById(R.id.fragment_read_tpo_list_recyclerview), 0, R.id.item_tpo_list_container);
        Activity set = TestApp.next();
        TestApp.idleFor(100);
        return set;
    }

    /** Opens the task at the given row of a task list. */
    private static WriteQuestionActivity openTask(Activity set, int row) {
        // The click goes to the row's container view, which holds the row's click listener.
        click(set.findViewById(R.id.activity_read_question_list_recyclerview), row, R.id.item_question_list_container);
        WriteQuestionActivity task = (WriteQuestionActivity) TestApp.next();
        // Gives the task screen time to load its task and build its pages.
        TestApp.idleFor(100);
        return task;
    }

    private static void click(RecyclerView list, int position, int id) {
        // The row must already be bound; findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, so callers idle first.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private static String rowText(RecyclerView list, int position) {
        // Reads the name label of a bound task row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_question_list_name)).getText().toString();
    }

}

/*
 * Drives the speaking practice flow under Robolectric: from the dashboard tile to the speak list,
 * into a TPO set's or a topic's task list, then the summary screen and the task screen with its
 * material page. Every test begins from a freshly started server and waits on background work with
 * TestApp.waitFor or TestApp.idle instead of fixed sleeps. Downloads are checked as files under
 * CacheManager's file cache path, and the hand-off to the player as the next started service
 * intent. Tests that switch the default locale put it back in a finally block so later tests run
 * under the usual locale.
 */
package com.solverix.toefl.activity.speak;

import static com.solverix.toefl.TestApp.text;
import static com.solverix.toefl.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.fragment.speak.SpeakOriginalFragment;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.service.MusicServiceSpeed;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** J25–J27: choosing a speaking task, its summary and its material. */
@RunWith(RobolectricTestRunner.class)
public class SpeakPracticeTest {

    /**
     * The Robolectric application, used for the database calls and, through shadowOf, to read the
     * activities, services and receivers the screens start or register.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one finds the server up; the tests that need failing
        // downloads stop it themselves partway through.
        TestApp.startServer();
    }

    /** Taps the row showing the text, as a finger on it reaches the row's click listener. */
    private static void tap(Activity screen, String text) {
        // The found view is often a TextView inside a row, and the listener sits on one of its
        // ancestors.
        View view = find(screen.getWindow().getDecorView(), text);
        // The text must lie inside some view with a click listener, because the loop only stops
        // when it reaches one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * getChildAt counts visible children, so the index equals the adapter position only while the
     * list is scrolled to its top, which holds for these short lists; for example, tapRow(list, 2)
     * clicks the third row, "Task 3". The position is also passed as the row id.
     */
    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** J25: a TPO set lists its tasks; a task is downloaded on its first tap and opens on the next; a topic chip lists its tasks. */
    @Test
    public void taskIsChosenByTpoSetOrTopicAndDownloadedBeforeItOpens() {
        MainActivity main = TestApp.home();
        // The speaking tile on the dashboard opens the speak list, which TestApp.next returns as
        // the next screen.
        main.findViewById(R.id.fragment_prictice_speak_container).performClick();
        Activity speak = TestApp.next();

        tap(speak, "TPO 1");
        Activity tasks = TestApp.next();
        assertEquals("TPO 1 Speaking", text(tasks, R.id.activity_listening_question_list_title));
        ListView list = tasks.findViewById(R.id.activity_listening_question_list_listview);
        // TPO 1 has six speaking tasks, so row 2 is Task 3.
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getChildAt(2);
        assertEquals("Task 3", text(row, R.id.item_question_list_name));
        // "未下载" means not downloaded, which is why the first tap below downloads instead of
        // opening the task.
        assertEquals("未下载", text(row, R.id.item_listening_question_list_time));
        tapRow(list, 2);
        // The pack is unpacked into a folder named after the set and task inside the file cache
        // path.
        File pack = new File(CacheManager.getInstance().getFileCachePath() + "/TPO1-Task3");
        // The label clears once the download has ended, so the checks for files on disk only run
        // after that.
        TestApp.waitFor(() -> "".equals(text(list.getChildAt(2), R.id.item_listening_question_list_time)));
        assertTrue(new File(pack, "tpo1_s3_talk.mp3").exists());
        assertTrue(new File(pack, "tpo1_s3_q.mp3").exists());
        // The same row, now downloaded, opens the summary instead of downloading again.
        tapRow(list, 2);
        Activity summary = TestApp.next();
        assertEquals(SpeakSummaryActivity.class, summary.getClass());
        // Row 2 of TPO 1 carries qid 1303, the qid the other tests use for TPO 1 Task 3.
        assertEquals("1303", summary.getIntent().getStringExtra("qid"));

        speak.findViewById(R.id.activity_speak_list_topic).performClick();
        // Lets the topic page lay out its chips before the text search below.
        TestApp.idle();
        find(speak.getWindow().getDecorView(), "Biology").performClick();
        Activity topic = TestApp.next();
        // The title means "topic type -- biology", built from the chip that was tapped.
        assertEquals("话题类型--生物学", text(topic, R.id.activity_listen_question_list_title));
        ListView topicList = topic.findViewById(R.id.activity_listen_question_list_recyclerview);
        assertEquals(2, topicList.getAdapter().getCount());
        // The biology topic lists Task 4 before Task 6, with the set name put in front of each
        // task.
        assertEquals("TPO 1-Task 4", text(topicList.getChildAt(0), R.id.item_question_list_name));
        assertEquals("TPO 1-Task 6", text(topicList.getChildAt(1), R.id.item_question_list_name));
    }

    /** J26: the summary shows the task, its topic and the number of recordings, and "练习" opens the task. */
    @Test
    public void summaryShowsTopicAndRecordingCount() {
        MainActivity main = TestApp.home();
        // Stores two attempts at qid 1303, each marked done; the summary must count them as two
        // recordings.
        for (int i = 0; i < 2; i++) {
            // The argument order matches finishAttempt in the dashboard test: qid, sub-question,
            // topic id, category; the topic id 4105 is the same one passed to the summary below.
            ToeflDbManager.addExamNewInfoDb(app, new ExamNewInfoDb(1303, 1, 4105, 114));
            ExamNewInfoDb attempt = ToeflDbManager.getExamNewInfoDb(app, "1303").get(0);
            attempt.isDone = 1;
            ToeflDbManager.updateExamNewInfoDb(app, attempt);
        }
        // Opens the summary directly with title, qid, "1" and topic id, without going through the
        // lists.
        IntentManager.startSpeakSummaryActivity(main, "TPO 1-Task 3", "1303", "1", "4105");
        Activity summary = TestApp.next();

        // Only the part after "TPO 1-" is shown as the summary title.
        assertEquals("Task 3", text(summary, R.id.activity_speak_summary_title));
        assertEquals("Campus policy", text(summary, R.id.activity_speak_summary_topic));
        // "2个录音" means two recordings, counted from the two attempts stored above.
        assertEquals("2个录音", text(summary, R.id.activity_speak_summary_statistic));
        summary.findViewById(R.id.activity_speak_summary_exercise).performClick();
        // getNextStartedActivity reads the intent without launching the screen, so only its target
        // and extras are checked.
        Intent task = shadowOf(app).getNextStartedActivity();
        assertEquals(SpeakQuestionActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("TPO 1-Task 3", task.getStringExtra("title"));
        assertEquals("1303", task.getStringExtra("qid"));
        // The default passed here is true, so the assertion only holds if the screen put false in
        // the extra itself.
        assertFalse(task.getBooleanExtra("toMyRecords", true));
    }

    /** J25, J27: a list or a task opened while an earlier one is still open (a second tap) shows its own pages. */
    @Test
    public void secondScreensWhileFirstAreOpenShowTheirOwnPages() {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.fragment_prictice_speak_container).performClick();
        TestApp.next();
        // A second tap while the first speak list is still open; the second list must show its own
        // TPO rows.
        main.findViewById(R.id.fragment_prictice_speak_container).performClick();
        assertNotNull(find(TestApp.next().getWindow().getDecorView(), "TPO 1"));

        // Two task screens are opened one after the other, and both stay open.
        IntentManager.startSpeakQuestionActivity(main, "TPO 1-Task 3", "1303", false);
        Activity first = TestApp.next();
        // The pages are set up only after the task's document query ends, so the test waits for
        // the view instead of checking at once.
        TestApp.waitFor(() -> first.findViewById(R.id.fragment_speak_original_content) != null);
        IntentManager.startSpeakQuestionActivity(main, "TPO 1-Task 1", "1301", false);
        Activity second = TestApp.next();
        TestApp.waitFor(() -> second.findViewById(R.id.fragment_speak_question_content) != null);
        // Task 1 (qid 1301) gets the question page and no material page, so the second screen must
        // not reuse the first screen's pages.
        assertNull(second.findViewById(R.id.fragment_speak_original_content));
    }

    /** J27: the material shows the passage and transcript; absent audio is downloaded and plays in the player service. */
    @Test
    public void materialShowsTextsAndDownloadsTheTalkForThePlayer() {
        MainActivity main = TestApp.home();
        IntentManager.startSpeakQuestionActivity(main, "TPO 1-Task 3", "1303", false);
        Activity screen = TestApp.next();
        TestApp.waitFor(() -> screen.findViewById(R.id.fragment_speak_original_content) != null);

        assertTrue(text(screen, R.id.fragment_speak_original_content).startsWith("Library to Stay Open Later"));
        // The transcript stays hidden until its container is tapped.
        assertFalse(screen.findViewById(R.id.fragment_speak_original_listen).isShown());
        screen.findViewById(R.id.fragment_speak_original_listen_container).performClick();
        assertTrue(screen.findViewById(R.id.fragment_speak_original_listen).isShown());
        assertTrue(text(screen, R.id.fragment_speak_original_listen).startsWith("Man: Did you see"));

        View download = screen.findViewById(R.id.fragment_speak_original_download);
        assertTrue(download.isShown());
        download.performClick();
        // The download is done when the button has gone and the screen has asked for the player
        // service.
        TestApp.waitFor(() -> download.getVisibility() == View.GONE && shadowOf(app).peekNextStartedService() != null);
        // Takes the player intent off the started-service queue so the checks below read that very
        // intent.
        Intent player = shadowOf(app).getNextStartedService();
        assertEquals(MusicServiceSpeed.class.getName(), player.getComponent().getClassName());
        String talk = CacheManager.getInstance().getFileCachePath() + "/TPO1-Task3/tpo1_s3_talk.mp3";
        // The "music" extra is the full path of the talk file inside the downloaded pack.
        assertEquals(talk, player.getStringExtra("music"));
        assertTrue(new File(talk).exists());
        assertFalse(screen.findViewById(R.id.fragment_speak_original_bar).isShown());

        // ShadowMediaPlayer needs media info for a data source before it can prepare it; every
        // source is given a 60000 ms duration and a preparation delay of 0, so it prepares at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Started as the system starts the service the screen asked for.
        ServiceController<MusicServiceSpeed> service = Robolectric.buildService(MusicServiceSpeed.class, player).create().startCommand(0, 1);
        // The play button on the screen's audio player drives the service built just above.
        screen.findViewById(R.id.audioplayer_play_left).performClick();
        TestApp.idle();
        // The service records playback in this static flag, which the test reads once the main
        // looper is idle.
        assertTrue(MusicServiceSpeed.isMusicSpeekPlay);
        // Destroys the service so it does not stay alive into later tests.
        service.destroy();
    }

    /** J27, J25: under a locale that writes a decimal comma, the material shows a download's progress and each speaking list a failed download. */
    @Test
    public void downloadsShowTheirSizesUnderADecimalCommaLocale() {
        Locale locale = Locale.getDefault();
        // Germany writes 2.5 as "2,5", so any size or progress text formatted with the default
        // locale takes a comma.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = TestApp.home();
            IntentManager.startSpeakQuestionActivity(main, "TPO 1-Task 3", "1303", false);
            Activity screen = TestApp.next();
            TestApp.waitFor(() -> screen.findViewById(R.id.fragment_speak_original_download) != null);
            // With the server down, the real download of the pack fails at once.
            TestApp.server.stop();
            screen.findViewById(R.id.fragment_speak_original_download).performClick();
            // Keeps the failure report for qid 1303 so it can be replayed after the progress
            // below.
            DownloadFileModel failure = TestApp.failedDownload("1303");
            // The stand-in's packs arrive in one read; a large pack reports its progress on the way, as here.
            TestApp.downloadProgress("1303", "TPO1-Task3.zip", 2500000, 10000000);
            // The bar shows even though the default locale formats numbers with a comma.
            assertTrue(screen.findViewById(R.id.fragment_speak_original_bar).isShown());
            // A download that breaks off brings the button back.
            DownloadManager.getInstance().updateView(failure);
            TestApp.idle();
            assertFalse(screen.findViewById(R.id.fragment_speak_original_bar).isShown());
            assertTrue(screen.findViewById(R.id.fragment_speak_original_download).isShown());

            main.findViewById(R.id.fragment_prictice_speak_container).performClick();
            Activity speak = TestApp.next();
            tap(speak, "TPO 1");
            ListView list = TestApp.next().findViewById(R.id.activity_listening_question_list_listview);
            // Row 0 is Task 1, which has not been downloaded, so the tap starts a download that
            // fails while the server is down.
            tapRow(list, 0);
            TestApp.waitFor(() -> text(list.getChildAt(0), R.id.item_listening_question_list_time).startsWith("下载失败"));
            // "下载失败" means download failed; the size is written as "0.0M" with a dot even under
            // the German default locale.
            assertEquals("下载失败:0.0M", text(list.getChildAt(0), R.id.item_listening_question_list_time));

            speak.findViewById(R.id.activity_speak_list_topic).performClick();
            TestApp.idle();
            find(speak.getWindow().getDecorView(), "Biology").performClick();
            ListView topicList = TestApp.next().findViewById(R.id.activity_listen_question_list_recyclerview);
            // Row 0 of the biology list is TPO 1-Task 4, so the topic list's failure label is
            // checked on a different task.
            tapRow(topicList, 0);
            TestApp.waitFor(() -> text(topicList.getChildAt(0), R.id.item_listening_question_list_time).startsWith("下载失败"));
            assertEquals("下载失败:0.0M", text(topicList.getChildAt(0), R.id.item_listening_question_list_time));
        } finally {
            // Restoring the locale in finally keeps a failing assertion from leaving German
            // formatting for the tests that follow.
            Locale.setDefault(locale);
        }
    }

    /** J27: a task screen closed before its pages are set up, or while its audio downloads, takes no late update and leaves no receiver. */
    @Test
    public void closedTaskScreenTakesNoLateUpdate() throws Exception {
        MainActivity main = TestApp.home();
        IntentManager.startSpeakQuestionActivity(main, "TPO 1-Task 3", "1303", false);
        // The intent is captured without launching it, so it can build two separate screens below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // A snapshot of the live threads, so the threads started by create can be told apart
        // below.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // Left before its first frame: the document query ends and posts its page set-up, which runs only once the screen is closed.
        ActivityController<SpeakQuestionActivity> early = Robolectric.buildActivity(SpeakQuestionActivity.class, intent).create().start().resume();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads created without a name are called "Thread-" plus a number; waiting up to 10
            // s for each new one lets the document query finish while the screen is still open.
            if (!before.contains(thread) && thread.getName().matches("Thread-\\d+")) {
                thread.join(10000);
            }
        }
        // The screen closes before its posted page set-up runs.
        early.pause().stop().destroy();
        // Runs the set-up posted after the query on a screen already destroyed; it must do nothing
        // that fails.
        TestApp.idle();

        // setup takes the second screen through create, start, resume and the point where it
        // becomes visible.
        ActivityController<SpeakQuestionActivity> controller = Robolectric.buildActivity(SpeakQuestionActivity.class, intent).setup();
        SpeakQuestionActivity screen = controller.get();
        TestApp.waitFor(() -> screen.findViewById(R.id.fragment_speak_original_download) != null);
        screen.findViewById(R.id.fragment_speak_original_download).performClick();
        // The screen is closed while its audio download is still running.
        controller.pause().stop().destroy();
        // DownloadManager keeps each download under its qid; the test waits until the one for 1303
        // is marked finished.
        TestApp.waitFor(() -> DownloadManager.getInstance().hashMap.containsKey("1303")
                && DownloadManager.getInstance().hashMap.get("1303").getDownloadState() == DownloadManager.DOWNLOAD_STATE_FINISH);
        assertTrue(new File(CacheManager.getInstance().getFileCachePath() + "/TPO1-Task3/tpo1_s3_talk.mp3").exists());
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            // getEnclosingClass gives SpeakOriginalFragment for the fragment's inner and anonymous
            // receivers, so none of them may still be registered after the screen is destroyed.
            assertFalse(receiver.getBroadcastReceiver().getClass().getEnclosingClass() == SpeakOriginalFragment.class);
        }
    }
}

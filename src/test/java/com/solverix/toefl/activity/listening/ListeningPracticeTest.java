/*
 * Robolectric tests that walk one listening item from its summary, through a practice run with
 * audio and answers, to the scored result and its per-question review. Each test reaches a summary
 * through openSummary, which downloads the item's pack from the test server, and then works on the
 * app's database through ToeflDbManager or on the question bank file through bank. The static
 * AudioService is installed before and stopped after every test, and its queued work only advances
 * when AudioService.run() is called, so each check on a clip follows a run() call. The helpers
 * tap, listen, pick and drag play the user's part and wait as long as the screens need between
 * steps.
 */
package com.solverix.toefl.activity.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.service.AudioService;
import com.solverix.toefl.service.MusicServiceSpeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** J21-J23: the summary, the practice and the result of a listening item. */
@RunWith(RobolectricTestRunner.class)
public class ListeningPracticeTest {

    /**
     * The server has to be up before any test, since openSummary downloads the item's pack from it
     * before the summary can open.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        AudioService.install(3000);
    }

    @After
    public void tearDown() {
        AudioService.stop();
    }

    /**
     * J21: the summary shows the item, its words, collected sentences and notes, then the resume point of an unfinished
     * attempt (leading back to the practice) or the result of a finished one (leading to review).
     */
    @Test
    public void summaryShowsItemWordsNotesAndLastAttempt() {
        // Row 2 of TPO 1 is the lecture stored under qId 1203. Nothing has been saved for it yet,
        // so the statistic shows the not-practised text and the word count is zero.
        ListeningSummaryActivity summary = openSummary(2);
        assertEquals("How songbirds learn to sing", text(summary, R.id.activity_listening_summary_title));
        assertEquals("Animal behavior", text(summary, R.id.activity_listening_summary_topic));
        assertEquals("暂未练习", text(summary, R.id.activity_listening_summary_statistic));
        assertEquals("共0个", text(summary, R.id.fragment_word_list_num));

        // The word and the note are written straight to the database. The summary reads them only
        // when it is built, so it is started again from its own intent before the counts are
        // checked.
        ToeflDbManager.addNewWordDb(summary, new NewWordDb(1203, "songbird"));
        ToeflDbManager.addNoteBookDb(summary, new NoteBookDb(1203, "Young birds listen first.", "memorize"));
        summary = TestApp.start(summary.getIntent());
        assertEquals("共1个", text(summary, R.id.fragment_word_list_num));
        // Pager page 2 holds the notes and page 1 the collected sentences, and both use the
        // fragment_note_list_num counter. The 100 ms idle lets the pager attach page 2 before
        // getFragments is read.
        ViewPager tabs = summary.findViewById(R.id.viewpager);
        tabs.setCurrentItem(2);
        TestApp.idleFor(100);
        TextView notes = summary.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.fragment_note_list_num);
        assertEquals("共1个", notes.getText().toString());
        // The collected sentences list the same entries.
        TextView collected = summary.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_note_list_num);
        assertEquals("共1个", collected.getText().toString());

        // The attempt is saved with position 2, which is 0-based, so the summary offers question 3
        // to resume.
        ExamNewInfoDb attempt = unfinished(summary, new ExamNewInfoDb(1203, 1, 3104, 113), 2);
        summary = TestApp.start(summary.getIntent());
        assertEquals("上次做到第 3题", text(summary, R.id.activity_listening_summary_statistic));
        summary.findViewById(R.id.activity_listening_summary_statistic).performClick();
        Activity practice = TestApp.next();
        assertTrue(practice instanceof ListeningArticleActivity);
        // The default of true means that a missing isRestart extra also fails this check, so only
        // an explicit false passes.
        assertFalse(practice.getIntent().getBooleanExtra("isRestart", true));

        // The same stored attempt is marked done with 3 right out of 4. After a rebuild the
        // statistic line shows that result, and its click now opens the result screen instead of
        // the practice.
        attempt.isDone = 1;
        attempt.right_num = 3;
        attempt.question_num = 4;
        ToeflDbManager.updateExamNewInfoDb(summary, attempt);
        summary = TestApp.start(summary.getIntent());
        assertEquals("上次练习结果 3/4", text(summary, R.id.activity_listening_summary_statistic));
        summary.findViewById(R.id.activity_listening_summary_statistic).performClick();
        assertTrue(TestApp.next() instanceof ListeningPracticeResultActivity);
    }

    /**
     * J22: the passage plays through the audio service at the chosen speed; each question plays
     * its clip(s) before its options show; single and multiple choice, drag to order (a long press
     * on a later choice starts no drag); answers and position are saved on each move and on submit,
     * which opens the result.
     */
    @Test
    public void practicePlaysAnswersSavesAndSubmits() {
        openSummary(2).findViewById(R.id.activity_listening_summary_exercise2).performClick();
        ListeningArticleActivity practice = (ListeningArticleActivity) TestApp.next();
        // The pack folder sits in the file cache and is named after the item, and every clip
        // checked in this test is looked up inside it.
        File pack = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Lecture1");
        AudioService.run();
        assertTrue(AudioService.playsFile(new File(pack, "tpo1_l1.mp3")));
        assertTrue(AudioService.player.isReallyPlaying());
        assertEquals("How songbirds learn to sing", text(practice, R.id.activity_listening_article_title));

        practice.findViewById(R.id.activity_listening_article_speed).performClick();
        // The speed choice lives in a popup window, so the button inside it is found through the
        // latest popup and not through the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.view_speed_selector_15).performClick();
        TestApp.idle();
        assertEquals("1.5 x", text(practice, R.id.activity_listening_article_speed));
        assertEquals(1.5f, MusicServiceSpeed.mCurrMusicSpeed, 0);

        TestApp.idleFor(500);
        tap(practice.findViewById(R.id.activity_listening_article_start));
        RecyclerView options = practice.findViewById(R.id.activity_listening_article_question_option);
        // After two Next taps the stored position becomes 2, which is the 0-based index of
        // question 3 and is checked at the end of this block.
        listen(pack, "tpo1_l1_q1.mp3");
        assertEquals("Question 1 of 4", text(practice, R.id.activity_listening_article_question_index));
        // Option row 1 saves as "B". On the multiple-choice question, rows 0 and 2 save as "A,C",
        // with the letters joined by commas in row order.
        pick(options, 1);
        tap(practice.findViewById(R.id.activity_listening_article_next));
        listen(pack, "tpo1_l1_q2.mp3");
        pick(options, 0);
        pick(options, 2);
        tap(practice.findViewById(R.id.activity_listening_article_next));
        List<ExamNewAnswerDb> saved = ToeflDbManager.getExamNewAnswerDbByQID(practice, "1203");
        assertEquals("B", saved.get(0).answerContent);
        assertEquals("A,C", saved.get(1).answerContent);
        assertEquals(Integer.valueOf(2), ToeflDbManager.getExamNewInfoDb(practice, "1203").get(0).position);

        listen(pack, "tpo1_l1_q3.mp3");
        // The rows start in the order 1,2,3,4. drag(1,2) turns this into 1,3,2,4, and drag(0,1)
        // then gives 3,1,2,4, which is the value saved below. The key is 3,1,4,2, so this question
        // is saved as wrong.
        drag(options, 1, 2);
        drag(options, 0, 1);
        tap(practice.findViewById(R.id.activity_listening_article_next));
        // Question 4 plays an excerpt and then its own clip, with a pause between the two, before
        // its options show.
        listen(pack, "tpo1_l1_q4_excerpt.mp3");
        TestApp.idleFor(500);
        listen(pack, "tpo1_l1_q4.mp3");
        // This drag on the single-choice question must not reorder the rows, so the pick that
        // follows still saves "B".
        drag(options, 1, 0);
        pick(options, 1);
        assertEquals("Submit", text(practice, R.id.activity_listening_article_next));
        tap(practice.findViewById(R.id.activity_listening_article_next));

        // The result fills in its count only after it loads, so the test waits for the text. The
        // count is 3/4 because B, A,C and B match the key and 3,1,2,4 does not.
        Activity result = TestApp.next();
        TestApp.waitFor(() -> text(result, R.id.activity_listening_practice_result_countTip).length() > 0);
        assertEquals("答对：3/4", text(result, R.id.activity_listening_practice_result_countTip));
        saved = ToeflDbManager.getExamNewAnswerDbByQID(practice, "1203");
        assertEquals("3,1,2,4", saved.get(2).answerContent);
        assertEquals(0, saved.get(2).isRight);
        assertEquals("B", saved.get(3).answerContent);
        assertEquals(1, saved.get(3).isRight);
    }

    /**
     * J22: an unfinished attempt resumes at its saved question; a table question takes one choice
     * per row and saves them in row order.
     */
    @Test
    public void resumedPracticeAnswersTableQuestion() {
        // Row 1 is the conversation stored under qId 1202. A saved position of 2 makes the
        // practice resume at "Question 3 of 4".
        ListeningSummaryActivity summary = openSummary(1);
        unfinished(summary, new ExamNewInfoDb(1202, 1, 3103, 113), 2);
        summary = TestApp.start(summary.getIntent());
        summary.findViewById(R.id.activity_listening_summary_statistic).performClick();
        ListeningArticleActivity practice = (ListeningArticleActivity) TestApp.next();
        AudioService.run();
        TestApp.idleFor(500);
        tap(practice.findViewById(R.id.activity_listening_article_start));
        assertEquals("Question 3 of 4", text(practice, R.id.activity_listening_article_question_index));
        listen(new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation2"), "tpo1_c2_q3.mp3");

        RecyclerView rows = practice.findViewById(R.id.activity_listening_article_question_option);
        // Each entry is the index of the chip picked in that table row, and the row's chips sit in
        // its flexbox. The picks are saved joined in row order, so here they become "0,1,1,1".
        int[] choices = {0, 1, 1, 1};
        for (int row = 0; row < choices.length; row++) {
            ViewGroup chips = rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.flexbox_layout);
            chips.getChildAt(choices[row]).performClick();
        }
        tap(practice.findViewById(R.id.activity_listening_article_next));
        // The resumed run answered nothing before this table question, so its answer is the first
        // one saved for 1202.
        assertEquals("0,1,1,1", ToeflDbManager.getExamNewAnswerDbByQID(practice, "1202").get(0).answerContent);
    }

    /**
     * J23: the result counts the right answers and shows the time; each question shows my answer
     * against the key (table answers as letters), replays its question audio, opens its
     * explanation and can be made a favourite on the server.
     */
    @Test
    public void resultReviewsEachQuestion() throws Exception {
        ListeningSummaryActivity summary = openSummary(1);
        TestApp.login("13800138013");
        // The answers are A, empty, "0,1,0,1" and C, set against the key A, C, "0,1,0,1" and B.
        // The first and third match, which gives 2/4. The time passed in by result is 75 seconds,
        // which displays as 1 minute 15 seconds.
        ListeningPracticeResultActivity result = result(summary, "TPO 1-Conversation 2", 1202, "A", "", "0,1,0,1", "C");
        assertEquals("答对：2/4", text(result, R.id.activity_listening_practice_result_countTip));
        assertEquals("总用时：1分15秒", text(result, R.id.activity_listening_practice_result_time));

        // Pager positions are 0-based, so position 2 is the table question. Its indices 0,1,0,1
        // display as the letters A,B,A,B, and it has no audio button.
        View table = page(result, 2);
        assertEquals("我的答案：A,B,A,B", text(table, R.id.fragment_practice_analyze_answer));
        assertEquals("正确答案：A,B,A,B", text(table, R.id.fragment_practice_analyze_correctAnswer));
        assertEquals(View.GONE, table.findViewById(R.id.fragment_practice_analyze_audio).getVisibility());

        // Position 3 is the last question. Its audio button replays that question's excerpt clip
        // from the pack.
        View last = page(result, 3);
        assertEquals("我的答案：C", text(last, R.id.fragment_practice_analyze_answer));
        assertEquals("正确答案：B", text(last, R.id.fragment_practice_analyze_correctAnswer));
        last.findViewById(R.id.fragment_practice_analyze_audio).performClick();
        AudioService.run();
        assertTrue(AudioService.playsFile(new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation2/tpo1_c2_q4_excerpt.mp3")));
        assertTrue(AudioService.player.isReallyPlaying());

        last.findViewById(R.id.fragment_practice_analyze_explain).performClick();
        assertEquals(View.VISIBLE, last.findViewById(R.id.fragment_practice_analyze_explain_content).getVisibility());
        assertTrue(text(last, R.id.fragment_practice_analyze_explain_content).startsWith("正确答案：B"));

        // The server's answer to whether the question is a favourite comes before the tap.
        TestApp.waitForHttp();
        last.findViewById(R.id.fragment_practice_analyze_collect_container).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's own record confirms the favourite, so the check does not rest on the toast
        // alone.
        assertTrue(TestApp.post("/collect/is.shtml", "collectId", "1202041", "collectType", "1").contains("\"isCollect\":true"));
    }

    /**
     * Scoring: an answer counts when it equals the key; choice (one or several letters), ordering
     * (1-based order of the rows) and table (option per row) alike; an empty answer never counts.
     * The count is saved on the attempt.
     */
    @Test
    public void scoringOfChoiceOrderingAndTable() {
        ListeningSummaryActivity summary = openSummary(2);
        // The lecture's key is B, A,C, 3,1,4,2, B, and these answers match all four. In the next
        // run only B matches: "A" is a subset of "A,C" and does not count, and the empty answer
        // never counts, which gives 1/4.
        ListeningPracticeResultActivity result = result(summary, "TPO 1-Lecture 1", 1203, "B", "A,C", "3,1,4,2", "B");
        assertEquals("答对：4/4", text(result, R.id.activity_listening_practice_result_countTip));
        result = result(summary, "TPO 1-Lecture 1", 1203, "B", "A", "3,1,2,4", "");
        assertEquals("答对：1/4", text(result, R.id.activity_listening_practice_result_countTip));
        // The count from the second run is also stored on its attempt as right_num.
        assertEquals(Integer.valueOf(1), ToeflDbManager.getExamNewInfoDbByCreatTime(summary, "1203").get(0).right_num);
        // With the conversation's key A, C, 0,1,0,1, B, the first set misses only question 1. The
        // second set misses only the table, because one row out of four that differs makes the
        // whole table wrong.
        result = result(summary, "TPO 1-Conversation 2", 1202, "C", "C", "0,1,0,1", "B");
        assertEquals("答对：3/4", text(result, R.id.activity_listening_practice_result_countTip));
        result = result(summary, "TPO 1-Conversation 2", 1202, "A", "C", "0,1,1,1", "B");
        assertEquals("答对：3/4", text(result, R.id.activity_listening_practice_result_countTip));
    }

    /**
     * J22, gaps in the question bank: a page without content rows shows, keeping the options on
     * screen; an item without its audio record closes its practice.
     */
    @Test
    public void practiceCopesWithGapsInTheQuestionBank() {
        ListeningSummaryActivity summary = openSummary(2);
        // The content rows of one page are removed from the bank. The practice must still step
        // past that page and show question 2 with its options.
        bank("delete from question_new_content where q_page_id = ?", 120302);
        summary.findViewById(R.id.activity_listening_summary_exercise2).performClick();
        ListeningArticleActivity practice = (ListeningArticleActivity) TestApp.next();
        AudioService.run();
        TestApp.idleFor(500);
        tap(practice.findViewById(R.id.activity_listening_article_start));
        listen(new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Lecture1"), "tpo1_l1_q1.mp3");
        tap(practice.findViewById(R.id.activity_listening_article_next));
        assertEquals("Question 2 of 4", text(practice, R.id.activity_listening_article_question_index));

        // The item's record of this doc type is removed, so the practice opened next is already
        // finishing.
        bank("delete from questiondocument where QID = ? and DocType = 5", 1203);
        summary.findViewById(R.id.activity_listening_summary_exercise2).performClick();
        assertTrue(TestApp.next().isFinishing());
    }

    /** Changes the app's copy of the question bank, as a bank that differs from the bundled one has it. */
    static void bank(String sql, Object... args) {
        // The question bank is the app's own database file, which lives under databases in the
        // app's data directory (the parent of the files directory). It is opened for writing, the
        // statement runs with its bound arguments, and the file is closed so the app's next open
        // sees the change.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(),
                "databases/app.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(sql, args);
        db.close();
    }

    /**
     * J22: leaving the questions for the passage while the second clip of a question plays, the
     * passage plays to its end and stays loaded.
     */
    @Test
    public void backToThePassageDuringASecondClipPlaysThePassage() {
        ListeningSummaryActivity summary = openSummary(2);
        // Position 3 resumes at the last question, whose excerpt plays first and whose own clip
        // follows after the pause.
        unfinished(summary, new ExamNewInfoDb(1203, 1, 3104, 113), 3);
        summary = TestApp.start(summary.getIntent());
        summary.findViewById(R.id.activity_listening_summary_statistic).performClick();
        ListeningArticleActivity practice = (ListeningArticleActivity) TestApp.next();
        File pack = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Lecture1");
        AudioService.run();
        TestApp.idleFor(500);
        tap(practice.findViewById(R.id.activity_listening_article_start));
        listen(pack, "tpo1_l1_q4_excerpt.mp3");
        TestApp.idleFor(500);
        AudioService.run();
        assertTrue(AudioService.playsFile(new File(pack, "tpo1_l1_q4.mp3")));

        // The back control switches from the questions to the passage while the second clip is
        // playing. Pressing play and waiting 3.1 s must then leave the passage file as the one
        // being played.
        practice.findViewById(R.id.toolbar_left_txt).performClick();
        AudioService.run();
        practice.findViewById(R.id.activity_listening_article_audioplayerview).findViewById(R.id.audioplayer_play_bottom).performClick();
        TestApp.idleFor(3100);
        AudioService.run();
        assertTrue(AudioService.playsFile(new File(pack, "tpo1_l1.mp3")));
    }

    /**
     * J22, J23: a screen left early leaves nothing running: the practice's clock stops, and the
     * result, closed while it still loads, is not built after all (its views are gone) and leaves
     * no listener to the audio service.
     */
    @Test
    public void screensLeftEarlyLeaveNothingRunning() {
        ListeningSummaryActivity summary = openSummary(2);
        // Practice clock threads are found by the nested MyRunnable class appearing in their
        // stacks. The snapshot taken before the practice opens lets the later checks ignore clocks
        // that other tests leave behind.
        String clock = ListeningArticleActivity.MyRunnable.class.getName();
        Set<Thread> clocks = threads(clock);
        summary.findViewById(R.id.activity_listening_summary_exercise2).performClick();
        ActivityController<ListeningArticleActivity> practice = Robolectric.buildActivity(ListeningArticleActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Setting up the practice starts exactly one new clock thread.
        assertEquals(clocks.size() + 1, threads(clock).size());
        practice.get().finish();
        practice.pause().stop().destroy();
        // Once the practice is destroyed, every clock still running must be one that existed
        // before, so its own clock has stopped.
        TestApp.waitFor(() -> clocks.containsAll(threads(clock)));

        ExamNewInfoDb attempt = new ExamNewInfoDb(1203, 1, 3104, 113);
        ToeflDbManager.addExamNewInfoDb(summary, attempt);
        // The result is opened with one answer, B, and 75 seconds. Create, start and resume run
        // without idling the main looper, so the load is still pending when the screen is finished
        // and destroyed.
        IntentManager.startListeningPracticeResultActivity(summary, "TPO 1-Lecture 1", "1203", new ArrayList<>(Arrays.asList("B", "", "", "")),
                75, ToeflDbManager.getExamNewInfoDb(summary, "1203").get(0), false);
        // Shown and left before its load ends (the main thread runs nothing queued in between).
        ActivityController<ListeningPracticeResultActivity> result = Robolectric.buildActivity(ListeningPracticeResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume();
        result.get().finish();
        result.pause().stop().destroy();
        // The background load still stores right_num on the attempt. The "$" suffix matches only
        // the result's nested classes, so the wait ends once no loader or helper thread of the
        // result is still running.
        TestApp.waitFor(() -> ToeflDbManager.getExamNewInfoDbByRightNum(summary, "1203").size() > 0
                && threads(ListeningPracticeResultActivity.class.getName() + "$").isEmpty());
        // Idling runs whatever the load posted back to the main thread. No receiver of a class
        // nested in the result activity may remain registered after that.
        TestApp.idle();
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.getBroadcastReceiver().getClass().getEnclosingClass() == ListeningPracticeResultActivity.class);
        }
    }

    /** The threads that run code of classes whose names start so, now. */
    private static Set<Thread> threads(String classes) {
        // One stack snapshot of all live threads is taken, and a thread is counted when any of its
        // frames belongs to a class whose name starts with the prefix. The set keeps a thread only
        // once, however many of its frames match.
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith(classes)) {
                    threads.add(thread.getKey());
                }
            }
        }
        return threads;
    }

    /** Stores an unfinished attempt that stopped at the given question; returns it as stored. */
    private static ExamNewInfoDb unfinished(Activity from, ExamNewInfoDb attempt, int position) {
        // The attempt is read back after the insert so that the update acts on the stored row. The
        // returned copy is the one that callers change and store again later.
        ToeflDbManager.addExamNewInfoDb(from, attempt);
        attempt = ToeflDbManager.getExamNewInfoDb(from, String.valueOf(attempt.qId)).get(0);
        attempt.position = position;
        ToeflDbManager.updateExamNewInfoDb(from, attempt);
        return attempt;
    }

    /** Opens the result of a new attempt with the given answers, as the practice's submit does. */
    private static ListeningPracticeResultActivity result(Activity from, String title, int qId, String... answers) {
        // A new attempt is stored and read back so the result gets the stored row. The answers are
        // handed over in question order with 75 seconds, and the result is returned only once its
        // count is shown.
        ExamNewInfoDb attempt = new ExamNewInfoDb(qId, 1, 0, 113);
        ToeflDbManager.addExamNewInfoDb(from, attempt);
        attempt = ToeflDbManager.getExamNewInfoDb(from, String.valueOf(qId)).get(0);
        IntentManager.startListeningPracticeResultActivity(from, title, String.valueOf(qId), new ArrayList<>(Arrays.asList(answers)),
                75, attempt, false);
        ListeningPracticeResultActivity result = (ListeningPracticeResultActivity) TestApp.next();
        TestApp.waitFor(() -> text(result, R.id.activity_listening_practice_result_countTip).length() > 0);
        return result;
    }

    /** The review page of the question at the given position, shown. */
    private static View page(ListeningPracticeResultActivity result, int position) {
        // The fragment tag has the form "android:switcher:<pager id>:<position>", which is the tag
        // a FragmentPagerAdapter gives the pages it adds. The idle lets the pager create the page
        // before it is looked up.
        ViewPager pager = result.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        TestApp.idleFor(100);
        return result.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** Taps Start or Next a second after the last tap, as the screen wants (it times taps by the wall clock). */
    private static void tap(View button) {
        // The sleep uses the real clock because Robolectric's idling does not move the wall clock
        // that the screen uses to time taps. An interrupt is rethrown unchecked so that callers do
        // not have to declare it.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        button.performClick();
    }

    /** The service plays the clip; when it ends the question's options show. */
    private static void listen(File pack, String clip) {
        // The clip name is the assertion message, so a failure shows which clip was expected. The
        // 3.1 s idle that follows lets the clip end and the options appear.
        AudioService.run();
        assertTrue(clip, AudioService.playsFile(new File(pack, clip)));
        TestApp.idleFor(3100);
    }

    private static void pick(RecyclerView options, int row) {
        // Checking visibility first makes a pick that comes before its clip has ended fail at
        // once, instead of clicking a hidden row.
        TestApp.idleFor(100);
        assertEquals(View.VISIBLE, options.getVisibility());
        options.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_option_list_container).performClick();
    }

    /**
     * Long-presses a row and drags it a little past the far edge of a neighbouring row, as a finger
     * does (kept off the list's edges, where the drag would scroll the list instead).
     */
    private static void drag(RecyclerView options, int from, int to) {
        TestApp.idleFor(100);
        View row = options.findViewHolderForAdapterPosition(from).itemView;
        // Touches use coordinates in the list, so y is the centre of the row measured from the
        // list's top. endY moves by the distance between the two rows' tops plus 10 px beyond it.
        // For 100 px rows, dragging row 1 to row 2 runs from y 150 to 260.
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        float endY = y + options.findViewHolderForAdapterPosition(to).itemView.getTop() - row.getTop() + (to < from ? -10 : 10);
        long down = SystemClock.uptimeMillis();
        options.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press a little longer than the long-press timeout is what starts the drag.
        // Ten moves 50 ms apart then carry the row, and the final idle lets the list settle.
        TestApp.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 10; step++) {
            options.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + (endY - y) * step / 10, 0));
            TestApp.idleFor(50);
        }
        options.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, endY, 0));
        TestApp.idleFor(1000);
    }

    /** Opens the summary of the item in the given row of TPO 1, downloading its pack first. */
    static ListeningSummaryActivity openSummary(int row) {
        // The first click on the row starts the pack download, and the test waits until the item
        // shows as downloaded. Only the second click opens the summary.
        ListeningQuestionListActivity list = ListeningListTest.openSet(0);
        ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);
        QuestionsDb item = (QuestionsDb) rows.getAdapter().getItem(row);
        rows.performItemClick(null, row, row);
        TestApp.waitFor(() -> item.isDownload);
        rows.performItemClick(null, row, row);
        return (ListeningSummaryActivity) TestApp.next();
    }

    static String text(Activity activity, int id) {
        // The lookup goes through the decor view so that any view in the activity's window is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        // The id must name a TextView, otherwise the cast throws a ClassCastException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

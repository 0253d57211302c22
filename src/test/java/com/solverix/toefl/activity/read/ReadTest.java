/*
 * Exercises the reading practice flow under Robolectric: the TPO and topic lists, a passage's
 * summary, the timed practice and its result screen. Screens are started through IntentManager or
 * by clicks, and TestApp.next returns each activity just started. Local state is set up directly.
 * finishedAttempt writes a finished ExamNewInfoDb record, words and notes go in through
 * ToeflDbManager, and some tests change app.db with raw SQL before a screen reads it. The helpers
 * chain together: summary opens a passage, start begins the practice, answer taps options then
 * Next after a one-second wait, and result waits for the count. The server started before each
 * test receives the favourites and uploads.
 */
package com.solverix.toefl.activity.read;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** J15–J18: choosing a passage, its summary, the timed practice and the result. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest {

    /**
     * The application context serves both the database managers and the lookup of app.db's path.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each test sets this from TestApp.home; summary and score start their screens from it, so it
     * must be set before they run.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** J15: the TPO sets and topics show done counts; a set lists its passages, a passage opens its summary. */
    @Test
    public void choosePassageBySetAndTopic() {
        main = TestApp.home();
        // Records passage 1101 of set 1, topic 2001, as done with 5 of 6 right; both the set's
        // count and the passage row's 5/6 come from this one record.
        finishedAttempt(1101, 1, 2001, 5);
        main.findViewById(R.id.fragment_prictice_read_container).performClick();
        Activity list = TestApp.next();
        RecyclerView sets = list.findViewById(R.id.fragment_read_tpo_list_recyclerview);
        assertEquals("TPO 1", text(sets.getChildAt(0), R.id.item_tpo_list_name));
        assertEquals("已练习1/3篇", text(sets.getChildAt(0), R.id.item_tpo_list_done_count));
        sets.getChildAt(0).findViewById(R.id.item_tpo_list_container).performClick();

        Activity passages = TestApp.next();
        // The set screen's own header counts the same record: one of its three passages done.
        assertEquals("已完成1/3篇", text(passages, R.id.activity_read_question_list_count));
        RecyclerView rows = passages.findViewById(R.id.activity_read_question_list_recyclerview);
        assertEquals("Passage 1", text(rows.getChildAt(0), R.id.item_question_list_name));
        assertEquals("正确数：5/6", text(rows.getChildAt(0), R.id.item_question_list_status));
        // The second row is a passage with no attempt; tapping it opens its summary.
        rows.getChildAt(1).findViewById(R.id.item_question_list_container).performClick();
        assertTrue(TestApp.next() instanceof ReadSummaryActivity);

        list.findViewById(R.id.activity_read_list_topic).performClick();
        // Idling lets the topic page build before its rows are read.
        TestApp.idle();
        RecyclerView topics = list.findViewById(R.id.fragment_read_topic_list_recyclerview);
        assertEquals("生物学", text(topics.getChildAt(0), R.id.item_topic_list_name));
        // The one recorded attempt also shows up in the first topic, which has two passages.
        assertEquals("已练习1/2篇", text(topics.getChildAt(0), R.id.item_topic_list_done_count));
        topics.getChildAt(0).findViewById(R.id.item_topic_list_container).performClick();
        Activity topic = TestApp.next();
        assertEquals("话题类型--生物学", text(topic, R.id.activity_read_question_list_title));
        rows = topic.findViewById(R.id.activity_read_question_list_recyclerview);
        // Topic rows name the set and passage and show the passage's subtitle; row 1 is checked.
        assertEquals("TPO 2-Passage 3", text(rows.getChildAt(1), R.id.item_question_list_name));
        assertEquals("Coral Reef Ecosystems", text(rows.getChildAt(1), R.id.item_question_list_subName));
    }

    /** J15: with 21 TPO sets in three tabs, the first tab still lists its sets after the user went on to the third and back. */
    @Test
    public void tpoTabListsItsSetsAfterGoingToAnotherAndBack() {
        main = TestApp.home();
        // Opens the app's question database read-write so sets can be added before the list reads
        // them.
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(context.getDatabasePath("app.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Inserts sets 3 to 21, which brings the total to the 21 sets the list spreads over three
        // tabs.
        for (int i = 3; i <= 21; i++) {
            bank.execSQL("INSERT INTO labelcategory VALUES (?, ?, 'TPO', 'ST', 'SSTT', '0101')", new Object[]{i, "TPO " + i});
        }
        bank.close();
        main.findViewById(R.id.fragment_prictice_read_container).performClick();
        Activity list = TestApp.next();
        SmartTabLayout tabs = list.findViewById(R.id.fragment_read_tpo_header);
        // Goes to the second tab, then the third, then back to the first, idling each time so the
        // pager creates and drops its pages.
        for (int tab : new int[]{1, 2, 0}) {
            tabs.getTabAt(tab).performClick();
            TestApp.idle();
        }
        // TestApp.find searches the whole window, so the check passes only if the first tab's page
        // was rebuilt with its sets.
        assertTrue(TestApp.find(list.getWindow().getDecorView(), "TPO 1") != null);
    }

    /** J16: the summary shows the passage, its topic and difficulty, the last result, and its words and notes. */
    @Test
    public void summaryShowsPassageLastResultWordsAndNotes() {
        main = TestApp.home();
        // An attempt with 4 of 6 right produces the last-result line checked below.
        finishedAttempt(1103, 1, 2002, 4);
        // One word and one note are recorded for 1103; each list's count should read one.
        ToeflDbManager.addNewWordDb(context, new NewWordDb(1103, "cave"));
        ToeflDbManager.addNoteBookDb(context, new NoteBookDb(1103, "Limestone dissolves slowly.", "acid water"));
        View root = summary("1103").getWindow().getDecorView();

        assertEquals("The Formation of Limestone Caves", text(root, R.id.activity_read_summary_title));
        assertEquals("Geology", text(root, R.id.activity_read_summary_topic));
        // The difficulty icon is identified by the resource its drawable was created from.
        assertEquals(R.mipmap.ic_easy, shadowOf(((ImageView) root.findViewById(R.id.activity_read_summary_difficultyIcon)).getDrawable()).getCreatedFromResId());
        assertEquals("上次练习结果 4/6", text(root, R.id.activity_read_summary_statistic));
        assertEquals("共1个", text(root, R.id.fragment_word_list_num));
        assertEquals("cave", text(root, R.id.item_word_list_word));
        assertEquals("共1个", text(root, R.id.fragment_note_list_num));
        assertEquals("acid water", text(root, R.id.item_note_list_note));
        // Tapping the last-result line opens the result screen for that attempt.
        root.findViewById(R.id.activity_read_summary_statistic).performClick();
        assertTrue(TestApp.next() instanceof ReadPracticeResultActivity);
    }

    /** J17: the passage and its translation, then each question type answered and submitted to the result. */
    @Test
    public void practiceAnswersEachQuestionTypeAndSubmits() throws Exception {
        main = TestApp.home();
        // start waits 600 ms for the passage and questions to load.
        Activity article = start(summary("1102"));
        assertTrue(text(article, R.id.activity_read_article_content).startsWith("At its height, the Roman Empire"));
        article.findViewById(R.id.activity_read_article_trans).performClick();
        // The translation appears only after the same 600 ms delay as the passage.
        TestApp.idleFor(600);
        assertTrue(text(article, R.id.activity_read_article_content_translate).startsWith("鼎盛时期"));

        article.findViewById(R.id.activity_read_article_start).performClick();
        // Starting shows question 1 of 6, with its wording checked next.
        assertEquals("1/6", text(article, R.id.activity_read_article_question_list));
        assertEquals("The word vast in the passage is closest in meaning to", text(article, R.id.activity_read_article_question_content));
        // Question 1 gets option 1, question 2 option 0, question 3 options 0 and 2, and question
        // 4 option 2.
        answer(article, 1);
        answer(article, 0);
        answer(article, 0, 2);
        answer(article, 2);
        // On question 5, tapping option 1 puts the chosen place in the passage text shown with the
        // question; answer with no positions then just presses Next.
        options(article).getChildAt(1).performClick();
        assertTrue(text(article, R.id.activity_read_article_question_page).contains("wetlands. Where a mountain was too steep"));
        answer(article);
        assertEquals("Submit", text(article, R.id.activity_read_article_next));
        // The table question is answered by cell: rows 0, 2 and 5 in column 0, and rows 1 and 4 in
        // column 1. It is stored as "ACF,BE": row letters per column, with the columns separated
        // by a comma.
        for (int row : new int[]{0, 2, 5}) {
            cell(article, row, 0).performClick();
        }
        for (int row : new int[]{1, 4}) {
            cell(article, row, 1).performClick();
        }
        // On the last question Next submits, so the result screen opens.
        answer(article);

        Activity result = result();
        assertEquals("答对：5/6", text(result, R.id.activity_read_practice_result_countTip));
        // The submitted attempt is stored with 5 right out of 6 questions.
        ExamNewInfoDb info = ToeflDbManager.getExamNewInfoDbByRightNum(context, "1102").get(0);
        assertEquals(5, (int) info.right_num);
        assertEquals(6, (int) info.question_num);
        // The last answer is stored on submit: the summary's review counts the same.
        assertEquals("ACF,BE", ToeflDbManager.getExamNewAnswerDb(context, info.id).get(5).answerContent);
        // Reopening the summary and its review shows the count is rebuilt from the stored record.
        Activity again = summary("1102");
        assertEquals("上次练习结果 5/6", text(again, R.id.activity_read_summary_statistic));
        again.findViewById(R.id.activity_read_summary_statistic).performClick();
        Activity review = result();
        assertEquals("答对：5/6", text(review, R.id.activity_read_practice_result_countTip));
    }

    /** J17: answers and the position are saved on each move; leaving and coming back resumes there. */
    @Test
    public void leavingAndComingBackResumesAtSavedQuestion() throws Exception {
        main = TestApp.home();
        Activity article = start(summary("1101"));
        article.findViewById(R.id.activity_read_article_start).performClick();
        answer(article, 1);
        answer(article, 1);
        // The back press and an explicit destroy run the activity's leaving path, as exiting the
        // screen would.
        article.onBackPressed();
        new Instrumentation().callActivityOnDestroy(article);

        Activity again = summary("1101");
        // Two questions answered leaves the saved position at question 3.
        assertEquals("上次做到第 3题", text(again, R.id.activity_read_summary_statistic));
        again.findViewById(R.id.activity_read_summary_statistic).performClick();
        Activity resumed = TestApp.next();
        // The resumed practice needs the same 600 ms load wait before it is started.
        TestApp.idleFor(600);
        resumed.findViewById(R.id.activity_read_article_start).performClick();
        assertEquals("3/6", text(resumed, R.id.activity_read_article_question_list));
        // The question counter opens the answer card; idling lets it lay out before child 5 jumps
        // to question 6.
        resumed.findViewById(R.id.activity_read_article_question_list).performClick();
        RecyclerView card = resumed.findViewById(R.id.view_question_select_recyclerview);
        TestApp.idle();
        card.getChildAt(5).findViewById(R.id.item_question_select_contaienr).performClick();
        assertEquals("6/6", text(resumed, R.id.activity_read_article_question_list));
        // Submitting from question 6 scores the answers saved before leaving together with this
        // one.
        answer(resumed, 0, 2, 4);

        Activity result = result();
        assertEquals("答对：3/6", text(result, R.id.activity_read_practice_result_countTip));
    }

    /**
     * J18: the review of a partly answered practice: count, time, an answer against the key, the
     * original and the explanation, a favourite on the server, and the attempt uploaded.
     */
    @Test
    public void resultReviewsAnswersFavouritesAndUploads() throws Exception {
        main = TestApp.home();
        // Logged in, so the favourite and the upload reach the server.
        TestApp.login("13800000012");
        Activity article = start(summary("1102"));
        article.findViewById(R.id.activity_read_article_start).performClick();
        // Question 1 gets option 1 and the next four are passed over with no answer.
        answer(article, 1);
        for (int i = 0; i < 4; i++) {
            answer(article);
        }
        // Only the first column of the table is filled: rows A, C and F.
        for (int row : new int[]{0, 2, 5}) {
            cell(article, row, 0).performClick();
        }
        // Back to the table through the answer card: the picks of the first column are kept.
        article.findViewById(R.id.activity_read_article_question_list).performClick();
        TestApp.idle();
        ((RecyclerView) article.findViewById(R.id.view_question_select_recyclerview)).getChildAt(5).performClick();
        assertTrue(cell(article, 5, 0).isSelected() && !cell(article, 4, 1).isSelected());
        answer(article);

        Activity result = result();
        // Only question 1 can be right, since the table lacks its second column.
        assertEquals("答对：1/6", text(result, R.id.activity_read_practice_result_countTip));
        // The run took under a minute, so the time shows as seconds only.
        assertTrue(text(result, R.id.activity_read_practice_result_time).matches("总用时：\\d+秒"));
        ViewPager pager = result.findViewById(R.id.viewpager);
        // Idling lets the sixth page of the pager, the table question's analysis, build before it
        // is read.
        pager.setCurrentItem(5);
        TestApp.idle();
        View table = ((FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView();
        // The stored "ACF," has an empty second column against the key "ACF,BE", so it does not
        // score.
        assertEquals("我的答案：ACF,", text(table, R.id.fragment_practice_analyze_answer));
        assertEquals("正确答案：ACF,BE", text(table, R.id.fragment_practice_analyze_correctAnswer));

        // The analysis text starts with the key, followed by the explanation; the original opens
        // the passage text.
        result.findViewById(R.id.activity_read_practice_result_analyze).performClick();
        assertTrue(text(TestApp.next(), R.id.activity_read_content_textview).startsWith("正确答案：ACF,BE\n\n修建方法"));
        result.findViewById(R.id.activity_read_practice_result_original).performClick();
        assertTrue(text(TestApp.next(), R.id.activity_read_content_readtextview).startsWith("At its height"));

        // The button text is set once the server has answered whether the question is already a
        // favourite; tapping before that could act on the wrong state.
        TestApp.waitFor(() -> "收藏".equals(text(result, R.id.activity_read_practice_result_collect)));
        result.findViewById(R.id.activity_read_practice_result_collect).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is confirmed on the server under collectType 1.
        assertTrue(TestApp.post("/collect/is.shtml", "collectId", "1102061", "collectType", "1").contains("\"isCollect\":true"));
        // Asks the sync endpoint for everything from time 0 to Long.MAX_VALUE with an empty
        // message list, so the response holds what the result screen uploaded.
        String uploaded = TestApp.post("/examNewInfo/syncToeflExams.shtml", "message", "[]", "clientType", "3",
                "startTime", "0", "endTime", String.valueOf(Long.MAX_VALUE), "ifAppData", "1");
        assertTrue(uploaded, uploaded.contains("\"right_num\":1") && uploaded.contains("\"answerContent\":\"ACF,\""));
    }

    /** Scoring against question_new_score: letters in any case, every letter of a multiple choice, both table columns. */
    @Test
    public void scoringIgnoresCaseAndNeedsEveryLetter() {
        main = TestApp.home();
        // The first call mixes letter case and leaves question 4 blank, giving 4 right. The second
        // gives a partial multiple choice and only part of the table, giving 3.
        assertEquals("答对：4/6", score(125, "b", "A", "ac", "", "2", "acf,be"));
        assertEquals("答对：3/6", score(30, "B", "B", "A", "C", "3", "ACF,B"));
    }

    /** J15: a second reading list opened while the first is still open builds its own pages. */
    @Test
    public void secondListWhileFirstIsOpenShowsItsSets() {
        // The first list screen stays open while a second one starts; the second must still show
        // its own first set.
        main = TestApp.home();
        main.findViewById(R.id.fragment_prictice_read_container).performClick();
        TestApp.next();
        main.findViewById(R.id.fragment_prictice_read_container).performClick();
        RecyclerView sets = TestApp.next().findViewById(R.id.fragment_read_tpo_list_recyclerview);
        assertEquals("TPO 1", text(sets.getChildAt(0), R.id.item_tpo_list_name));
    }

    /**
     * J17: the translation toggle swaps the text only: the attempt and the answer in hand stay, and
     * a passage without a translation shows its placeholder.
     */
    @Test
    public void translationToggleKeepsAttemptAndAnswer() throws Exception {
        main = TestApp.home();
        Activity article = start(summary("1101"));
        article.findViewById(R.id.activity_read_article_start).performClick();
        // Option 1 of question 1 is picked, then the toolbar's left text goes back to the passage
        // before the translation is toggled.
        options(article).getChildAt(1).performClick();
        article.findViewById(R.id.toolbar_left_txt).performClick();
        article.findViewById(R.id.activity_read_article_trans).performClick();
        TestApp.idleFor(600);
        article.findViewById(R.id.activity_read_article_start).performClick();
        answer(article);
        // Exactly one attempt of category 112 exists, so the toggle did not start a second one.
        assertEquals(1, ToeflDbManager.getExamNewInfoDbByQCategory(context, 112).size());
        int exam = ToeflDbManager.getExamNewInfoDb(context, "1101").get(0).id;
        // The pick made before the toggle is stored as "B" for question 1.
        assertEquals("B", ToeflDbManager.getExamNewAnswerDb(context, exam).get(0).answerContent);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("app.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Removing the DocType 4 rows of passage 1102 leaves its translate view empty and shows
        // the no-translation view.
        db.delete("questiondocument", "QID = 1102 AND DocType = 4", null);
        db.close();
        Activity untranslated = start(summary("1102"));
        untranslated.findViewById(R.id.activity_read_article_trans).performClick();
        assertEquals("", text(untranslated, R.id.activity_read_article_content_translate));
        assertEquals(View.VISIBLE, untranslated.findViewById(R.id.activity_read_article_content_no_translate).getVisibility());
    }

    /** J17: the practice's clock stops when the screen is left. */
    @Test
    public void clockEndsWithThePractice() throws Exception {
        main = TestApp.home();
        Activity article = start(summary("1101"));
        // The clock thread is read by reflection from the activity's mThread field before the
        // screen goes away.
        Thread clock = ReflectionHelpers.getField(article, "mThread");
        article.finish();
        new Instrumentation().callActivityOnDestroy(article);
        // join waits at most 3 s; if the thread is still alive after that, the clock outlived the
        // screen.
        clock.join(3000);
        assertFalse(clock.isAlive());
    }

    /** J18: the review keeps each question's answers when the screen is re-created, as on rotation. */
    @Test
    public void reviewKeepsAnswersWhenRecreated() {
        main = TestApp.home();
        // A fresh attempt record for 1102 gives the result screen the info it needs without
        // running a practice.
        ToeflDbManager.addExamNewInfoDb(context, new ExamNewInfoDb(1102, 1, 2003, 112));
        ExamNewInfoDb info = ToeflDbManager.getExamNewInfoDb(context, "1102").get(0);
        IntentManager.startReadPracticeResultActivity(main, "TPO 1-Passage 2", "1102", new ArrayList<>(Arrays.asList("A", "B", "AC", "C", "2", "ACF,BE")), 30, info, false);
        // The screen is built with an ActivityController from the intent IntentManager just
        // started, so recreate can be called on it.
        ActivityController<ReadPracticeResultActivity> result = Robolectric.buildActivity(ReadPracticeResultActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        TestApp.waitFor(() -> text(result.get(), R.id.activity_read_practice_result_countTip).length() > 0);
        result.recreate();
        TestApp.waitFor(() -> text(result.get(), R.id.activity_read_practice_result_countTip).length() > 0);
        // Fragment 0 is question 1: the given "A" is shown against the key "B" after recreation.
        View first = result.get().getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("我的答案：A", text(first, R.id.fragment_practice_analyze_answer));
        assertEquals("正确答案：B", text(first, R.id.fragment_practice_analyze_correctAnswer));
    }

    /** J18: the original text of a passage with none shows its placeholder. */
    @Test
    public void originalWithoutTextShowsPlaceholder() {
        main = TestApp.home();
        // A null text makes the original-content screen show its no-text placeholder.
        IntentManager.startReadContentActivity(main, "TPO 1-Passage 1", null, ReadContentActivity.ORIGINAL);
        Activity content = TestApp.next();
        assertEquals("暂无英文原文", text(content, R.id.view_no_data_txt));
    }

    /** Opens the result of passage 2 of TPO 1 for these answers, as the practice's submit does, and returns its count. */
    private String score(int seconds, String... answers) {
        // Each call adds a new attempt record, and the first record found for 1102 is the one
        // handed to the result screen.
        ToeflDbManager.addExamNewInfoDb(context, new ExamNewInfoDb(1102, 1, 2003, 112));
        ExamNewInfoDb info = ToeflDbManager.getExamNewInfoDb(context, "1102").get(0);
        IntentManager.startReadPracticeResultActivity(main, "TPO 1-Passage 2", "1102", new ArrayList<>(Arrays.asList(answers)), seconds, info, false);
        Activity result = result();
        // Only 125 and 30 are passed: 125 seconds shows as 2 minutes 5 seconds and 30 as 30
        // seconds, so the expected text depends on whether there is at least a minute.
        assertEquals(seconds > 59 ? "总用时：2分5秒" : "总用时：30秒", text(result, R.id.activity_read_practice_result_time));
        return text(result, R.id.activity_read_practice_result_countTip);
    }

    /** The result screen just opened, once it shows its count. */
    private static Activity result() {
        Activity result = TestApp.next();
        // The count is filled in asynchronously, and an empty text means scoring has not finished.
        TestApp.waitFor(() -> text(result, R.id.activity_read_practice_result_countTip).length() > 0);
        return result;
    }

    private ReadSummaryActivity summary(String qid) {
        // The question row supplies the name, set id and topic the summary screen is started with.
        QuestionsDb q = SourceDbManager.getQuestionsDbByQID(context, qid).get(0);
        IntentManager.startReadSummaryActivity(main, q.qName, qid, String.valueOf(q.SubordinateQId), String.valueOf(q.topic));
        return (ReadSummaryActivity) TestApp.next();
    }

    /** Starts the practice from the summary and waits for its questions to load. */
    private Activity start(Activity summary) {
        summary.findViewById(R.id.activity_read_summary_exercise).performClick();
        Activity article = TestApp.next();
        // The 600 ms idle lets the passage and questions load before the caller reads them.
        TestApp.idleFor(600);
        return article;
    }

    private static RecyclerView options(Activity article) {
        // Idling first makes the option list reflect the last click before its children are read.
        TestApp.idle();
        return article.findViewById(R.id.activity_read_article_question_option);
    }

    private static View cell(Activity article, int row, int column) {
        // Each table row holds its cells in a flexbox layout, and column picks the cell within the
        // row.
        return ((ViewGroup) options(article).getChildAt(row).findViewById(R.id.flexbox_layout)).getChildAt(column);
    }

    /** Taps the options at these positions, then Next (or Submit) once its one-second guard has passed. */
    private static void answer(Activity article, int... positions) throws InterruptedException {
        for (int position : positions) {
            options(article).getChildAt(position).performClick();
            TestApp.idle();
        }
        // Sleeps in real time, because Next ignores a press that comes within a second of the
        // previous one.
        Thread.sleep(1000);
        article.findViewById(R.id.activity_read_article_next).performClick();
        TestApp.idle();
    }

    private void finishedAttempt(int qId, int set, int topic, int right) {
        // Inserts the attempt, then reads back the first stored record for the passage, so it
        // assumes no earlier record exists for that id.
        ToeflDbManager.addExamNewInfoDb(context, new ExamNewInfoDb(qId, set, topic, 112));
        ExamNewInfoDb info = ToeflDbManager.getExamNewInfoDb(context, String.valueOf(qId)).get(0);
        info.isDone = 1;
        info.right_num = right;
        // Every passage used here has 6 questions, so the done counts read right out of 6.
        info.question_num = 6;
        ToeflDbManager.updateExamNewInfoDb(context, info);
    }

}

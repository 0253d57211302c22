/*
 * Exercises the practice dashboard on MainActivity: its header built from the user's target,
 * check-ins and finished attempts, the daily check-in label, and the sync of exam attempts, new
 * words and notes with the server. Tests seed the local database through ToeflDbManager, mostly
 * with finishAttempt, log a user in through TestApp, and then compare what the server holds, read
 * back with serverRows, against what is stored locally. The sync helper walks the dialogs a user
 * sees: the confirmation asked before a user's first sync, then the completion or failure dialog.
 * freshInstall wipes the database, the cache, the built fragments and the login, so the next
 * MainActivity starts as it would after a reinstall.
 */
package com.solverix.toefl.fragment;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.activity.listening.ListeningModeSelectActivity;
import com.solverix.toefl.activity.read.ReadListActivity;
import com.solverix.toefl.activity.speak.SpeakListActivity;
import com.solverix.toefl.activity.write.WriteListActivity;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.ToeflDBHelper;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** J06–J08: the practice dashboard, the daily check-in and the sync of study records. */
@RunWith(RobolectricTestRunner.class)
public class PricticeFragmentTest {

    /**
     * The Robolectric application, used for the database calls, the cache and shadowOf.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one finds the server up; the retry test stops it and
        // restarts it itself.
        TestApp.startServer();
    }

    /** Launches the app, logs the user in and opens the main screen on the dashboard. */
    private MainActivity dashboard(String phone) throws Exception {
        TestApp.launch();
        TestApp.login(phone);
        // Clears earlier started activities so the screens found next belong to this dashboard and
        // not to the launch or login.
        shadowOf(app).clearNextStartedActivities();
        return TestApp.start(new Intent(app, MainActivity.class));
    }

    /** A finished attempt with one answer per flag (1 right, 0 wrong), as the practice screens store it. */
    private void finishAttempt(int qId, int subordinateQId, int topicId, int qCategory, int... isRight) {
        // The attempt is stored first and read back, so the answers can carry its id.
        ToeflDbManager.addExamNewInfoDb(app, new ExamNewInfoDb(qId, subordinateQId, topicId, qCategory));
        ExamNewInfoDb attempt = ToeflDbManager.getExamNewInfoDb(app, String.valueOf(qId)).get(0);
        attempt.right_num = 0;
        // Each flag adds one answer numbered from 1 and adds to right_num; for example, flags 1,
        // 0, 1 give three answers, right_num 2 and question_num 3.
        for (int i = 0; i < isRight.length; i++) {
            ToeflDbManager.addExamNewAnswerDb(app, new ExamNewAnswerDb(qId, attempt.id, i + 1, 0, isRight[i], "A"));
            attempt.right_num += isRight[i];
        }
        attempt.isDone = 1;
        attempt.question_num = isRight.length;
        // The update writes isDone, right_num and question_num together, only after all answers
        // exist.
        ToeflDbManager.updateExamNewInfoDb(app, attempt);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is still showing, so a wait on a title never
        // matches a dialog already dismissed.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), R.id.view_common_dialog_content_title);
    }

    /** Taps the sync icon, confirms when asked and waits for the dialog that ends the sync. */
    private void sync(MainActivity main, boolean confirm) {
        // The sync icon on the dashboard header starts a sync.
        main.findViewById(R.id.fragment_prictice_updata).performClick();
        if (confirm) {
            // The confirmation means "the first sync may take you tens of seconds"; it appears
            // only for a user with no sync time stored yet.
            assertEquals("首次同步可能花费您几十秒的时间", dialogTitle());
            ShadowDialog.getLatestDialog().findViewById(R.id.view_common_dialog_button_right).performClick();
        }
        // Stops at either outcome, "同步完成" (sync complete) or "同步失败" (sync failed), leaving callers
        // to assert which one it was.
        TestApp.waitFor(() -> "同步完成".equals(dialogTitle()) || "同步失败".equals(dialogTitle()));
    }

    /** The server's rows of the logged-in user, as a full sync asks for them. */
    private static JSONArray serverRows(String path) throws Exception {
        // Posts the fields a full sync sends, start and end time 0 with an empty message list, and
        // returns the rows in respObject.data.
        return JSON.parseObject(TestApp.post(path, "message", "[]", "clientType", "3", "startTime", "0", "endTime", "0", "ifAppData", "1"))
                .getJSONObject("respObject").getJSONArray("data");
    }

    /** Clears the app's data as a reinstall does and logs the same user in again. */
    private void freshInstall(String phone) throws Exception {
        // The helper is kept as a static singleton, so it is closed and the field set to null,
        // making the next getInstance open a new database.
        Field helper = ToeflDBHelper.class.getDeclaredField("sInstance");
        helper.setAccessible(true);
        ToeflDBHelper.getInstance(app).close();
        helper.set(null, null);
        // The database is only deleted after its helper is closed.
        app.deleteDatabase("toefl.db");
        // Deletes the ACache files, which hold the per-user sync times, so the next sync counts as
        // a first one; the folder must exist, as listFiles returns null otherwise.
        for (File f : new File(app.getFilesDir(), "ACache").listFiles()) {
            f.delete();
        }
        // Drops the fragments already built so the next MainActivity creates new ones that read
        // the empty database.
        MainFragmentFactory.clearFragments();
        AccountUtil.deleteLoginUserFile(app);
        // Logs in again over HTTP and saves the reply the way the app keeps its login user.
        String login = TestApp.post("/user/login/phone.shtml", "phoneNo", phone, "pwd", MD5.md5_32("secret12"));
        AccountUtil.saveLoginuserDto(new Gson().toJson(JSON.parseObject(login, LoginDto.class)), app);
    }

    /** J06: the header shows the user, target, banner, streak and done counts; each tile opens its list. */
    @Test
    public void dashboardShowsUserTargetStreakAndDoneCounts() throws Exception {
        TestApp.launch();
        TestApp.login("13800000006");
        Calendar exam = Calendar.getInstance();
        exam.add(Calendar.DAY_OF_MONTH, 30);
        // Formatting with Locale.CHINA and splitting on "-" gives year, month and day for the
        // target 30 days from today.
        String[] date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(exam.getTime()).split("-");
        TestApp.post("/target/create.shtml", "year", date[0], "month", date[1], "day", date[2],
                "read", "28", "listen", "26", "speak", "22", "write", "24", "mark", "100");
        // This post is followed by the header's streak of 1 and the label "签到1天", which means
        // checked in for 1 day.
        TestApp.post("/mark/create.shtml", "type", "0");
        finishAttempt(1101, 1, 2001, 112, 1);
        // Two attempts at the same question 1101 are stored, the second one all wrong.
        finishAttempt(1101, 1, 2001, 112, 0);
        finishAttempt(1102, 1, 2003, 112, 1);
        // Category 113 is counted on the listening tile; the three attempts in category 112 are
        // counted on the reading tile.
        finishAttempt(1201, 1, 3101, 113, 1);
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = TestApp.start(new Intent(app, MainActivity.class));
        // "--" stays in the days label until the dashboard has loaded the target.
        TestApp.waitFor(() -> !"--".equals(text(main, R.id.fragment_prictice_days)));

        assertEquals("用户0006", text(main, R.id.fragment_prictice_name));
        assertEquals("30", text(main, R.id.fragment_prictice_days));
        assertEquals("100", text(main, R.id.fragment_prictice_score));
        assertEquals("坚持每天练习，离目标分数更近一步！", text(main, R.id.fragment_prictice_guanggao_content));
        assertEquals("1", text(main, R.id.fragment_prictice_keepdays));
        assertEquals("签到1天", text(main, R.id.fragment_prictice_sign));
        // Reading shows 2 for the questions 1101 and 1102, not 3 for the attempts, so a repeated
        // question counts once.
        assertEquals("2", text(main, R.id.fragment_prictice_read_done));
        assertEquals("1", text(main, R.id.fragment_prictice_listen_done));
        // No speaking attempts were stored, so the speaking count is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.fragment_prictice_speak_done_container).getVisibility());

        // Tiles and expected list screens are paired by index.
        int[] tiles = {R.id.fragment_prictice_listen_container, R.id.fragment_prictice_speak_container,
                R.id.fragment_prictice_read_container, R.id.fragment_prictice_write_container};
        Class<?>[] lists = {ListeningModeSelectActivity.class, SpeakListActivity.class, ReadListActivity.class, WriteListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(lists[i], TestApp.next().getClass());
        }
    }

    /** J07: logged out the sign label opens the landing page; logged in it checks in once a day. */
    @Test
    public void signChecksInOncePerDay() throws Exception {
        MainActivity main = TestApp.home();
        // Logged out, the label sends the user to the landing page instead of checking in.
        main.findViewById(R.id.fragment_prictice_sign).performClick();
        assertEquals(LandingPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestApp.login("13800000007");
        main.findViewById(R.id.fragment_prictice_sign).performClick();
        TestApp.waitFor(() -> "签到1天".equals(text(main, R.id.fragment_prictice_sign)));

        main.findViewById(R.id.fragment_prictice_sign).performClick();
        // A second check-in on the same day only shows the toast "今天已经签到过了" (already checked in
        // today).
        TestApp.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        // The label keeps its count after the refused check-in.
        assertEquals("签到1天", text(main, R.id.fragment_prictice_sign));
    }

    /** J08: records made here reach the server; a fresh install of the same user gets them back. */
    @Test
    public void syncUploadsRecordsAndFreshInstallGetsThemBack() throws Exception {
        MainActivity main = dashboard("13800000008");
        // Three answers, two right, so right_num is 2.
        finishAttempt(1101, 1, 2001, 112, 1, 0, 1);
        ToeflDbManager.addNewWordDb(app, new NewWordDb(1101, "succulent"));
        ToeflDbManager.addNoteBookDb(app, new NoteBookDb(1101, "A cactus has a thick stem.", "stems store water"));
        sync(main, true);
        assertEquals("同步完成", dialogTitle());
        JSONArray exams = serverRows("/examNewInfo/syncToeflExams.shtml");
        assertEquals(1, exams.size());
        assertEquals(1101, exams.getJSONObject(0).getIntValue("qId"));
        // All three answers travel inside their attempt's examNewAnswerList.
        assertEquals(3, exams.getJSONObject(0).getJSONArray("examNewAnswerList").size());
        assertEquals("succulent", serverRows("/newWord/syncNewWord.shtml").getJSONObject(0).getString("word"));
        assertEquals("stems store water", serverRows("/noteBook/syncNoteBook.shtml").getJSONObject(0).getString("note"));

        freshInstall("13800000008");
        MainActivity again = TestApp.start(new Intent(app, MainActivity.class));
        // Right after the wipe the database is empty, so the reading count is hidden.
        assertEquals(View.GONE, again.findViewById(R.id.fragment_prictice_read_done_container).getVisibility());
        sync(again, true);
        assertEquals("同步完成", dialogTitle());
        // Words and notes may still be stored after the completion dialog, so the test waits for
        // them.
        TestApp.waitFor(() -> ToeflDbManager.getNoteBookDb(app).size() == 1 && ToeflDbManager.getNewWordDb(app).size() == 1);

        List<ExamNewInfoDb> attempts = ToeflDbManager.getExamNewInfoDbByQCategory(app, 112);
        assertEquals(1, attempts.size());
        assertEquals(Integer.valueOf(1101), attempts.get(0).qId);
        // right_num comes back as 2, matching the two right answers uploaded.
        assertEquals(Integer.valueOf(2), attempts.get(0).right_num);
        assertEquals("succulent", ToeflDbManager.getNewWordDb(app).get(0).word);
        assertEquals("stems store water", ToeflDbManager.getNoteBookDb(app).get(0).note);
        assertEquals(View.VISIBLE, again.findViewById(R.id.fragment_prictice_read_done_container).getVisibility());
        // The dashboard recounts after the sync and shows one reading question done.
        assertEquals("1", text(again, R.id.fragment_prictice_read_done));
    }

    /** J08: an unreachable server shows the failure with a retry, which syncs from the start. */
    @Test
    public void failedSyncOffersRetry() throws Exception {
        MainActivity main = dashboard("13800000018");
        finishAttempt(1101, 1, 2001, 112, 1);
        // The port is kept so the server can come back where the app expects it.
        int port = TestApp.server.port();
        TestApp.server.stop();
        sync(main, true);
        assertEquals("同步失败", dialogTitle());
        TextView retry = ShadowDialog.getLatestDialog().findViewById(R.id.view_common_dialog_button_right);
        // "重试" means retry; the failure dialog's right button offers it.
        assertEquals("重试", retry.getText().toString());

        TestApp.server.start(port);
        retry.performClick();
        // The retry runs the sync again from the start and this time it completes.
        TestApp.waitFor(() -> "同步完成".equals(dialogTitle()));
        // The attempt reached the server only once, through the retry.
        assertEquals(1, serverRows("/examNewInfo/syncToeflExams.shtml").size());
    }

    /** A full sync counts right_num from the answers, whatever count the stored attempt carries. */
    @Test
    public void fullSyncRecountsRightAnswers() throws Exception {
        MainActivity main = dashboard("13800000028");
        // Attempts another device uploaded, each with a right_num that disagrees with its answers.
        TestApp.post("/examNewInfo/syncToeflExams.shtml", "clientType", "3", "ifAppData", "0", "message", "["
                + "{qId:1101,isDone:1,QCategory:112,right_num:0,examNewAnswerList:[{qContentId:1,isRight:1},{qContentId:2,isRight:0},{qContentId:3,isRight:1}]},"
                + "{qId:1102,isDone:1,QCategory:112,right_num:3,examNewAnswerList:[{qContentId:1,isRight:0},{qContentId:2,isRight:0}]},"
                + "{qId:1103,isDone:1,QCategory:112,right_num:4,examNewAnswerList:[]}]");
        sync(main, true);

        // 1101 has answers 1, 0, 1, so 2; 1102 has 0 and 0, so 0; 1103 has no answers, so 0 even
        // though it was sent with 4.
        int[] expected = {2, 0, 0};
        for (int i = 0; i < expected.length; i++) {
            List<ExamNewInfoDb> attempt = ToeflDbManager.getExamNewInfoDbByRightNum(app, String.valueOf(1101 + i));
            assertEquals(Integer.valueOf(expected[i]), attempt.get(0).right_num);
        }
    }

    /** The sync times are kept per user and per kind; a user with none is asked before a first sync. */
    @Test
    public void syncWatermarkIsKeptPerUserAndKind() throws Exception {
        MainActivity main = dashboard("13800000038");
        // Sync times are stored under a kind's key plus this uuid.
        String first = AccountUtil.getUserInfo().uuid;
        finishAttempt(1101, 1, 2001, 112, 1);
        ToeflDbManager.addNewWordDb(app, new NewWordDb(1101, "succulent"));
        // Taken before the sync, so any time the sync stores must be at least this value.
        long before = System.currentTimeMillis();
        sync(main, true);
        ACache cache = ACache.get(app);
        assertTrue(Long.parseLong(cache.getAsString(Constans.UPDATA_TIME_EXAM + first)) >= before);
        assertTrue(Long.parseLong(cache.getAsString(Constans.UPDATA_TIME_WORD + first)) >= before);
        // No note was stored, and no note sync time is kept for this user.
        assertNull(cache.getAsString(Constans.UPDATA_TIME_NOTE + first));

        // The same user syncs again without being asked.
        main.findViewById(R.id.fragment_prictice_updata).performClick();
        // "同步数据中，请稍等..." means syncing, please wait; the same user goes straight to syncing with
        // no confirmation.
        assertEquals("同步数据中，请稍等...", dialogTitle());
        TestApp.waitFor(() -> "同步完成".equals(dialogTitle()));

        TestApp.login("13800000039");
        // The second user has no exam sync time of their own.
        assertNull(cache.getAsString(Constans.UPDATA_TIME_EXAM + AccountUtil.getUserInfo().uuid));
        main.findViewById(R.id.fragment_prictice_updata).performClick();
        // So the second user is asked before the first sync.
        assertEquals("首次同步可能花费您几十秒的时间", dialogTitle());
        // The first user's sync time is left in place when another user logs in.
        assertNotNull(cache.getAsString(Constans.UPDATA_TIME_EXAM + first));
    }

    /** A later sync on the same dashboard, by another user, sends only that user's records. */
    @Test
    public void laterSyncSendsOnlyItsOwnRecords() throws Exception {
        MainActivity main = dashboard("13800000048");
        finishAttempt(1101, 1, 2001, 112, 1);
        // The first user's attempt reaches the server.
        sync(main, true);
        assertEquals(1, serverRows("/examNewInfo/syncToeflExams.shtml").size());

        TestApp.login("13800000049");
        // The first user's attempt is still in the local database when the second user syncs on
        // the same dashboard.
        sync(main, true);
        assertEquals("同步完成", dialogTitle());
        // serverRows reads the rows of the user now logged in, and none of them came from the
        // first user's attempt.
        assertEquals(0, serverRows("/examNewInfo/syncToeflExams.shtml").size());
    }
}

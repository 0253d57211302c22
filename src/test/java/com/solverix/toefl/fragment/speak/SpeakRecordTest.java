/*
 * Tests the speaking task screen against the test app's HTTP server, a shadowed media player, and
 * the app's record cache and database. open() starts the task screen through the app's intent
 * helper and keeps its controller so tests can destroy it. record() runs the recording countdown
 * and returns the review dialog, while tab() and records() switch tabs and find the chosen page's
 * list. uploadRecording() repeats the app's two-step upload over OkHttp, the file first and then a
 * sync naming it, so server lists can be filled without the UI. playing() reports what the app's
 * shared player is playing, which tests compare with a local file or a server URL.
 */
package com.solverix.toefl.fragment.speak;

import static com.solverix.toefl.TestApp.text;
import static com.solverix.toefl.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.activity.speak.SpeakQuestionActivity;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.share.ShareActivity;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MediaPlayUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** J28–J30: recording a speaking answer, classmates' recordings and the model answer, my recordings. */
@RunWith(RobolectricTestRunner.class)
public class SpeakRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The controller of the latest screen opened by open(); every open replaces it, and tests
     * close a screen through it.
     */
    private ActivityController<SpeakQuestionActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // Every media source reports a 3000 ms duration with no preparation delay, so the shadowed
        // player can prepare and play whatever file or URL the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Opens a speaking task as its summary's "开始练习" does and waits for its pages. */
    private SpeakQuestionActivity open(MainActivity main, String title, String qId) {
        IntentManager.startSpeakQuestionActivity(main, title, qId, false);
        // The helper only starts the screen; its intent is taken back from the application's queue
        // of started activities.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Built here rather than by TestApp.next() so that it can be closed again (the screen keeps
        // its pages in a static cache that only onDestroy clears).
        controller = Robolectric.buildActivity(SpeakQuestionActivity.class, intent).setup();
        SpeakQuestionActivity screen = controller.get();
        // The record-time view belongs to the question page, which only exists once the screen has
        // loaded its pages, so its presence marks the screen ready.
        TestApp.waitFor(() -> screen.findViewById(R.id.fragment_speak_question_record_time) != null);
        return screen;
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ShadowDialog keeps the latest dialog even after it is dismissed, so one that is no
        // longer showing counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Records until the countdown from the given length shows one second gone, stops and returns the review dialog. */
    private static Dialog record(SpeakQuestionActivity screen, int length) {
        screen.findViewById(R.id.fragment_speak_question_record_container).performClick();
        // The countdown starts at the task's length, so the text for length minus one, e.g. 44s
        // for 45, shows one second recorded before the stop; the review then reads 1s.
        TestApp.waitFor(() -> text(screen, R.id.fragment_speak_question_record_time).equals("Recording Time: " + (length - 1) + "s"));
        screen.findViewById(R.id.fragment_speak_question_stop_container).performClick();
        return dialog();
    }

    /** Opens a tab of the task page and returns the page it shows. */
    private static View tab(SpeakQuestionActivity screen, String tab, Class<?> page) {
        // The tab button is found by its label text anywhere in the window.
        find(screen.getWindow().getDecorView(), tab).performClick();
        TestApp.idle();
        // The page is chosen by fragment class among all the screen's fragments; if none matches,
        // null comes back and records() fails on it.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static ListView records(SpeakQuestionActivity screen, String tab, Class<?> page) {
        return tab(screen, tab, page).findViewById(R.id.fragment_records_listview);
    }

    /** Uploads a recording of the logged-in user and syncs the answer naming it, as the app does. */
    private static String uploadRecording(int qId, int qContentId, long createTime) throws Exception {
        // The upload content is a few fixed bytes sent as the multipart field "file"; only the
        // file name the server returns matters to the tests.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.mp3",
                RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{(byte) 0xFF, (byte) 0xFB, 0x10, (byte) 0xC0})).build();
        // The server ties the upload to the user in the userId header, so this must run after a
        // login.
        Request request = new Request.Builder().url(TestApp.server.baseUrl() + "/fileUpload/uploadAudio.shtml")
                .header("userId", AccountUtil.getUserInfo().uuid).post(body).build();
        String name;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The returned respObject.fileName is the name that the sync below stores and that
            // later lists and playback URLs are built from.
            name = JSON.parseObject(response.body().string()).getJSONObject("respObject").getString("fileName");
        }
        // The sync records one done attempt of question qId with one answer for qContentId whose
        // content is the uploaded name and file_upload 1; createTime, in milliseconds, becomes the
        // recording's listed date.
        TestApp.post("/examNewInfo/syncToeflKyExams.shtml", "clientType", "3", "ifAppData", "0", "message",
                "[{qId:" + qId + ",isDone:1,QCategory:114,createTime:'" + createTime + "',examNewAnswerList:[{qContentId:"
                        + qContentId + ",answerContent:'" + name + "',file_upload:1,createTime:'" + createTime + "'}]}]");
        return name;
    }

    private static JSONArray serverRecordings(String path, int qId) throws Exception {
        // One page of size 100 returns every recording of the question the tests create.
        return JSON.parseObject(TestApp.post(path, "qId", String.valueOf(qId), "pageSize", "100", "pageNo", "1"))
                .getJSONObject("respObject").getJSONArray("data");
    }

    private static String date(long time) {
        // The pattern of the recordings lists' dates, so an expected row text can be built from a
        // millisecond time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    private static String playing() {
        MediaPlayer player = MediaPlayUtil.getInstance();
        // null while the shared player is not playing, so an assertion on a stopped player shows
        // null rather than the last source set.
        return player.isPlaying() ? shadowOf(player).getDataSource().toString() : null;
    }

    /** J28: a recording is reviewed, saved, uploaded under the server's name, offered for sharing and listed. */
    @Test
    public void recordingIsSavedUploadedSharedAndListed() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800001428");
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 1", "1301");

        // Task 1's countdown starts at 45 seconds.
        Dialog review = record(screen, 45);
        assertEquals("录制完成：1s", text(review.getWindow().getDecorView(), R.id.view_stop_record_time));
        review.findViewById(R.id.view_stop_record_play).performClick();
        TestApp.idle();
        // Recordings go into a folder named after the title with its spaces removed, "TPO 1-Task
        // 1" giving TPO1-Task1; the new recording is the only file there.
        File recorded = new File(CacheManager.getInstance().getRecordCachePath() + "/TPO1-Task1").listFiles()[0];
        assertEquals(DataSource.toDataSource(app, android.net.Uri.fromFile(recorded)).toString(), playing());

        review.findViewById(R.id.view_stop_record_save).performClick();
        // Save uploads the recording; the result arrives as a new dialog distinct from the review.
        TestApp.waitFor(() -> dialog() != null && dialog() != review);
        assertNotNull(find(dialog().getWindow().getDecorView(), "上传成功，分享给好友"));
        JSONArray mine = serverRecordings("/examNewInfo/selectMyVideos.shtml", 1301);
        String name = mine.getJSONObject(0).getString("videoName");
        assertEquals(1, mine.size());
        // A file carrying the server's name sits next to the recording, in the same folder.
        assertTrue(new File(recorded.getParentFile(), name).exists());
        // The local database now counts one done attempt for question 1301.
        assertEquals(1, ToeflDbManager.getExamNewInfoDbDoneCountByqId(app, 1301, 1));

        dialog().findViewById(R.id.view_center_share_weixin).performClick();
        TestApp.idle();
        // No toast means the share tap raised no message.
        assertNull(ShadowToast.getTextOfLatestToast());
        ListView records = records(screen, "练习记录", SpeakRecordMineFragment.class);
        // The mine list loads after the tab opens, so the test waits for its row; its date comes
        // from the server's createDate in milliseconds.
        TestApp.waitFor(() -> records.getChildCount() == 1);
        assertEquals(date(Long.parseLong(mine.getJSONObject(0).getString("createDate"))),
                text(records.getChildAt(0), R.id.item_mine_records_name));

        // The server's answer to whether the task is a favourite comes before the tap.
        TestApp.waitForHttp();
        screen.findViewById(R.id.fragment_speak_question_collect).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is checked on the server under 1301011, the same id the recordings use as
        // their qContentId.
        assertTrue(JSON.parseObject(TestApp.post("/collect/is.shtml", "collectId", "1301011", "collectType", "1"))
                .getJSONObject("respObject").getBooleanValue("isCollect"));
    }

    /** J29: a classmate's recording plays and takes one like; the model answer is shown; "more" shares it. */
    @Test
    public void classmatesRecordingPlaysAndTakesALike() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800001429");
        // A first user uploads the recording; logging in as a second user makes it a classmate's
        // recording on the list.
        String name = uploadRecording(1301, 1301011, System.currentTimeMillis());
        TestApp.login("13800002429");
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 1", "1301");

        ListView classmates = records(screen, "同学录音", SpeakRecordStudentFragment.class);
        TestApp.waitFor(() -> classmates.getChildCount() == 1);
        View row = classmates.getChildAt(0);
        // The classmate is shown by the name formed from the last four digits of the uploader's
        // login number.
        assertEquals("用户1429", text(row, R.id.item_students_records_name));
        assertEquals("0", text(row, R.id.item_students_records_thumbsup_num));
        row.findViewById(R.id.item_students_records_record).performClick();
        TestApp.idle();
        // A classmate's recording plays from a media URL ending in the server's file name.
        assertEquals(DataSource.toDataSource("https://media.example/upload/fileupload/" + name).toString(), playing());

        row.findViewById(R.id.item_students_records_thumbsup).performClick();
        // The count changes only once the server has taken the like; the second tap below only
        // brings a toast.
        TestApp.waitFor(() -> "1".equals(text(row, R.id.item_students_records_thumbsup_num)));
        row.findViewById(R.id.item_students_records_thumbsup).performClick();
        TestApp.waitFor(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject server = serverRecordings("/examNewInfo/selectOtherVideos.shtml", 1301).getJSONObject(0);
        assertEquals(1, server.getIntValue("likeCount"));
        assertEquals("0", server.getString("myLikeness"));
        // A redrawn row, as when scrolled back in, still shows the like.
        ((BaseAdapter) classmates.getAdapter()).notifyDataSetChanged();
        TestApp.idle();
        assertEquals("1", text(classmates.getChildAt(0), R.id.item_students_records_thumbsup_num));

        row.findViewById(R.id.item_students_records_more).performClick();
        // "more" starts the share screen directly, with the share model as an extra.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share title begins with the uploader's name followed by a space.
        assertTrue(((ShareModle) share.getSerializableExtra("sharemodel")).title.startsWith("用户1429 "));

        View model = tab(screen, "名师范例", SpeakFamousFragment.class);
        assertTrue(text(model, R.id.fragment_speak_famous_content).startsWith("The teacher who influenced me most was my high school chemistry teacher"));
    }

    /** J30: my local recording and my uploaded one are listed with their dates, and each plays. */
    @Test
    public void myLocalAndUploadedRecordingsAreListedAndPlay() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800001430");
        // One day earlier (86400000 ms), so the uploaded row's date differs from the local one's.
        long uploaded = System.currentTimeMillis() - 86400000L;
        String name = uploadRecording(1302, 1302011, uploaded);
        // A recording saved on this device that is not uploaded yet.
        ToeflDbManager.addExamNewInfoDb(app, new ExamNewInfoDb(1302, 1, 4103, 114));
        // The local attempt is stored first so its generated id can be read back and given to the
        // answer.
        ExamNewInfoDb attempt = ToeflDbManager.getExamNewInfoDb(app, "1302").get(0);
        // The answer names the file created below and uses the same qContentId as the uploaded
        // recording.
        ExamNewAnswerDb local = new ExamNewAnswerDb(1302, attempt.id, 1302011, 0, 0, "1700000000000.mp3");
        ToeflDbManager.addExamNewAnswerDb(app, local);
        File file = new File(CacheManager.getInstance().getRecordCachePath() + "/TPO1-Task2/1700000000000.mp3");
        file.getParentFile().mkdirs();
        // An empty file is enough, since the shadowed player gets its duration from the provider
        // set in setUp.
        new FileOutputStream(file).close();
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 2", "1302");

        ListView records = records(screen, "练习记录", SpeakRecordMineFragment.class);
        TestApp.waitFor(() -> records.getChildCount() == 2);
        // The local recording is listed first and the uploaded one second; the local date comes
        // from the answer's createTime.
        assertEquals(date(Long.parseLong(local.createTime)), text(records.getChildAt(0), R.id.item_mine_records_name));
        assertEquals(date(uploaded), text(records.getChildAt(1), R.id.item_mine_records_name));
        records.getChildAt(0).findViewById(R.id.item_mine_records_record).performClick();
        TestApp.idle();
        assertEquals(DataSource.toDataSource(app, android.net.Uri.fromFile(file)).toString(), playing());
        records.getChildAt(1).findViewById(R.id.item_mine_records_record).performClick();
        TestApp.idle();
        // My uploaded recordings play from a different URL prefix than classmates' ones.
        assertEquals(DataSource.toDataSource("https://files-bucket.storage.example/upload/fileupload/" + name).toString(), playing());
    }

    /** The countdown is 45 s for tasks 1 and 2 and 60 s for tasks 3 to 6 (J28 sees it count down). */
    @Test
    public void countdownLengthComesFromTheTaskName() {
        MainActivity main = TestApp.home();
        String[][] tasks = {{"TPO 1-Task 1", "1301", "45"}, {"TPO 2-Task 2", "2302", "45"}, {"TPO 1-Task 3", "1303", "60"},
                {"TPO 2-Task 6", "2306", "60"}};
        for (String[] task : tasks) {
            SpeakQuestionActivity screen = open(main, task[0], task[1]);
            // The task number in the title sets the length, e.g. "TPO 2-Task 6" shows 60s and "TPO
            // 2-Task 2" 45s.
            assertEquals("Recording Time: " + task[2] + "s", text(screen, R.id.fragment_speak_question_record_time));
            // Each screen is closed through the controller before the next open replaces it.
            controller.pause().stop().destroy();
        }
    }

    /** A failed upload shows the failure view; the recording stays saved on the device and listed. */
    /** Leaving the task screen while recording stops the recording on the next tick. */
    @Test
    public void leavingMidRecordingStopsIt() {
        SpeakQuestionActivity screen = open(TestApp.home(), "TPO 1-Task 1", "1301");
        screen.findViewById(R.id.fragment_speak_question_record_container).performClick();
        // isStart is the question fragment's static flag that is set while recording; waiting for
        // it makes sure recording began before the destroy.
        TestApp.waitFor(() -> SpeakQuestionFragment.isStart);
        controller.pause().stop().destroy();

        // The flag clears on a later tick rather than during destroy, so the test waits for it; no
        // review dialog may appear for the abandoned recording.
        TestApp.waitFor(() -> !SpeakQuestionFragment.isStart);
        assertNull(dialog());
    }

    @Test
    public void failedUploadShowsFailureAndKeepsTheRecording() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800001431");
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 1", "1301");
        Dialog review = record(screen, 45);
        // Stopping the server only after recording makes just the upload fail.
        TestApp.server.stop();
        review.findViewById(R.id.view_stop_record_save).performClick();
        TestApp.waitFor(() -> dialog() != null && dialog() != review);

        assertNotNull(find(dialog().getWindow().getDecorView(), "上传失败"));
        // The answer stays in the database, and its content names the local file.
        List<ExamNewAnswerDb> saved = ToeflDbManager.getExamNewAnswerDbByQID(app, "1301");
        assertEquals(1, saved.size());
        assertTrue(new File(CacheManager.getInstance().getRecordCachePath() + "/TPO1-Task1/" + saved.get(0).answerContent).exists());
        ListView records = records(screen, "练习记录", SpeakRecordMineFragment.class);
        // The row comes from the device's database, so it is listed even with the server stopped.
        assertEquals(1, records.getChildCount());
    }

    /** Logged out, a like starts no screen and changes nothing on the server; a favourite opens the landing page. */
    @Test
    public void likeLoggedOutDoesNothingAndFavouriteOpensTheLandingPage() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800001432");
        uploadRecording(1301, 1301011, System.currentTimeMillis());
        // Deleting the login file logs out, while the uploaded recording stays on the server.
        AccountUtil.deleteLoginUserFile(app);
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 1", "1301");
        ListView classmates = records(screen, "同学录音", SpeakRecordStudentFragment.class);
        TestApp.waitFor(() -> classmates.getChildCount() == 1);

        // Clearing the queue lets the check below see only what the like tap starts.
        shadowOf(app).clearNextStartedActivities();
        classmates.getChildAt(0).findViewById(R.id.item_students_records_thumbsup).performClick();
        TestApp.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("0", text(classmates.getChildAt(0), R.id.item_students_records_thumbsup_num));
        // The server still reports no likes, so the tap sent nothing.
        assertEquals(0, serverRecordings("/examNewInfo/selectOtherVideos.shtml", 1301).getJSONObject(0).getIntValue("likeCount"));
        screen.findViewById(R.id.fragment_speak_question_collect).performClick();
        // Logged out, the favourite tap opens the landing page.
        assertEquals(LandingPageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** J29, J30: in each recordings list, a recording tapped again after another one started plays again. */
    @Test
    public void recordingTappedAgainAfterAnotherPlaysAgain() throws Exception {
        MainActivity main = TestApp.home();
        long now = System.currentTimeMillis();
        TestApp.login("13800001433");
        // Two uploads per user, one second apart, so each list gets two rows.
        String[] theirs = {uploadRecording(1301, 1301011, now), uploadRecording(1301, 1301011, now - 1000)};
        TestApp.login("13800002433");
        String[] mine = {uploadRecording(1301, 1301011, now), uploadRecording(1301, 1301011, now - 1000)};
        SpeakQuestionActivity screen = open(main, "TPO 1-Task 1", "1301");

        ListView classmates = records(screen, "同学录音", SpeakRecordStudentFragment.class);
        TestApp.waitFor(() -> classmates.getChildCount() == 2);
        // Taps row 0, then row 1, then row 0 again; the last tap must start row 0 anew even though
        // the player was last set to row 1.
        for (int row : new int[]{0, 1, 0}) {
            classmates.getChildAt(row).findViewById(R.id.item_students_records_record).performClick();
            TestApp.idle();
        }
        assertEquals(DataSource.toDataSource("https://media.example/upload/fileupload/" + theirs[0]).toString(), playing());

        ListView records = records(screen, "练习记录", SpeakRecordMineFragment.class);
        TestApp.waitFor(() -> records.getChildCount() == 2);
        // The same three taps on my own list, whose recordings play from the other URL prefix.
        for (int row : new int[]{0, 1, 0}) {
            records.getChildAt(row).findViewById(R.id.item_mine_records_record).performClick();
            TestApp.idle();
        }
        assertEquals(DataSource.toDataSource("https://files-bucket.storage.example/upload/fileupload/" + mine[0]).toString(), playing());
    }
}

/*
 * Robolectric tests of the listening entry, the set and topic lists and the download of media
 * packs. Each test starts the server, walks from the main screen to a list by clicking and taps
 * rows. It checks the row's status text, the files unpacked into the cache folder and the activity
 * started next. Network type is set through the ConnectivityManager shadow, and failures come from
 * stopping the server or pointing the toefl.api property at a port with nothing listening. TestApp
 * also sends progress and failure reports to the lists directly.
 */
package com.solverix.toefl.activity.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayout;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.CarefulModel;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.utils.DownloadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/** J19, J20: the listening entry, the lists and the download of the media packs. */
@RunWith(RobolectricTestRunner.class)
public class ListeningListTest {

    @Before
    public void setUp() throws Exception {
        // Started before each test because the packs downloaded below come from this server.
        TestApp.startServer();
    }

    /** J19: the word of the day comes from the bundled list and both tiles open the listening list. */
    @Test
    public void entryShowsWordOfTheDayAndOpensList() {
        ListeningModeSelectActivity entry = openEntry();
        TextView word = entry.findViewById(R.id.activity_listening_mode_vip_word);
        TextView sentence = entry.findViewById(R.id.activity_listening_mode_content);
        // The asset is read as one string, and the shown sentence must occur somewhere in it.
        String words = readAsset("everydayword.json");
        assertTrue(words.contains(sentence.getText().toString()));
        // Both texts are emptied first, so the refresh has to fill them again. Without this, an
        // unchanged sentence would pass even if the refresh did nothing.
        sentence.setText("");
        word.setText("");
        entry.findViewById(R.id.activity_listening_mode_refresh).performClick();
        assertTrue(sentence.length() > 0 && words.contains(sentence.getText().toString()));
        assertTrue(word.getText().toString().startsWith("听力重难点词汇："));

        entry.findViewById(R.id.activity_listening_mode_fanting).performClick();
        // The first tile's start is read as an intent through getNextStartedActivity, which also
        // takes it off the queue before the second tile is checked through next().
        assertEquals(ListeningListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        entry.findViewById(R.id.activity_listening_mode_zhenti).performClick();
        assertTrue(TestApp.next() instanceof ListeningListActivity);
    }

    /** J20: a second list opened while the first is still open (a second tap) builds its own pages. */
    @Test
    public void secondListWhileFirstIsOpenShowsItsSets() {
        ListeningModeSelectActivity entry = openEntry();
        // The first list is taken off with next() but left open. The list from the second tap must
        // still show its own first set, TPO 1.
        entry.findViewById(R.id.activity_listening_mode_zhenti).performClick();
        TestApp.next();
        entry.findViewById(R.id.activity_listening_mode_zhenti).performClick();
        RecyclerView sets = TestApp.next().findViewById(R.id.fragment_read_tpo_list_recyclerview);
        assertEquals("TPO 1", ((TextView) sets.getChildAt(0).findViewById(R.id.item_tpo_list_name)).getText().toString());
    }

    /**
     * J20: an item not yet downloaded asks about mobile data, downloads and unzips its pack from the
     * server into the folder the screens read, and then opens its summary.
     */
    @Test
    public void itemDownloadsItsPackThenOpens() throws Exception {
        ListeningQuestionListActivity list = openSet(0);
        onMobileData();
        ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);
        assertEquals("未下载", rowText(rows, 0, R.id.item_listening_question_list_time));

        // Position and id 0 select the first conversation of TPO 1, which has not been downloaded
        // yet.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // On mobile data the tap asks first, and only the positive button starts the download.
        assertEquals("流量提醒", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File pack = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1");
        // The row's time text is emptied once the pack has landed, so the test waits for that
        // before it looks at the files.
        TestApp.waitFor(() -> "".equals(rowText(rows, 0, R.id.item_listening_question_list_time)));

        assertTrue(new File(pack, "tpo1_c1.mp3").isFile());
        assertTrue(new File(pack, "tpo1_c1_q3_excerpt.mp3").isFile());
        assertTrue(new File(pack, "tpo1_c1.jpg").isFile());
        CarefulModel lines = JSON.parseObject(new String(Files.readAllBytes(new File(pack, "TPO1-Conversation1.json").toPath()),
                StandardCharsets.UTF_8), CarefulModel.class);
        assertTrue(lines.sentence.get(0).entext.startsWith("Student: Hi, I'm looking for a book"));
        assertTrue(lines.sentence.get(0).cntext.startsWith("学生：你好"));
        // No .zip is left beside the folder, so the archive is removed after unpacking.
        assertFalse(new File(pack.getPath() + ".zip").exists());

        // A tap on the row that is now downloaded opens the summary, with the item's title in the
        // intent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity summary = TestApp.next();
        assertTrue(summary instanceof ListeningSummaryActivity);
        assertEquals("TPO 1-Conversation 1", summary.getIntent().getStringExtra("title"));
    }

    /** J20: by topic, a group's chip lists the items of that topic. */
    @Test
    public void topicChipListsItsItems() {
        openEntry().findViewById(R.id.activity_listening_mode_zhenti).performClick();
        Activity lists = TestApp.next();
        lists.findViewById(R.id.activity_listening_list_topic).performClick();
        // 100 ms of clock time lets the topic fragment load and lay out its groups before they are
        // scanned.
        TestApp.idleFor(100);
        ExpandableListView groups = lists.findViewById(R.id.fragment_listening_topic_list_listview);
        FlexboxLayout chips = null;
        // The groups are searched by their subtopic name and not by index. chips stays null if no
        // visible group matches.
        for (int i = 0; i < groups.getChildCount(); i++) {
            TextView name = groups.getChildAt(i).findViewById(R.id.item_subtopic_list_child_textview);
            if (name != null && "Academic advising".equals(name.getText().toString())) {
                chips = groups.getChildAt(i).findViewById(R.id.flexbox_layout);
            }
        }
        assertEquals("Office hours", ((TextView) chips.getChildAt(0)).getText().toString());
        chips.getChildAt(0).performClick();
        Activity topic = TestApp.next();
        TestApp.idleFor(100);
        ListView rows = topic.findViewById(R.id.activity_listen_question_list_recyclerview);
        // The topic holds exactly two items, in this order.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("TPO 1-Conversation 2", ((QuestionsDb) rows.getAdapter().getItem(0)).qName);
        assertEquals("TPO 2-Conversation 2", ((QuestionsDb) rows.getAdapter().getItem(1)).qName);
    }

    /**
     * J20 download states: a failed download shows "下载失败" and leaves the item closed (a tap
     * downloads again); bytes arriving show the progress ring; a finished pack opens the item, and
     * a list opened afresh finds its folder.
     */
    @Test
    public void downloadStatesAndOnlyALandedPackOpens() {
        ListeningQuestionListActivity list = openSet(1);
        ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);
        // The api base is saved and replaced with port 1 on loopback, where nothing listens, so
        // this download fails to connect.
        String api = System.getProperty("toefl.api");
        System.setProperty("toefl.api", "http://127.0.0.1:1");
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        TestApp.waitFor(() -> rowText(rows, 1, R.id.item_listening_question_list_time).startsWith("下载失败"));
        // A failed download leaves no folder for the item.
        assertFalse(new File(CacheManager.getInstance().getFileCachePath(), "TPO2-Conversation2").exists());

        // A report of 250 of 1000 bytes for item 2202 switches its row to the progress ring and
        // hides the image.
        TestApp.downloadProgress("2202", "", 250, 1000);
        View row = rows.getChildAt(1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_listening_question_list_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.item_listening_question_list_img).getVisibility());

        // With the api restored, a tap downloads again instead of opening, so no activity is
        // started.
        System.setProperty("toefl.api", api);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertNull(TestApp.next());
        // The tap only starts the download, so the test waits for both the audio file and the
        // emptied status.
        TestApp.waitFor(() -> new File(CacheManager.getInstance().getFileCachePath(), "TPO2-Conversation2/tpo2_c2.mp3").exists()
                && "".equals(rowText(rows, 1, R.id.item_listening_question_list_time)));
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("TPO 2-Conversation 2", TestApp.next().getIntent().getStringExtra("title"));

        // A list started afresh for set 2 finds the download state from the folders. Row 0, never
        // downloaded, still says so, and row 1 opens its summary at once.
        IntentManager.startListeningQuestionListActivity(list, "TPO 2", "2");
        ListView again = TestApp.next().findViewById(R.id.activity_listening_question_list_listview);
        TestApp.idleFor(100);
        assertEquals("未下载", rowText(again, 0, R.id.item_listening_question_list_time));
        again.performItemClick(again.getChildAt(1), 1, 1);
        assertTrue(TestApp.next() instanceof ListeningSummaryActivity);
    }

    /**
     * J20 on a device whose numbers take a decimal comma: a failed download shows its size, on a
     * set's list and on a topic's list alike.
     */
    @Test
    public void failedDownloadShowsItsSizeWithADecimalComma() {
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma, but the expected "0.0M" has a point, so the
        // size text must not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            ListeningQuestionListActivity list = openSet(1);
            // The server is down before the tap, so no bytes arrive and the size shown is 0.0M.
            TestApp.server.stop();
            ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);
            rows.performItemClick(rows.getChildAt(1), 1, 1);
            TestApp.waitFor(() -> rowText(rows, 1, R.id.item_listening_question_list_time).startsWith("下载失败"));
            assertEquals("下载失败:0.0M", rowText(rows, 1, R.id.item_listening_question_list_time));

            // The topic list for this subtopic is started directly through IntentManager to check
            // the same format there.
            IntentManager.startListeningTopicQuestionListActivity(list, "Office hours", "3103");
            ListView topic = TestApp.next().findViewById(R.id.activity_listen_question_list_recyclerview);
            TestApp.idleFor(100);
            topic.performItemClick(topic.getChildAt(0), 0, 0);
            TestApp.waitFor(() -> rowText(topic, 0, R.id.item_listening_question_list_time).startsWith("下载失败"));
            assertEquals("下载失败:0.0M", rowText(topic, 0, R.id.item_listening_question_list_time));
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    /**
     * The server's packs for speaking and writing hold the audio their screens open, from app.db;
     * a name the question bank does not know fails and leaves no folder.
     */
    @Test
    public void packsOfOtherSectionsAndUnknownNames() {
        MainActivity main = TestApp.home();
        File material = new File(CacheManager.getInstance().getFileCachePath());
        // Three downloads start together: a speaking task, a writing task and a name the question
        // bank does not know.
        DownloadUtil.downloadFile(main, "TPO 1-Task 3");
        DownloadUtil.downloadFile(main, "TPO 1-Integrated Writing");
        DownloadUtil.downloadFile(main, "TPO 9-Lecture 9");
        // The failed state of the unknown name and the writing pack's audio are awaited in one
        // condition; the speaking pack is awaited on its own after that.
        TestApp.waitFor(() -> DownloadManager.getInstance().hashMap.get("TPO 9-Lecture 9").getDownloadState() == DownloadManager.DOWNLOAD_STATE_FAIL
                && new File(material, "TPO1-IntegratedWriting/tpo1_w1_lecture.mp3").isFile());
        TestApp.waitFor(() -> new File(material, "TPO1-Task3/tpo1_s3_talk.mp3").isFile());
        assertTrue(new File(material, "TPO1-Task3/tpo1_s3_q.mp3").isFile());
        // The unknown name leaves neither a folder nor an archive behind.
        assertFalse(new File(material, "TPO9-Lecture9").exists());
        assertFalse(new File(material, "TPO9-Lecture9.zip").exists());
    }

    /** J20 on a wifi-only tablet, which has no mobile network: a tap downloads the pack without the mobile-data prompt. */
    @Test
    public void wifiOnlyDeviceDownloadsPack() {
        ListeningQuestionListActivity list = openSet(0);
        // The mobile entry is removed and wifi is made active, as on a device without a mobile
        // radio.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // No alert dialog at all was shown, so the mobile-data prompt is skipped on wifi.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        TestApp.waitFor(() -> new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1/tpo1_c1.mp3").isFile());
    }

    /** J20: a pack that arrives whole but cannot be unpacked (a file holds its folder's name) shows "下载失败", not a finished row, and a tap asks for it again. */
    @Test
    public void packThatCannotBeUnpackedShowsFailure() throws Exception {
        ListeningQuestionListActivity list = openSet(0);
        ListView rows = list.findViewById(R.id.activity_listening_question_list_listview);
        // A plain file is created where the pack's folder would go, so the unpacking cannot create
        // that folder.
        assertTrue(new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1").createNewFile());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        TestApp.waitFor(() -> rowText(rows, 0, R.id.item_listening_question_list_time).startsWith("下载失败"));

        // The full-size report can come before the unpacking fails; the row is still asked for again.
        DownloadFileModel failure = TestApp.failedDownload("1201");
        // The full 1000 of 1000 report arrives first and the failure is passed to updateView after
        // it, so the row sees the complete size before the failure.
        TestApp.downloadProgress("1201", "", 1000, 1000);
        DownloadManager.getInstance().updateView(failure);
        TestApp.idle();
        // After that, a tap must still start a download and not open the summary.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(TestApp.next());
        TestApp.failedDownload("1201");
    }

    /** Puts the device on mobile data, as a phone reports it (type name "MOBILE"). */
    private static void onMobileData() {
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection to "MOBILE", the name a phone reports.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
    }

    private static ListeningModeSelectActivity openEntry() {
        MainActivity main = TestApp.home();
        // The listening tile on the main screen opens the mode select screen.
        main.findViewById(R.id.fragment_prictice_listen_container).performClick();
        return (ListeningModeSelectActivity) TestApp.next();
    }

    /** Opens the question list of the TPO set at the given position, as a user reaches it. */
    static ListeningQuestionListActivity openSet(int position) {
        openEntry().findViewById(R.id.activity_listening_mode_zhenti).performClick();
        Activity lists = TestApp.next();
        // Idling 100 ms lets the recycler bind its holders. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        TestApp.idleFor(100);
        RecyclerView sets = lists.findViewById(R.id.fragment_read_tpo_list_recyclerview);
        sets.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_tpo_list_container).performClick();
        ListeningQuestionListActivity list = (ListeningQuestionListActivity) TestApp.next();
        TestApp.idleFor(100);
        return list;
    }

    private static String rowText(ListView rows, int position, int id) {
        // Only visible rows are children of the list, so the child index is the position minus the
        // first visible position.
        return ((TextView) rows.getChildAt(position - rows.getFirstVisiblePosition()).findViewById(id)).getText().toString();
    }

    private static String readAsset(String name) {
        try {
            java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name);
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // asset as one token.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // An asset that cannot be read fails the calling test through an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}

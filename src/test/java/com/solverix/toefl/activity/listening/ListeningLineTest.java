/*
 * Robolectric tests of the line-by-line listening screen for the first conversation. Each test
 * opens the screen from its summary, then either lets AudioService play or sends progress
 * broadcasts itself. It checks the sentence label, the highlight, the list rows and the notebook
 * against sentence times and texts read from the pack's JSON. ms() turns those times into
 * milliseconds, and row() finds a row by adapter position after letting the list settle.
 */
package com.solverix.toefl.activity.listening;

import static com.solverix.toefl.activity.listening.ListeningPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.CarefulModel;
import com.solverix.toefl.model.LrcCommonModel;
import com.solverix.toefl.service.AudioService;
import com.solverix.toefl.service.MusicServiceSpeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** J24: line-by-line listening. */
@RunWith(RobolectricTestRunner.class)
public class ListeningLineTest {

    /**
     * These fields are set by open(): the screen, its sentence list and the sentences parsed from
     * the pack's JSON, the source of every expected text and time.
     */
    private ListeningLineActivity lines;
    private ListView list;
    private List<LrcCommonModel> sentences;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // The 120000 here matches the duration that progress() reports, so every sentence time
        // falls within it.
        AudioService.install(120000);
    }

    @After
    public void tearDown() {
        // The service is stopped after every test so that playback does not carry over into the
        // next one.
        AudioService.stop();
    }

    /**
     * J24: the pack's sentences are listed and the one the audio is in is highlighted; a tap on a
     * line plays from it; one sentence loops; translation, cover and speed switch; a line takes a
     * note.
     */
    @Test
    public void linesFollowTheAudio() throws Exception {
        open();
        File pack = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1");
        assertTrue(AudioService.playsFile(new File(pack, "tpo1_c1.mp3")));
        assertEquals(sentences.size(), list.getAdapter().getCount());
        assertEquals(sentences.get(0).entext, text(row(0), R.id.item_lrc_line_content_en));

        // Idling to 200 ms past the start of the second sentence puts playback inside it, so the
        // label moves to sentence 2.
        TestApp.idleFor(ms(sentences.get(1).start) + 200);
        TestApp.waitFor(() -> label().equals("第2 / " + sentences.size() + "句"));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.item_lrc_line_left_line).getVisibility());

        // The tap lands on the English text of the fifth row. It must not open a dialog, only make
        // playback jump to that line.
        tap(row(4).findViewById(R.id.item_lrc_line_content_en));
        assertNull(ShadowDialog.getLatestDialog());
        TestApp.waitFor(() -> label().equals("第5 / " + sentences.size() + "句"));
        // A position strictly between the start and end of sentence 5 shows that playback jumped
        // there.
        assertTrue(AudioService.position() > ms(sentences.get(4).start) && AudioService.position() < ms(sentences.get(4).end));

        // With the loop on, idling for the sentence's length plus 300 ms would run past its end.
        // The position coming back below the end, with the label still at 5, shows that playback
        // went back to the sentence's start.
        lines.findViewById(R.id.activity_listening_lines_detail_model).performClick();
        TestApp.idleFor(ms(sentences.get(4).end) - ms(sentences.get(4).start) + 300);
        TestApp.waitFor(() -> AudioService.position() < ms(sentences.get(4).end));
        assertEquals("第5 / " + sentences.size() + "句", label());

        lines.findViewById(R.id.activity_listening_lines_translate).performClick();
        TestApp.idle();
        // Turning translation on fills the Chinese line from cntext and shows it; the second click
        // hides it again.
        assertEquals(sentences.get(4).cntext, text(row(4), R.id.item_lrc_line_content_cn));
        assertEquals(View.VISIBLE, row(4).findViewById(R.id.item_lrc_line_content_cn).getVisibility());
        lines.findViewById(R.id.activity_listening_lines_translate).performClick();
        TestApp.idle();
        assertEquals(View.GONE, row(4).findViewById(R.id.item_lrc_line_content_cn).getVisibility());

        lines.findViewById(R.id.activity_listening_lines_detail_quanwen).performClick();
        // The cover hides the list with INVISIBLE, and a click on the cover text shows the list
        // again.
        assertEquals(View.INVISIBLE, lines.findViewById(R.id.activity_listening_lines_container).getVisibility());
        assertEquals(View.VISIBLE, lines.findViewById(R.id.activity_listening_lines_cover_txt).getVisibility());
        lines.findViewById(R.id.activity_listening_lines_cover_txt).performClick();
        assertEquals(View.VISIBLE, lines.findViewById(R.id.activity_listening_lines_container).getVisibility());

        lines.findViewById(R.id.activity_listening_lines_detail_speed).performClick();
        // The speed menu opens in a popup window, so its 0.75 option is reached through the latest
        // popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_speed_selector_075).performClick();
        TestApp.idle();
        assertEquals("0.75 x", text(lines.getWindow().getDecorView(), R.id.activity_listening_lines_detail_speed));
        // The speed is read from the static field on MusicServiceSpeed and must be exactly 0.75.
        assertEquals(0.75f, MusicServiceSpeed.mCurrMusicSpeed, 0);

        row(4).findViewById(R.id.item_lrc_line_right_img).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.view_add_note_edittext)).setText("the professor's reserve list");
        note.findViewById(R.id.view_add_note_add).performClick();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // The notebook is queried by qid 1201, and its first row must hold the fifth sentence and
        // the typed note.
        NoteBookDb saved = ToeflDbManager.getNoteBookDbByQid(lines, 1201).get(0);
        assertEquals(sentences.get(4).entext, saved.sentence);
        assertEquals("the professor's reserve list", saved.note);
    }

    /**
     * The sentence for a playback time: the one whose [start, end) holds it; in a gap between
     * sentences the highlight stays where it was.
     */
    @Test
    public void sentenceFoundForPlaybackTime() throws Exception {
        open();
        // Playback is paused first, so only the broadcasts below move the highlight.
        lines.findViewById(R.id.activity_listening_lines_detail_play).performClick();
        TestApp.idle();
        assertTrue(!AudioService.player.isReallyPlaying());
        String of = " / " + sentences.size() + "句";
        // Taking sentence 3 as the example: its start and its end minus 1 ms both fall in [start,
        // end). Its exact end lies outside that range, and since no other sentence holds that
        // time, the label keeps showing 3.
        progress(ms(sentences.get(2).start));
        assertEquals("第3" + of, label());
        progress(ms(sentences.get(2).end) - 1);
        assertEquals("第3" + of, label());
        progress(ms(sentences.get(2).end));
        assertEquals("第3" + of, label());
        // Going back to the first sentence's start shows that the lookup moves backwards as well.
        progress(ms(sentences.get(0).start));
        assertEquals("第1" + of, label());
        int last = sentences.size() - 1;
        // The midpoint of the last sentence checks the final index, which is shown as the sentence
        // count.
        progress((ms(sentences.get(last).start) + ms(sentences.get(last).end)) / 2);
        assertEquals("第" + sentences.size() + of, label());
    }

    /** An item whose audio record the question bank lacks closes line-by-line listening. */
    @Test
    public void itemWithoutAudioRecordCloses() {
        ListeningSummaryActivity summary = ListeningPracticeTest.openSummary(0);
        // The row is deleted from the bank before the click, so the screen opens without that
        // record.
        ListeningPracticeTest.bank("delete from questiondocument where QID = ? and DocType = 5", 1201);
        summary.findViewById(R.id.activity_listening_summary_exercise).performClick();
        // The line screen is started and then finishes itself at once.
        assertTrue(TestApp.next().isFinishing());
    }

    /** Opens line-by-line listening of TPO 1-Conversation 1 from its summary, as a user does. */
    private void open() throws Exception {
        ListeningPracticeTest.openSummary(0).findViewById(R.id.activity_listening_summary_exercise).performClick();
        lines = (ListeningLineActivity) TestApp.next();
        // The service is run only once the screen exists; from here on the tests read playback
        // through AudioService.
        AudioService.run();
        list = lines.findViewById(R.id.activity_listening_lines_list);
        File json = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1/TPO1-Conversation1.json");
        // The expected sentences come from the same JSON in the pack folder that the screen shows,
        // so they match whatever the downloaded pack held.
        sentences = JSON.parseObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8), CarefulModel.class).sentence;
    }

    /** A finger's tap on the first word of a text. */
    private static void tap(View text) {
        long now = SystemClock.uptimeMillis();
        // Two pixels inside the padding lands on the first character of the first line.
        float x = text.getPaddingLeft() + 2;
        float y = text.getPaddingTop() + 2;
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which makes a tap rather than
        // a long press or a drag.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    /** Reports a playback position as the service does while it plays. */
    private void progress(int ms) {
        // The progress and duration travel as extras, and the duration 120000 matches the audio
        // installed in setUp.
        lines.sendBroadcast(new Intent("com.toelf.listening.new.update.progress").putExtra("currentProgress", ms)
                .putExtra("currentDuration", 120000));
        TestApp.idle();
    }

    private String label() {
        return text(lines, R.id.activity_listening_lines_num);
    }

    private View row(int position) {
        // Idling 50 ms lets the list lay out. A child's index is its adapter position minus the
        // first visible position, so row(4) with position 2 first visible is child 2.
        TestApp.idleFor(50);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int ms(String seconds) {
        // The JSON holds times as decimal seconds in strings, so "1.5" gives 1500 ms. The cast
        // drops any fraction of a millisecond.
        return (int) (Double.valueOf(seconds) * 1000);
    }
}

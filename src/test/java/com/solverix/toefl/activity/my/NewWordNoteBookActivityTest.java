/*
 * Drives the new-word book and the word detail screen as a user would. Words go straight into the
 * local database through ToeflDbManager with chosen creation times, then the book is opened from
 * the dashboard and its RecyclerView rows are read through their bound view holders. The row and
 * text helpers only work on positions that are laid out, so the tests scroll or idle before
 * reading. Speech is read through Robolectric's text-to-speech shadow. The last two tests delay
 * the load or close the screen early to check that late results are handled.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.manager.ToeflDBHelper;
import com.solverix.toefl.manager.ToeflDbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** J33, J34: the new-word book and the word detail. */
@RunWith(RobolectricTestRunner.class)
public class NewWordNoteBookActivityTest {

    /**
     * 24*60*60 is computed as int (86,400) and then multiplied by 1000L, giving the long
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test can open the home screen and post to TestApp's
        // server.
        TestApp.startServer();
    }

    /**
     * J33: the saved words are grouped by day with phonetic and meanings from the dictionary; a
     * tap on the phonetic speaks the word; in manage mode, check-all and one box unticked removes
     * the other words, which are kept with status 1 and no longer listed.
     */
    @Test
    public void wordsGroupedByDaySpokenAndCheckedOnesRemoved() {
        MainActivity main = TestApp.home();
        // Noon, so that a second before is still the same day.
        Calendar noon = Calendar.getInstance();
        // Only the hour is set, so minutes and seconds keep their current values. At 12:30, for
        // example, now - 1000 is 12:29:59 on the same day, and now - DAY falls on the day before.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long now = noon.getTimeInMillis();
        // Creation times decide both the day group and the order: acid goes to yesterday's group,
        // while drop and absorb go to today's group with absorb newer.
        saveWord("acid", now - DAY);
        saveWord("drop", now - 1000);
        saveWord("absorb", now);
        Activity book = openBook(main);
        RecyclerView rows = book.findViewById(R.id.recyclerview);
        // Newest first: header, absorb, drop, footer; header, acid, footer.
        assertEquals(7, rows.getAdapter().getItemCount());
        // Day headers use the MM月dd日 pattern of the group's day. Today's group comes first because
        // it is the newest.
        assertEquals(new SimpleDateFormat("MM月dd日").format(now), text(rows, 0, R.id.title));
        assertEquals("absorb", text(rows, 1, R.id.title));
        // Row 2 is drop. Its phonetic and its two meaning lines joined by a newline come from the
        // dictionary, not from the saved row.
        assertEquals("/drɒp/", text(rows, 2, R.id.tv_phon));
        assertEquals("n.滴\nv.落下；下降", text(rows, 2, R.id.tv_translate));
        assertEquals(new SimpleDateFormat("MM月dd日").format(now - DAY), text(rows, 4, R.id.title));
        assertEquals("acid", text(rows, 5, R.id.title));

        // Row 1 is absorb, so tapping its phonetic speaks absorb.
        row(rows, 1).findViewById(R.id.phon_container).performClick();
        assertEquals("absorb", lastSpoken());

        // The right toolbar text switches on manage mode. The same view changes its label and the
        // bottom delete bar appears, which the next two asserts check.
        book.findViewById(R.id.toolbar_right_txt).performClick();
        assertEquals("完成", ((TextView) book.findViewById(R.id.toolbar_right_txt)).getText().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.view_bottom_notebook).getVisibility());
        // Checks every word; unticking acid afterwards leaves absorb and drop to delete.
        book.findViewById(R.id.ll_checkbox).performClick();
        // Row 5 may not have a view holder yet, and row() would then throw on null, so the list is
        // scrolled and given time to lay out first.
        rows.scrollToPosition(5);
        TestApp.idleFor(100);
        row(rows, 5).findViewById(R.id.v_checkbox).performClick();
        book.findViewById(R.id.tv_delete).performClick();
        TestApp.idle();
        // Deleting only marks the rows: the removed words remain with status 1, while acid keeps
        // status 0.
        assertEquals(1, ToeflDbManager.newWordDbIsAdded(app, "absorb").get(0).status.intValue());
        assertEquals(1, ToeflDbManager.newWordDbIsAdded(app, "drop").get(0).status.intValue());
        assertEquals(0, ToeflDbManager.newWordDbIsAdded(app, "acid").get(0).status.intValue());

        // Reopening reads the database again. Only yesterday's group is left: header, acid,
        // footer, which makes 3 items.
        RecyclerView again = openBook(main).findViewById(R.id.recyclerview);
        assertEquals(3, again.getAdapter().getItemCount());
        assertEquals("acid", text(again, 1, R.id.title));
    }

    /** J34: a word's row opens its detail: phonetic, meanings, then each sense with its sample sentence. */
    @Test
    public void wordDetailShowsTranslationsAndSamples() {
        MainActivity main = TestApp.home();
        // One word gives a single group, so position 1 is drop right after the header.
        saveWord("drop", System.currentTimeMillis());
        row(openBook(main).findViewById(R.id.recyclerview), 1).findViewById(R.id.container).performClick();
        Activity detail = TestApp.next();
        assertEquals("drop", ((TextView) detail.findViewById(R.id.tv_word)).getText().toString());
        assertEquals("/drɒp/", ((TextView) detail.findViewById(R.id.tv_phon)).getText().toString());
        assertEquals("n.滴\nv.落下；下降", ((TextView) detail.findViewById(R.id.tv_translate)).getText().toString());

        // The senses list fills in later than the header fields, so 300 ms are idled before
        // reading it.
        TestApp.idleFor(300);
        RecyclerView senses = detail.findViewById(R.id.recyclerview);
        // Two senses, matching the two meaning lines; position 1 is the verb sense with its
        // English and Chinese samples.
        assertEquals(2, senses.getAdapter().getItemCount());
        assertEquals("v.落下；下降", text(senses, 1, R.id.item_word_detail_sense));
        assertEquals("The temperature dropped at night.", text(senses, 1, R.id.item_word_detail_sample));
        assertEquals("夜里气温下降了。", text(senses, 1, R.id.item_word_detail_cn_sample));

        detail.findViewById(R.id.phon_container).performClick();
        assertEquals("drop", lastSpoken());
    }

    /** J33: words read after the book is on screen are shown; the worker thread changes no view itself. */
    @Test
    public void wordsReadAfterBookIsShownAppear() {
        MainActivity main = TestApp.home();
        saveWord("drop", System.currentTimeMillis());
        Activity book;
        // The database answers only once the book is laid out.
        synchronized (ToeflDBHelper.getInstance(app)) {
            // The click, the activity start and the 100 ms idle all happen while this thread holds
            // the helper's monitor, so the book is on screen before its words can be read.
            main.findViewById(R.id.fragment_prictice_newword_book).performClick();
            book = TestApp.next();
            TestApp.idleFor(100);
        }
        RecyclerView rows = book.findViewById(R.id.recyclerview);
        // After the lock is released, the test polls until header, drop and footer are present. It
        // then checks that the late result also made the list visible.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals("drop", text(rows, 1, R.id.title));
    }

    /** J33, J34: the user leaves the book before its words are read, or a word's detail before its senses are; nothing touches the closed screen. */
    @Test
    public void leavingBeforeLoadIsHarmless() throws Exception {
        MainActivity main = TestApp.home();
        // Runs TestApp's early-leave scenario for the book screen first; the same test then does
        // the same for the detail screen.
        TestApp.leaveBeforeLoad(NewWordNoteBookActivity.class);

        saveWord("drop", System.currentTimeMillis());
        row(openBook(main).findViewById(R.id.recyclerview), 1).findViewById(R.id.container).performClick();
        // The detail intent is taken instead of calling TestApp.next. This lets the test push the
        // screen through setup and straight to destroy before its senses arrive.
        Intent detail = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WordDetailActivity.class, detail).setup().pause().stop().destroy();
        // Idling after destroy lets the pending load finish. The test passes as long as nothing
        // throws.
        TestApp.idleFor(300);
    }

    /** A word as the word popup saves it, on the given day. */
    private void saveWord(String word, long time) {
        NewWordDb db = new NewWordDb(1201, word);
        // The creation time is stored as the decimal string of epoch milliseconds, which is what
        // the day grouping reads.
        db.createTime = String.valueOf(time);
        ToeflDbManager.addNewWordDb(app, db);
    }

    /** Taps "生词本" on the dashboard and waits for the words to load. */
    private static Activity openBook(MainActivity main) {
        main.findViewById(R.id.fragment_prictice_newword_book).performClick();
        Activity book = TestApp.next();
        // Waits until the list is shown and then idles 100 ms more, so the first rows have bound
        // view holders for row() and text().
        TestApp.waitFor(() -> book.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        TestApp.idleFor(100);
        return book;
    }

    /** The word the app's speech engine said last, once the engine reports ready as the system's does. */
    private static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Calls the init listener with SUCCESS by hand, because the shadow engine never reports
        // ready on its own.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    private static View row(RecyclerView rows, int position) {
        // Throws a NullPointerException if the position has no bound view holder, for example when
        // it is scrolled off or not laid out yet.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }
}

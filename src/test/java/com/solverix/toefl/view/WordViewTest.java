/*
 * Tests WordView, the popup for a word, both inside a reading passage and built directly on the
 * home activity. The first test taps a passage word and follows it through lookup, speech, adding
 * to and removing from the new-word book, and the sync of both changes to the test server. The
 * other tests check suffix-stripping lookup and that a reused popup acts on its newest word.
 * Helpers send a tap as a down and an up event, read a view's text, and fetch every word the
 * server holds for the logged-in user.
 */
package com.solverix.toefl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.widget.ReadTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/** J35: the word popup of a tapped word in a passage. */
@RunWith(RobolectricTestRunner.class)
public class WordViewTest {

    /**
     * Robolectric's application context, passed to the ToeflDbManager queries below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /**
     * A tap on the first word of a reading passage shows its entry, speaks it, and adds it to the
     * new-word book and removes it again, synced for a logged-in user. The passage and the word
     * come from the bundled app.db and vocabulary.sqlite (issue 9).
     */
    @Test
    public void tappedWordIsShownSpokenAndKeptInNewWordBook() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000035");
        // 1101 is passed as the article's id here and later serves as the qId the added word is
        // stored and synced under.
        IntentManager.startReadArticleActivity(main, "TPO 1-Passage 1", "1101", "1", "2001", true, null);
        Activity article = TestApp.next();
        // 600 ms of simulated time for the passage to load before its text is read.
        TestApp.idleFor(600);
        ReadTextView passage = article.findViewById(R.id.activity_read_article_content);
        assertTrue(passage.getText().toString().startsWith("Deserts receive"));
        // Two pixels inside the padding lands on the first character, the start of "Deserts".
        tap(passage, passage.getTotalPaddingLeft() + 2, passage.getTotalPaddingTop() + 2);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The tapped "Deserts" is shown as "desert", by the same lookup rule the suffix test
        // covers.
        assertEquals("desert", text(popup, R.id.tv_word));
        assertEquals("/ˈdezət/", text(popup, R.id.tv_phon));
        assertEquals("n.沙漠", text(popup, R.id.tv_translate));
        // The speech engine the app bound at start-up reports ready, as the system does.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The popup's speech waits on the engine's init, so success is reported before the click.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        popup.findViewById(R.id.phon_container).performClick();
        assertEquals("desert", tts.getLastSpokenText());

        popup.findViewById(R.id.view_word_add_word).performClick();
        // Once the word is stored, the same button reads as the remove label.
        assertEquals("移除生词", text(popup, R.id.view_word_add_word));
        List<NewWordDb> words = ToeflDbManager.getNewWordDbByQid(context, 1101);
        assertEquals("desert", words.get(0).word);
        // Waits until no row is waiting to sync, then the server's list must hold the word with
        // qId 1101.
        TestApp.waitFor(() -> ToeflDbManager.getNewWordDbBySyncFlag(context).isEmpty());
        assertTrue(serverWords().contains("\"word\":\"desert\",\"qId\":1101"));

        popup.findViewById(R.id.view_word_add_word).performClick();
        assertEquals("加入生词", text(popup, R.id.view_word_add_word));
        assertTrue(ToeflDbManager.getNewWordDbByQid(context, 1101).isEmpty());
        TestApp.waitFor(() -> ToeflDbManager.getNewWordDbBySyncFlag(context).isEmpty());
        // After removal is synced, the server's data must carry a status of 1; the check doesn't
        // tie that status to this word.
        assertTrue(serverWords().contains("\"status\":1"));
    }

    /** The lookup retries without -s, -ed and -ing; a word still unknown shows as typed and can't be added. */
    @Test
    public void lookupRetriesWithoutSuffix() {
        Activity activity = TestApp.home();
        // Each pair is a typed word and its expected entry: "Plants" loses case and -s, "needed"
        // loses -ed, "sprouting" loses -ing, and "qwerty" comes back unchanged.
        String[][] cases = {{"Plants", "plant"}, {"needed", "need"}, {"sprouting", "sprout"}, {"qwerty", "qwerty"}};
        for (String[] c : cases) {
            WordView view = new WordView(activity);
            view.setData(c[0]);
            assertEquals(c[1], text(view, R.id.tv_word));
        }
        WordView unknown = new WordView(activity);
        unknown.setData("Zorbings");
        // No stripped form matched, so the word shows lowercased with its -s kept.
        assertEquals("zorbings", text(unknown, R.id.tv_word));
        assertEquals("抱歉，没有找到相应的解释", text(unknown, R.id.tv_translate));
        // A not-clickable button is how an unknown word is kept out of the book.
        assertFalse(unknown.findViewById(R.id.view_word_add_word).isClickable());
    }

    /** A popup given a second word acts on it: its details are its own and "加入生词" stores it. */
    @Test
    public void popupGivenAnotherWordActsOnThatWord() {
        WordView view = new WordView(TestApp.home());
        // "desert" is added and its details opened first, so the popup still holds the earlier
        // word's state when given "plant".
        view.setData("desert");
        view.findViewById(R.id.view_word_add_word).performClick();
        view.findViewById(R.id.view_word_detail).performClick();
        TestApp.idleFor(100);

        // Given while the earlier word's details are open.
        view.setData("plant");
        // New data must hide the earlier word's detail list.
        assertEquals(View.GONE, view.findViewById(R.id.view_word_recyclerview).getVisibility());
        view.findViewById(R.id.view_word_add_word).performClick();
        // Exactly one row must be stored for "plant"; an add that still acted on "desert" would
        // leave none.
        assertEquals(1, ToeflDbManager.newWordDbIsAdded(context, "plant").size());
        view.findViewById(R.id.view_word_detail).performClick();
        TestApp.idleFor(100);
        RecyclerView details = view.findViewById(R.id.view_word_recyclerview);
        // The first row is built and bound by hand instead of laying out the list, so its sense
        // text can be read.
        RecyclerView.ViewHolder row = details.getAdapter().createViewHolder(details, 0);
        details.getAdapter().bindViewHolder(row, 0);
        assertEquals("n.植物", text(row.itemView, R.id.item_word_detail_sense));
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap; idle then lets the popup appear.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    private static String serverWords() throws Exception {
        // Posts an empty message over the time range 0 to Long.MAX_VALUE, so the reply lists
        // everything the server holds; callers search the raw JSON text.
        return TestApp.post("/newWord/syncNewWord.shtml", "message", "[]", "clientType", "3",
                "startTime", "0", "endTime", String.valueOf(Long.MAX_VALUE), "ifAppData", "1");
    }

    /**
     * The dialog overload looks the id up through the dialog's own content view.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

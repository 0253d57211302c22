/*
 * Covers sentence notes from the moment one is written to its deletion. One test adds a note from
 * the line-by-line listening screen and checks the local row, the sync flag and the server copy.
 * Others seed notes straight into the database, open the notes list through the me tab and delete
 * in manage mode. The last test holds a reading summary in the stopped state while its only note
 * is deleted, then resumes it. The helpers openNotes and text expect the list to be visible and
 * its positions bound.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.read.ReadSummaryActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.DownloadUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** J36, J37: adding a note to a sentence and the notes list. */
@RunWith(RobolectricTestRunner.class)
public class NoteBookActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /**
     * J36: the note icon of a line in line-by-line listening saves the typed note on that sentence
     * and question, and, the user being logged in, pushes it to the server.
     */
    @Test
    public void noteOnASentenceIsSavedAndPushed() throws Exception {
        MainActivity main = TestApp.home();
        // The push to the server in this test depends on being logged in.
        TestApp.login("13800000036");
        DownloadUtil.downloadFile(main, "TPO 1-Conversation 1");
        // Line-by-line listening reads the conversation's JSON from the file cache. The screen is
        // opened only after the download has produced that file.
        TestApp.waitFor(() -> new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Conversation1/TPO1-Conversation1.json").isFile());
        IntentManager.startListeningLineActivity(main, "TPO 1-Conversation 1", "1201");
        ListView lines = TestApp.next().findViewById(R.id.activity_listening_lines_list);
        TestApp.idleFor(100);

        // The first line's right-hand icon opens the note dialog, so the note is attached to the
        // first sentence of the conversation.
        lines.getChildAt(0).findViewById(R.id.item_lrc_line_right_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.view_add_note_edittext)).setText("reserved = kept for someone");
        dialog.findViewById(R.id.view_add_note_add).performClick();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // Exactly one local note, tied to question 1201 and to the sentence of the tapped line.
        List<NoteBookDb> notes = ToeflDbManager.getNoteBookDb(app);
        assertEquals(1, notes.size());
        assertEquals(Integer.valueOf(1201), notes.get(0).qId);
        assertTrue(notes.get(0).sentence.startsWith("Student: Hi, I'm looking for a book"));
        // sync_flag turning 1 marks the end of the push. Reading the server earlier could find no
        // note.
        TestApp.waitFor(() -> ToeflDbManager.getNoteBookDb(app).get(0).sync_flag == 1);
        // Posting an empty message with these parameters returns the notes the server holds for
        // this user under respObject.data.
        JSONArray onServer = JSON.parseObject(TestApp.post("/noteBook/syncNoteBook.shtml", "message", "[]", "clientType", "3",
                "startTime", "0", "endTime", "0", "ifAppData", "1")).getJSONObject("respObject").getJSONArray("data");
        assertEquals(1, onServer.size());
        assertEquals("reserved = kept for someone", onServer.getJSONObject(0).getString("note"));
        assertEquals(notes.get(0).sentence, onServer.getJSONObject(0).getString("sentence"));
    }

    /**
     * J37: the notes are listed newest first; in manage mode the checked note is deleted: kept
     * with status 1 and no longer listed, while the other stays.
     */
    @Test
    public void notesListedAndCheckedOneDeleted() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000037");
        long now = System.currentTimeMillis();
        // Bees is one second newer than Cacti, so it must be listed first.
        saveNote("Cacti store water in their stems.", "stems store water", now - 1000);
        saveNote("Bees dance to share where food is.", "the waggle dance", now);
        Activity notes = openNotes(main);
        RecyclerView rows = notes.findViewById(R.id.recyclerview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Bees dance to share where food is.", text(rows, 0, R.id.item_note_book_name));
        assertEquals("the waggle dance", text(rows, 0, R.id.item_note_book_note));
        assertEquals("stems store water", text(rows, 1, R.id.item_note_book_note));

        notes.findViewById(R.id.toolbar_right_txt).performClick();
        TestApp.idleFor(100);
        // Row 0 is the newest note, the waggle dance one, and it is the only one checked.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_note_book_checkbox).performClick();
        notes.findViewById(R.id.tv_delete).performClick();
        TestApp.idleFor(100);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("stems store water", text(rows, 0, R.id.item_note_book_note));
        // The deleted note is still returned by the sync-flag query, now with status 1, so the
        // deletion can be sent to the server later.
        NoteBookDb deleted = ToeflDbManager.getNoteBookBySyncFlag(app).stream()
                .filter(n -> "the waggle dance".equals(n.note)).findFirst().get();
        assertEquals(Integer.valueOf(1), deleted.status);

        // A fresh screen reads the database again and must leave out the status-1 note.
        RecyclerView again = openNotes(main).findViewById(R.id.recyclerview);
        assertEquals(1, again.getAdapter().getItemCount());
        assertEquals("stems store water", text(again, 0, R.id.item_note_book_note));
    }

    /** J37: the user leaves the notes before they are read; the late result touches no view of the closed screen. */
    @Test
    public void leavingBeforeNotesLoadIsHarmless() throws Exception {
        // This test starts through TestApp.launch, not home, because it never navigates itself;
        // leaveBeforeLoad drives the screen.
        TestApp.launch();
        TestApp.leaveBeforeLoad(NoteBookActivity.class);
    }

    /** A note as the note dialog saves it, at the given time. */
    private void saveNote(String sentence, String note, long time) {
        // The arguments are the question id, the sentence and the note text; the time string is
        // epoch milliseconds, which orders the list.
        NoteBookDb db = new NoteBookDb(1201, sentence, note);
        db.createTime = String.valueOf(time);
        ToeflDbManager.addNoteBookDb(app, db);
    }

    /** Me → 笔记, and waits for the notes to load. */
    private static Activity openNotes(MainActivity main) {
        // The notebook entry is on the me tab, so that tab is shown first.
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.ll_notebook).performClick();
        Activity notes = TestApp.next();
        TestApp.waitFor(() -> notes.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        TestApp.idleFor(100);
        return notes;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * J16, J37: a passage's summary lists its note; after the note is deleted in the notes list,
     * the summary the user returns to lists no note.
     */
    @Test
    public void summaryListsNoNoteAfterItsOnlyNoteIsDeleted() throws Exception {
        MainActivity main = TestApp.home();
        // The note is attached to question 1103, the passage whose summary is opened below.
        ToeflDbManager.addNoteBookDb(app, new NoteBookDb(1103, "Limestone dissolves slowly.", "acid water"));
        QuestionsDb q = SourceDbManager.getQuestionsDbByQID(app, "1103").get(0);
        IntentManager.startReadSummaryActivity(main, q.qName, "1103", String.valueOf(q.SubordinateQId), String.valueOf(q.topic));
        // The summary is built from the captured intent so its lifecycle can be driven by hand
        // while the notes screen is used.
        ActivityController<ReadSummaryActivity> summary = Robolectric.buildActivity(ReadSummaryActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        View root = summary.get().getWindow().getDecorView();
        assertNotNull(TestApp.find(root, "acid water"));

        // Stopping the summary mimics the user leaving it to open the notes list.
        summary.pause().stop();
        Activity notes = openNotes(main);
        notes.findViewById(R.id.toolbar_right_txt).performClick();
        TestApp.idleFor(100);
        ((RecyclerView) notes.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_note_book_checkbox).performClick();
        notes.findViewById(R.id.tv_delete).performClick();
        TestApp.idleFor(100);
        // Resuming the summary must load the notes again. A count of 0 and the missing note text
        // show that the deleted note is no longer counted.
        summary.restart().start().resume();
        TestApp.idle();
        assertEquals("共0个", TestApp.text(root, R.id.fragment_note_list_num));
        assertNull(TestApp.find(root, "acid water"));
    }
}

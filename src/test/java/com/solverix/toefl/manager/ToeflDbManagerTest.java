/*
 * Checks ToeflDbManager against the database Robolectric provides for the test application. Notes
 * and words written before a login are kept apart from those written after it. A stored note must
 * read back with its sentence, note and question id. A query must leave the shared writable
 * database open. Each test starts TestApp's server first.
 */
package com.solverix.toefl.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solverix.toefl.TestApp;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.db.toefldb.NoteBookDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToeflDbManagerTest {

    /**
     * Robolectric's application context, passed to every ToeflDbManager call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @Test
    public void loggedInUserSeesOnlyOwnNotes() throws Exception {
        // This row is written before login and must be hidden from the list read after login, so
        // the list holds one row, not two.
        ToeflDbManager.addNoteBookDb(context, new NoteBookDb(101, "written while logged out", "anonymous"));
        String uuid = TestApp.login("13800000001");
        ToeflDbManager.addNoteBookDb(context, new NoteBookDb(102, "written after login", "mine"));

        List<NoteBookDb> notes = ToeflDbManager.getNoteBookDb(context);
        assertEquals(1, notes.size());
        assertEquals("mine", notes.get(0).note);
        // The uuid that login returns is numeric text, and the stored createId must equal its
        // integer value, so "42" would have to be stored as 42.
        assertEquals(Integer.valueOf(uuid), notes.get(0).createId);
    }

    @Test
    public void loggedInUserSeesOnlyOwnWords() throws Exception {
        // This follows the note test's pattern: only "absorb", added after login, may come back.
        ToeflDbManager.addNewWordDb(context, new NewWordDb(101, "acid"));
        String uuid = TestApp.login("13800000002");
        ToeflDbManager.addNewWordDb(context, new NewWordDb(102, "absorb"));

        List<NewWordDb> words = ToeflDbManager.getNewWordDb(context);
        assertEquals(1, words.size());
        assertEquals("absorb", words.get(0).word);
        assertEquals(Integer.valueOf(uuid), words.get(0).createId);
    }

    @Test
    public void savedNoteIsListedAsNoteBookActivityReadsIt() {
        ToeflDbManager.addNoteBookDb(context, new NoteBookDb(101, "Cacti store water in their stems.", "stems store water"));

        List<NoteBookDb> notes = ToeflDbManager.getNoteBookDb(context);
        assertEquals(1, notes.size());
        assertEquals("Cacti store water in their stems.", notes.get(0).sentence);
        assertEquals("stems store water", notes.get(0).note);
        assertEquals(Integer.valueOf(101), notes.get(0).qId);
    }

    /** A query leaves open the database that a background sync writes its transaction through. */
    @Test
    public void queryKeepsTheSharedDatabaseOpen() {
        // The test takes the helper's database before the query, so it holds the instance a sync
        // would use; if the query closed it, isOpen would be false.
        SQLiteDatabase db = ToeflDBHelper.getInstance(context).getWritableDatabase();
        ToeflDbManager.getNoteBookDb(context);
        assertTrue(db.isOpen());
    }
}

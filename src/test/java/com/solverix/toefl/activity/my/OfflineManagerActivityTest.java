/*
 * Checks the offline manager, which lists downloaded packs with their sizes and deletes the
 * checked ones. Packs are written straight into the file cache as folders with files of known
 * sizes. The manager is opened from the me tab, and rows() reads each visible row into a map from
 * name to size text. Expected sizes go through the platform's formatter, so they match the screen
 * whatever the locale. Deletion is checked both on disk and in the list.
 */
package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.manager.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** J45: the downloaded packs with their sizes; the checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class OfflineManagerActivityTest {

    /**
     * Set afresh in setUp, so each test begins on a new home screen.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        main = TestApp.home();
    }

    /** A downloaded pack: its folder under material/ with files of these sizes. */
    private static File pack(String name, int... sizes) throws Exception {
        File dir = new File(CacheManager.getInstance().getFileCachePath(), name);
        // The sub folder is always created, so even a one-size pack has a nested folder.
        new File(dir, "sub").mkdirs();
        for (int i = 0; i < sizes.length; i++) {
            // The first size goes into the pack folder and the rest into sub.
            // pack("TPO1-Lecture1", 300000, 24000) writes f0 of 300000 bytes and sub/f1 of 24000
            // bytes, and the listed size 324000 shows nested files are counted.
            try (FileOutputStream out = new FileOutputStream(new File(i == 0 ? dir : new File(dir, "sub"), "f" + i))) {
                out.write(new byte[sizes[i]]);
            }
        }
        return dir;
    }

    private static String size(long bytes) {
        return Formatter.formatFileSize(RuntimeEnvironment.getApplication(), bytes);
    }

    private OfflineManagerActivity open() {
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.rl_offline_manager).performClick();
        OfflineManagerActivity offline = (OfflineManagerActivity) TestApp.next();
        // Returns only once at least one row is shown, so it would time out if no pack exists.
        TestApp.waitFor(() -> rows(offline).size() > 0);
        return offline;
    }

    /** The rows shown: pack name to size. */
    private static Map<String, String> rows(OfflineManagerActivity offline) {
        RecyclerView list = offline.findViewById(R.id.recyclerview);
        Map<String, String> rows = new HashMap<>();
        // Stops at once while the list is hidden, so the empty view gives an empty map. Only
        // attached children are read, and a repeated name keeps its last size.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.put(((TextView) row.findViewById(R.id.item_offline_name)).getText().toString(),
                    ((TextView) row.findViewById(R.id.item_offline_size)).getText().toString());
        }
        return rows;
    }

    private static void click(View view) {
        view.performClick();
        // Idles after each click so the list has redrawn before the next lookup.
        TestApp.idle();
    }

    /** J45: each pack is listed with its size; the one checked in manage mode is deleted from disk and the list. */
    @Test
    public void packsListedAndCheckedOneDeleted() throws Exception {
        File lecture = pack("TPO1-Lecture1", 300000, 24000);
        File task = pack("TPO2-Task3", 5000);
        OfflineManagerActivity offline = open();
        Map<String, String> expected = new HashMap<>();
        expected.put("TPO1-Lecture1", size(324000));
        expected.put("TPO2-Task3", size(5000));
        // Map equality ignores row order, which is not part of the expectation.
        assertEquals(expected, rows(offline));

        click(offline.findViewById(R.id.toolbar_right_txt));
        RecyclerView list = offline.findViewById(R.id.recyclerview);
        // The row is found by name because the test does not fix the order of the packs.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("TPO2-Task3".equals(((TextView) row.findViewById(R.id.item_offline_name)).getText().toString())) {
                click(row.findViewById(R.id.item_offline_checkbox));
            }
        }
        click(offline.findViewById(R.id.tv_delete));
        // Deletion finishes later, so the test waits until one row is left before checking the
        // disk.
        TestApp.waitFor(() -> rows(offline).size() == 1);
        assertFalse(task.exists());
        assertTrue(lecture.exists());
        assertEquals(size(324000), rows(offline).get("TPO1-Lecture1"));
    }

    /** Only folders are packs (a zip still downloading is not); check all deletes every pack and the empty view shows. */
    @Test
    public void checkAllDeletesEveryPack() throws Exception {
        File first = pack("TPO1-Passage1", 1000);
        File second = pack("TPO1-Passage2", 2000);
        // A bare zip file in the cache folder stands for a download still in progress; it is not a
        // folder, so it must not be listed or deleted.
        File zip = new File(CacheManager.getInstance().getFileCachePath(), "TPO1-Passage3.zip");
        assertTrue(zip.createNewFile());
        OfflineManagerActivity offline = open();
        assertEquals(2, rows(offline).size());

        click(offline.findViewById(R.id.toolbar_right_txt));
        // Checks all packs at once instead of ticking each row.
        click(offline.findViewById(R.id.ll_checkbox));
        click(offline.findViewById(R.id.tv_delete));
        TestApp.waitFor(() -> offline.findViewById(R.id.activity_notebook_nodata).getVisibility() == View.VISIBLE);
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(zip.exists());
        assertEquals(0, rows(offline).size());
        assertEquals("暂无离线内容", ((TextView) offline.findViewById(R.id.view_no_data_txt)).getText().toString());
    }
}

/*
 * Writes practice attempts straight into the local database with chosen days and times, opens the
 * learning path from the me tab, and reads back what each of the three tabs shows. Each tab lists
 * a day's date, then one line per attempt with its type, name, title and result. Expected dates
 * are built with the same day arithmetic as the attempts, so they follow the clock when the test
 * runs. Tab positions 0, 1 and 2 map to the categories 113, 114 and 112, which the attempts use
 * for listening, speaking and reading.
 */
package com.solverix.toefl.activity.my;

import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.fragment.news.NewsFragmentTest;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** J43: the learning path, attempts by day for listening, speaking and reading. */
@RunWith(RobolectricTestRunner.class)
public class LearningPathActivityTest {

    /**
     * The Robolectric application serves as the Context for the database calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Noon of the day that many days ago. */
    private static Calendar noon(int daysAgo) {
        // Counts back from now, and noon keeps an attempt of up to twenty minutes past it on the
        // same day.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        return day;
    }

    private static String date(int daysAgo) {
        // Two-digit month and day, the form the day header is compared against.
        return new SimpleDateFormat("MM月dd日").format(noon(daysAgo).getTime());
    }

    /** An attempt started at noon that many days ago plus the minutes, as the practice screens store it; a total above 0 finishes it. */
    private void attempt(int qId, int qCategory, int daysAgo, int minutes, int right, int total) {
        // The id divided by 1000 is passed as the second argument, 1 for 1203 and 2 for 2203.
        ExamNewInfoDb info = new ExamNewInfoDb(qId, qId / 1000, 0, qCategory);
        // createTime is stored as milliseconds in a string; for example, 20 minutes adds 1,200,000
        // ms to noon.
        info.createTime = String.valueOf(noon(daysAgo).getTimeInMillis() + minutes * 60000L);
        ToeflDbManager.addExamNewInfoDb(app, info);
        if (total > 0) {
            // Reads the stored row back by id and marks it done with its counts; a total of 0
            // skips this, which shows as 未完成.
            ExamNewInfoDb saved = ToeflDbManager.getExamNewInfoDb(app, String.valueOf(qId)).get(0);
            saved.isDone = 1;
            saved.right_num = right;
            saved.question_num = total;
            ToeflDbManager.updateExamNewInfoDb(app, saved);
        }
    }

    private static LearningPathActivity open() {
        MainActivity main = TestApp.home();
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.ll_leaning_path).performClick();
        return (LearningPathActivity) TestApp.next();
    }

    /** Selects the tab and returns its page once it has loaded. */
    private static View tab(LearningPathActivity path, int tab) {
        ((SmartTabLayout) path.findViewById(R.id.stl_tab)).getTabAt(tab).performClick();
        TestApp.idle();
        View page = null;
        for (Fragment f : path.getSupportFragmentManager().getFragments()) {
            // Each page's fragment carries its category in the "type" argument, and the array maps
            // tab 0 to 113, tab 1 to 114 and tab 2 to 112.
            if (f.getArguments().getInt("type") == new int[]{113, 114, 112}[tab]) {
                page = f.getView();
            }
        }
        // Copied into an effectively final variable so the lambda can read it.
        View loaded = page;
        // Waits until the list has rows or the loading view is visible; the loading view covers an
        // empty section, whose overlay shows instead.
        TestApp.waitFor(() -> ((RecyclerView) loaded.findViewById(R.id.recyclerview)).getChildCount() > 0
                || loaded.findViewById(R.id.loading).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The page's days as shown: each day's date, then a line per attempt (type, name and title, result). */
    private static List<String> shown(View page) {
        RecyclerView days = page.findViewById(R.id.recyclerview);
        List<String> lines = new ArrayList<>();
        // Reads the laid-out days, each followed by the rows of its own nested list of attempts.
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            lines.add(((TextView) day.findViewById(R.id.tv_time)).getText().toString());
            RecyclerView attempts = day.findViewById(R.id.recyclerview);
            for (int j = 0; j < attempts.getChildCount(); j++) {
                View row = attempts.getChildAt(j);
                lines.add(text(row, R.id.item_learning_path_child_type) + " " + text(row, R.id.item_learning_path_child_name)
                        + " " + text(row, R.id.item_learning_path_child_result));
            }
        }
        return lines;
    }

    /** J43: each tab lists its section's attempts under their day, with the question's name and result. */
    @Test
    public void eachSectionListsItsAttempts() throws Exception {
        TestApp.launch();
        TestApp.login("13800000043");
        // Question 1203, category 113, today, 4 right of 6, shown as 正确 4/6.
        attempt(1203, 113, 0, 0, 4, 6);
        // Total 0 leaves the attempt unfinished.
        attempt(1301, 114, 1, 0, 0, 0);
        attempt(1101, 112, 2, 0, 10, 14);
        LearningPathActivity path = open();

        assertEquals(Arrays.asList(date(0), "听力 TPO 1-Lecture 1 How songbirds learn to sing 正确 4/6"), shown(tab(path, 0)));
        assertEquals(Arrays.asList(date(1), "口语 TPO 1-Task 1 An influential teacher 未完成"), shown(tab(path, 1)));
        assertEquals(Arrays.asList(date(2), "阅读 TPO 1-Passage 1 Desert Plant Adaptations 正确 10/14"), shown(tab(path, 2)));
    }

    /** Attempts of one day share its entry, newest first; days come newest first; a section without attempts shows the empty view. */
    @Test
    public void attemptsAreGroupedByDay() throws Exception {
        TestApp.launch();
        TestApp.login("13800000143");
        // Two attempts today at 12:10 and 12:20, so the later one, 1205, is listed first.
        attempt(1201, 113, 0, 10, 0, 0);
        attempt(1205, 113, 0, 20, 0, 0);
        attempt(2203, 113, 1, 0, 0, 0);
        // On day 3, 1204 at 12:05 comes before 2201 at 12:00; no day two appears because no
        // attempt was made then.
        attempt(1204, 113, 3, 5, 0, 0);
        attempt(2201, 113, 3, 0, 0, 0);
        LearningPathActivity path = open();

        assertEquals(Arrays.asList(
                date(0), "听力 TPO 1-Lecture 3 Measuring the distance to stars 未完成",
                "听力 TPO 1-Conversation 1 A student asks a librarian about a reserved book 未完成",
                date(1), "听力 TPO 2-Lecture 1 How glaciers shape the land 未完成",
                date(3), "听力 TPO 1-Lecture 2 The paint tube and outdoor painting 未完成",
                "听力 TPO 2-Conversation 1 A student asks about changing dormitory rooms 未完成"), shown(tab(path, 0)));
        View speaking = tab(path, 1);
        // With no speaking attempts the list is empty and the overlay reads 暂无数据.
        assertEquals(Arrays.asList(), shown(speaking));
        assertEquals("暂无数据", NewsFragmentTest.overlay(speaking));
    }
}

/*
 * Drives the news category screen end to end under Robolectric, against the test server that
 * TestApp starts before each test. Each test opens the information tab, taps a category shortcut
 * to get a NewsActivity, and finds that category's list page by the "titleName" argument of its
 * fragment. It then reads the article titles from the page's adapter. Lists load asynchronously,
 * so every check waits through TestApp.waitFor. Articles added to the server beforehand with
 * NewsFragmentTest.article decide how many pages a category has, which the paging, cache and
 * end-of-list cases rely on.
 */
package com.solverix.toefl.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.fragment.news.NewsFragmentTest;
import com.solverix.toefl.fragment.news.NewsListFragment;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J39: news by category, six tabs, paged, with pull to refresh and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test needs the server running before any screen loads news; the articles it serves
        // are what the assertions count.
        TestApp.startServer();
    }

    /** Opens the category screen from a shortcut of the information tab. */
    private static NewsActivity openCategory(View tab, int shortcut) {
        // Clicking the shortcut starts the activity; TestApp.next returns the one just started, so
        // the cast expects the shortcut to open a NewsActivity.
        tab.findViewById(shortcut).performClick();
        return (NewsActivity) TestApp.next();
    }

    private static NewsListFragment page(NewsActivity news, String tag) {
        // Only fragments the manager currently holds are searched; a page the pager has not
        // created yet is absent, and the method then returns null.
        for (Fragment f : news.getSupportFragmentManager().getFragments()) {
            // Pages are matched by the category name they carry in "titleName" rather than by
            // pager position.
            if (f instanceof NewsListFragment && tag.equals(f.getArguments().getString("titleName"))) {
                return (NewsListFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView list(NewsListFragment page) {
        // getView is non-null only once the fragment's view exists, so this is called on a page
        // already found after loading.
        return page.getView().findViewById(R.id.recyclerview);
    }

    /** The titles of the articles listed on the page. */
    private static List<String> titles(NewsListFragment page) {
        // Titles come from the adapter's data, not from the row views, so rows scrolled off screen
        // still count.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(page).getAdapter();
        List<String> titles = new ArrayList<>();
        // The loop stops at the first position where getItem returns null, so it relies on getItem
        // giving null past the end instead of throwing; an empty adapter gives an empty list.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            titles.add(((NewsModel) adapter.getItem(i)).title);
        }
        return titles;
    }

    /** J39: the shortcut opens its tab with the category's articles, newest first; a row opens the article; another tab lists its own. */
    @Test
    public void categoryTabsListTheirArticles() {
        // This shortcut must open on the sixth tab, index 5, which is checked once its three
        // articles have loaded.
        NewsActivity news = openCategory(NewsFragmentTest.informationTab(), R.id.ll_ztzj);
        NewsListFragment exams = page(news, "真题机经");
        TestApp.waitFor(() -> titles(exams).size() == 3);
        assertEquals(5, ((ViewPager) news.findViewById(R.id.viewpager)).getCurrentItem());
        // Child 0 of the list is the header, so child 1 is the first article row; its text
        // confirms newest-first order.
        View first = list(exams).getChildAt(1);
        assertEquals("近期独立写作题目回顾", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.performClick();
        NewsDetailActivity detail = (NewsDetailActivity) TestApp.next();
        // The detail screen receives the article as the serializable "NewsModel" extra, and its
        // uuid shows which row was tapped.
        assertEquals("603", ((NewsModel) detail.getIntent().getSerializableExtra("NewsModel")).uuid);

        ((SmartTabLayout) news.findViewById(R.id.stl_tab)).getTabAt(0).performClick();
        // Idling lets the tab switch create its page before the page is looked up.
        TestApp.idle();
        NewsListFragment guide = page(news, "备考指南");
        TestApp.waitFor(() -> titles(guide).size() == 3);
        assertEquals("写作评分标准解读", titles(guide).get(0));
    }

    /** Page 1 replaces the list and the tag's cache, on opening and on pull to refresh; later pages append each article once. */
    @Test
    public void firstPageReplacesListLaterPagesAppend() {
        // Adds eight articles, uuids 610 to 617, so the category holds 11: one page of 10 plus one
        // more on page 2.
        for (int i = 10; i <= 17; i++) {
            TestApp.server.addNews(NewsFragmentTest.article("6" + i, "真题机经", "机经" + i));
        }
        NewsActivity news = openCategory(NewsFragmentTest.informationTab(), R.id.ll_ztzj);
        NewsListFragment exams = page(news, "真题机经");
        TestApp.waitFor(() -> titles(exams).size() == 10);
        list(exams).scrollToPosition(list(exams).getAdapter().getItemCount() - 1);
        // Scrolling to the last row starts load-more; the extra idle lets any duplicate load
        // arrive, and a set of the same size as the list shows no title was appended twice.
        TestApp.waitFor(() -> titles(exams).size() > 10);
        TestApp.idleFor(500);
        assertEquals(11, titles(exams).size());
        assertEquals(11, new HashSet<>(titles(exams)).size());

        // Pulled down at the top of the list.
        TestApp.server.addNews(NewsFragmentTest.article("699", "真题机经", "最新机经"));
        list(exams).scrollToPosition(0);
        TestApp.idle();
        // Calls the refresh callback directly, as the pull gesture would.
        exams.onRefresh();
        // After the refresh the list is one page of 10, not the 11 shown before plus the new one;
        // the later idle checks nothing is appended afterwards.
        TestApp.waitFor(() -> titles(exams).size() == 10);
        TestApp.idleFor(500);
        assertEquals(10, titles(exams).size());
        assertEquals("最新机经", titles(exams).get(0));
        // The cache key is "NewsListFragment-" plus the tag; the stored list must equal the
        // refreshed first page, not the 11 rows shown before.
        List<?> cached = (List<?>) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("NewsListFragment-真题机经");
        assertEquals("最新机经", ((NewsModel) cached.get(0)).title);
        assertEquals(10, cached.size());
    }

    /** A tag with no articles shows the empty view; a failed load the error view. */
    @Test
    public void emptyAndErrorStates() {
        // Removing every article of this tag makes its first page come back empty.
        TestApp.server.removeNews("备考计划");
        View tab = NewsFragmentTest.informationTab();
        NewsActivity news = openCategory(tab, R.id.ll_bkjh);
        NewsListFragment plan = page(news, "备考计划");
        // NewsFragmentTest.overlay returns the text of the overlay shown over the page; the wait
        // ends on the no-data text.
        TestApp.waitFor(() -> "暂无数据".equals(NewsFragmentTest.overlay(plan.getView())));
        assertEquals(0, titles(plan).size());

        // The network is turned off before the next category opens, so its first load fails.
        NewsFragmentTest.offline(true);
        // The toolbar's left image closes the first category screen, so the next shortcut is
        // tapped on the information tab again.
        news.findViewById(R.id.toolbar_left_img).performClick();
        NewsActivity again = openCategory(tab, R.id.ll_gkjy);
        NewsListFragment tips = page(again, "高分经验");
        // A failed load shows the load-failed text, not the no-data text.
        TestApp.waitFor(() -> "加载失败".equals(NewsFragmentTest.overlay(tips.getView())));
    }

    /** A tag with exactly one full page: page 2 comes back empty, ends paging and leaves the list on screen. */
    @Test
    public void emptyLaterPageKeepsTheList() {
        // Seven added articles make exactly 10, one full page, so page 2 returns nothing.
        for (int i = 10; i <= 16; i++) {
            TestApp.server.addNews(NewsFragmentTest.article("6" + i, "真题机经", "机经" + i));
        }
        NewsActivity news = openCategory(NewsFragmentTest.informationTab(), R.id.ll_ztzj);
        NewsListFragment exams = page(news, "真题机经");
        TestApp.waitFor(() -> titles(exams).size() == 10);
        list(exams).scrollToPosition(list(exams).getAdapter().getItemCount() - 1);
        // The header and the 10 rows, the load-more row gone once page 2 came back empty.
        TestApp.waitFor(() -> list(exams).getAdapter().getItemCount() == 11);
        // A null overlay means neither the empty view nor the error view covers the list after the
        // empty page 2.
        assertNull(NewsFragmentTest.overlay(exams.getView()));
        assertEquals(10, titles(exams).size());
    }
}

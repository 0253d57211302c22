/*
 * Checks the favourites screen. Each test logs in a fresh user, saves favourites on the server
 * through the collect endpoint, then opens the screen from the me tab and reads each tab's
 * RecyclerView. Lists are read through the adapter's items, so rows that are not laid out still
 * count. One test unfavourites an article from its detail screen and sees the list shrink on
 * return. Another stops and restarts the server on the same port so loads fail, then checks that
 * tapping the retry view asks again.
 */
package com.solverix.toefl.activity.my;

import static com.solverix.toefl.TestApp.find;
import static com.solverix.toefl.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J42: the favourite questions and articles, from the server; unfavouriting one removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavariteActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /**
     * Walks items until getItem gives null past the end, so only data items are taken and not
     * extra rows in the item count.
     */
    private static List<String> titles(RecyclerView list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            titles.add(((NewsModel) adapter.getItem(i)).title);
        }
        return titles;
    }

    private static FavariteActivity open(MainActivity main) {
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.ll_favarite).performClick();
        return (FavariteActivity) TestApp.next();
    }

    /** Selects the tab and returns the list of its page. */
    private static RecyclerView page(FavariteActivity favourites, int tab) {
        ((SmartTabLayout) favourites.findViewById(R.id.stl_tab)).getTabAt(tab).performClick();
        TestApp.idle();
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
        // page of a tab can be found from the fragment manager.
        return favourites.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.recyclerview);
    }

    /** J42: two favourites are listed, newest first; one opened and unfavourited leaves the list. */
    @Test
    public void favouritesListedAndUnfavouritedOneRemoved() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000042");
        // collectType 2 saves an article and 1 saves a question, as the pages they appear on in
        // the next test show.
        TestApp.post("/collect/create.shtml", "collectId", "301", "collectType", "2");
        TestApp.post("/collect/create.shtml", "collectId", "502", "collectType", "2");
        // Tab 2 is the articles page.
        RecyclerView list = page(open(main), 2);
        TestApp.waitFor(() -> titles(list).size() == 2);
        // Child 0 is a header, so the first item's row is child 1, and its text must equal item
        // 0's title.
        View first = list.getChildAt(1);
        assertEquals(titles(list).get(0), ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Saved last, 502 is listed first: newest first.
        assertEquals("502", ((NewsModel) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).uuid);
        String kept = titles(list).get(1);

        first.performClick();
        NewsDetailActivity detail = (NewsDetailActivity) TestApp.next();
        TestApp.waitFor(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        // The server's answer to whether it is a favourite sets the star; a tap comes after it.
        TestApp.waitForHttp();
        detail.findViewById(R.id.toolbar_right_img).performClick();
        TestApp.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Closing the detail returns to the list, which is expected to drop the unfavourited item;
        // idling lets that refresh run.
        detail.finish();
        TestApp.idle();
        // Two items before, one after, and the one left is the article not opened.
        assertEquals(1, titles(list).size());
        assertEquals(kept, titles(list).get(0));
    }

    /** J42: the pages 题目, 资料 and 句子; a favourite question is listed on the first, the articles on the last. */
    @Test
    public void questionsAndArticlesOnTheirPages() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000142");
        TestApp.post("/collect/create.shtml", "collectId", "1101011", "collectType", "1");
        TestApp.post("/collect/create.shtml", "collectId", "301", "collectType", "2");
        FavariteActivity favourites = open(main);
        ViewPager pager = favourites.findViewById(R.id.viewpager);
        // Three pages, and page 1 is titled 资料.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("资料", pager.getAdapter().getPageTitle(1));
        RecyclerView questions = page(favourites, 0);
        TestApp.waitFor(() -> questions.getChildCount() == 1);
        assertEquals("Desert Plant Adaptations", text(questions.getChildAt(0), R.id.item_topic_title));
        RecyclerView articles = page(favourites, 2);
        TestApp.waitFor(() -> titles(articles).size() == 1);
    }

    /** J42: a failed load of the questions offers a retry; a later page of articles that failed is asked for again from the list's end. */
    @Test
    public void failedLoadsAreAskedForAgain() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000242");
        TestApp.post("/collect/create.shtml", "collectId", "1101011", "collectType", "1");
        // Eleven articles, one more than the ten a page carries (see the wait for ten below), so a
        // second page is needed.
        for (String id : new String[]{"101", "102", "103", "201", "202", "203", "301", "302", "303", "401", "402"}) {
            TestApp.post("/collect/create.shtml", "collectId", id, "collectType", "2");
        }
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = TestApp.server.port();
        TestApp.server.stop();
        FavariteActivity favourites = open(main);
        RecyclerView questions = page(favourites, 0);
        // With the server down, the questions page shows a retry view, found by its text.
        TestApp.waitFor(() -> find(favourites.getWindow().getDecorView(), "点击重试") != null);
        TestApp.server.start(port);
        find(favourites.getWindow().getDecorView(), "点击重试").performClick();
        TestApp.waitFor(() -> questions.getChildCount() == 1);

        RecyclerView articles = page(favourites, 2);
        TestApp.waitFor(() -> titles(articles).size() == 10);
        TestApp.server.stop();
        // Scrolling to the last adapter position asks for the next page, which fails while the
        // server is stopped.
        articles.scrollToPosition(articles.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> find(articles, "加载失败，点击重试") != null);
        TestApp.server.start(port);
        // One tap on the failure row asks for the page again.
        find(articles, "加载失败，点击重试").performClick();
        // 11 is the first page of ten plus the one article on the second page.
        TestApp.waitFor(() -> titles(articles).size() == 11);
    }
}

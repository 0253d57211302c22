/*
 * Tests the information tab's recommendation feed against the test app's HTTP server, whose news
 * articles can be added and removed by tag. Static helpers open the tab, restart the main screen
 * with fresh tab fragments, read the headlines and the loading overlay, and point the API address
 * at an unreachable port so requests fail. The tests chain these helpers. The first page fills the
 * list and the on-device cache, and later pages append on scroll. A restart while offline shows
 * the cached page, and the overlay shows empty or failure states with a retry. The API address is
 * a JVM-wide system property, so a test turns offline back off before any load that must reach the
 * server.
 */
package com.solverix.toefl.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.news.NewsActivity;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.fragment.MainFragmentFactory;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.RecommendModel;
import com.solverix.toefl.utils.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** J38: the information tab's recommended feed, its category shortcuts and its cache. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Starts the app and opens the information tab. */
    public static View informationTab() {
        return informationTab(TestApp.home());
    }

    public static View informationTab(MainActivity main) {
        // The view is read from the factory's static fragment map, not from the activity, so an
        // earlier start's fragment would be returned unless restart() cleared the map; idle lets
        // the click's fragment work finish first.
        main.findViewById(R.id.activity_main_information).performClick();
        TestApp.idle();
        return MainFragmentFactory.mFragments.get(MainFragmentFactory.INFORMATION).getView();
    }

    /** The next start, as far as the tabs go: a new main screen with new tab fragments. */
    public static MainActivity restart() {
        // Clearing the static map first makes the new main screen build new tab fragments, which
        // load the feed again from the cache and the server.
        MainFragmentFactory.clearFragments();
        return TestApp.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static RecyclerView list(View tab) {
        return tab.findViewById(R.id.recyclerview);
    }

    /** The headline of each recommendation in the list, as its rows show them. */
    public static List<String> headlines(View tab) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list(tab).getAdapter();
        List<String> titles = new ArrayList<>();
        // The loop stops at the first null item instead of using the adapter's count, which also
        // includes the header and the load-more row (10 rows give a count of 11 later);
        // BaseQuickAdapter returns null for a position past its data.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            // A recommendation's headline is the title of its first content item.
            titles.add(((RecommendModel) adapter.getItem(i)).contents.get(0).title);
        }
        return titles;
    }

    /** An article of the tag, newer than the seed's. */
    public static JSONObject article(String uuid, String tag, String title) {
        JSONObject a = new JSONObject();
        a.put("uuid", uuid);
        a.put("tag", tag);
        a.put("type", 1);
        a.put("title", title);
        a.put("intro", "");
        // The uuid's last two digits become the seconds of the creation time, so articles made in
        // one test are ordered by uuid, e.g. uuid 915 gives seconds 15.
        a.put("createTime", "2024-08-01 08:00:" + uuid.substring(uuid.length() - 2));
        a.put("count", 1);
        a.put("image", "");
        a.put("content", "<p>" + title + "</p>");
        return a;
    }

    /** The overlay's visible message ("加载失败", "暂无数据"), or null while it is hidden. */
    public static String overlay(View tab) {
        View loading = tab.findViewById(R.id.loading);
        // A hidden overlay means the list is showing; null is how callers tell that apart from a
        // visible message.
        if (loading.getVisibility() != View.VISIBLE) {
            return null;
        }
        ArrayList<View> found = new ArrayList<>();
        loading.findViewsWithText(found, "加载失败", View.FIND_VIEWS_WITH_TEXT);
        loading.findViewsWithText(found, "暂无数据", View.FIND_VIEWS_WITH_TEXT);
        // An empty string means the overlay is visible but shows neither message, as while a load
        // is still under way.
        return found.isEmpty() ? "" : ((TextView) found.get(0)).getText().toString();
    }

    /** The stand-in server can't be reached while this is set. */
    public static void offline(boolean off) {
        // Requests to port 1 on the loopback address find no server and fail; false restores the
        // server's base URL.
        System.setProperty("toefl.api", off ? "http://127.0.0.1:1" : TestApp.server.baseUrl());
    }

    @SuppressWarnings("unchecked")
    static int cached() {
        // Returns the size of the list the app stored under HOME_NEWS_CACHE; it throws if nothing
        // has been cached yet.
        return ((List<RecommendModel>) ACache.get(RuntimeEnvironment.getApplication()).getAsObject("HOME_NEWS_CACHE")).size();
    }

    /** J38: the feed shows one recommendation per category; a headline opens its article, a shortcut its category. */
    @Test
    public void feedOpensArticlesAndCategories() {
        View tab = informationTab();
        // The seeded server has six categories, one recommendation each, giving six rows.
        TestApp.waitFor(() -> headlines(tab).size() == 6);
        assertEquals("写作评分标准解读", headlines(tab).get(0));
        // Child 0 is the list header holding the category shortcuts, so the first recommendation's
        // row is child 1.
        View firstRow = list(tab).getChildAt(1);
        assertEquals("写作评分标准解读", ((TextView) firstRow.findViewById(R.id.tv_content)).getText().toString());

        firstRow.findViewById(R.id.ll_no_img_content).performClick();
        NewsDetailActivity detail = (NewsDetailActivity) TestApp.next();
        // 103 is the uuid of the seed article behind the first headline.
        assertEquals("103", ((NewsModel) detail.getIntent().getSerializableExtra("NewsModel")).uuid);

        tab.findViewById(R.id.ll_ztzj).performClick();
        NewsActivity category = (NewsActivity) TestApp.next();
        // The shortcut passes its category as the "type" extra; -1 would mean the extra is
        // missing.
        assertEquals(5, category.getIntent().getIntExtra("type", -1));
    }

    /** Page 1 replaces the list and the cache, later pages append each row once and stay out of the cache. */
    @Test
    public void firstPageReplacesListAndCacheLaterPagesAppend() throws Exception {
        // Five more categories make 11 recommendations: a full first page and one more.
        for (int i = 11; i <= 15; i++) {
            // Adds uuids 911 to 915 under the tags 专题11 to 专题15.
            TestApp.server.addNews(article("9" + i, "专题" + i, "专题文章" + i));
        }
        View tab = informationTab();
        TestApp.waitFor(() -> headlines(tab).size() == 10);
        // Scrolling to the last adapter position, the load-more row, makes the list ask for page
        // 2.
        list(tab).scrollToPosition(list(tab).getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> headlines(tab).size() > 10);
        // The extra 500 ms lets a repeated page-2 answer land too, so the counts below also prove
        // the eleventh row was appended only once.
        TestApp.idleFor(500);
        assertEquals(11, headlines(tab).size());
        assertEquals(11, new HashSet<>(headlines(tab)).size());
        // Only page 1's 10 recommendations are cached, not the eleventh from page 2.
        assertEquals(10, cached());

        // The next start, offline: the cached first page is on screen.
        offline(true);
        View offlineTab = informationTab(restart());
        // The sleep gives the failing request time to fail off the main thread before idle runs
        // its callback; the cached rows must still show and the overlay stay hidden after that.
        Thread.sleep(500);
        TestApp.idle();
        assertEquals(10, headlines(offlineTab).size());
        assertNull(overlay(offlineTab));

        // The next start, online, with the five categories gone: page 1 replaces the cached list.
        offline(false);
        for (int i = 11; i <= 15; i++) {
            TestApp.server.removeNews("专题" + i);
        }
        View onlineTab = informationTab(restart());
        // With the five categories gone the server is back to six, and page 1 replaces the ten
        // cached rows instead of merging with them.
        TestApp.waitFor(() -> headlines(onlineTab).size() == 6);
        TestApp.idleFor(500);
        assertEquals(6, headlines(onlineTab).size());
        assertEquals(6, cached());
    }

    /** Without a cache, a feed with nothing shows the empty view, a failed load the error view, whose retry loads the feed. */
    @Test
    public void emptyAndErrorStates() throws Exception {
        // Removing the six seeded tags leaves the server with no news at all.
        for (String tag : new String[]{"备考指南", "备考计划", "高分经验", "托福资料", "学习攻略", "真题机经"}) {
            TestApp.server.removeNews(tag);
        }
        View emptyTab = informationTab();
        TestApp.waitFor(() -> "暂无数据".equals(overlay(emptyTab)));
        assertEquals(0, headlines(emptyTab).size());

        offline(true);
        View tab = informationTab(restart());
        // With no cached rows to fall back on, the failed load shows the failure message on the
        // overlay.
        TestApp.waitFor(() -> "加载失败".equals(overlay(tab)));
        offline(false);
        TestApp.server.addNews(article("901", "备考指南", "新文章"));
        ArrayList<View> retry = new ArrayList<>();
        tab.findViewById(R.id.loading).findViewsWithText(retry, "点击重试", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        // The retry loads page 1 again from the server, which now holds only the one article just
        // added.
        TestApp.waitFor(() -> headlines(tab).size() == 1);
        assertNull(overlay(tab));
    }

    /** A later page that comes back empty ends the feed and leaves the loaded rows on screen. */
    @Test
    public void emptyLaterPageKeepsTheFeed() {
        // Four more categories make exactly one full page of 10.
        for (int i = 11; i <= 14; i++) {
            // Four added plus the six seeded make ten, so page 1 is full and a page 2 is asked
            // for.
            TestApp.server.addNews(article("9" + i, "专题" + i, "专题文章" + i));
        }
        View tab = informationTab();
        TestApp.waitFor(() -> headlines(tab).size() == 10);
        list(tab).scrollToPosition(list(tab).getAdapter().getItemCount() - 1);
        // The header and the 10 rows, the load-more row gone once page 2 came back empty.
        TestApp.waitFor(() -> list(tab).getAdapter().getItemCount() == 11);
        assertNull(overlay(tab));
        // The ten rows of page 1 stay as they were.
        assertEquals(10, headlines(tab).size());
    }

    /** A later page that failed is asked for again from its failure row, and appended. */
    @Test
    public void failedLaterPageLoadsAgainFromItsFailureRow() {
        for (int i = 11; i <= 15; i++) {
            TestApp.server.addNews(article("9" + i, "专题" + i, "专题文章" + i));
        }
        View tab = informationTab();
        TestApp.waitFor(() -> headlines(tab).size() == 10);
        offline(true);
        // Going offline only after page 1 arrived makes just the page-2 request fail, so the
        // failure shows in the load-more row and not on the overlay.
        list(tab).scrollToPosition(list(tab).getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> TestApp.find(list(tab), "加载失败，点击重试") != null);
        offline(false);
        // One tap on the failure row asks for the page again.
        TestApp.find(list(tab), "加载失败，点击重试").performClick();
        TestApp.waitFor(() -> headlines(tab).size() == 11);
        // Index 10 is the one row page 2 adds after the ten of page 1.
        assertEquals("专题文章15", headlines(tab).get(10));
    }

    /** Leaving the app while the feed is still on its way ends quietly when it arrives. */
    @Test
    public void leavingBeforeTheFeedArrivesEndsQuietly() throws Exception {
        // The main screen is built by hand after launch so the test holds its controller and can
        // destroy it.
        TestApp.launch();
        offline(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        View tab = informationTab(main.get());
        TestApp.waitFor(() -> "加载失败".equals(overlay(tab)));
        offline(false);
        // Retry sends the request at once; the activity is gone before its answer is handled.
        TestApp.find(tab, "点击重试").performClick();
        // The answer arrives after the activity is destroyed; sleep and idle let it be delivered
        // and handled, and the test passes if that throws nothing.
        main.pause().stop().destroy();
        Thread.sleep(500);
        TestApp.idle();
    }
}

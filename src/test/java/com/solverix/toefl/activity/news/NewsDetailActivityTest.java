/*
 * Covers the article detail screen, opened from the first headline of the information tab, against
 * the test server. The rendered page is read back from the Robolectric shadow of the web view. The
 * favourite is checked two ways: by the drawable resource behind the toolbar's right image, and by
 * asking the server's collect endpoint directly. One test logs in and favourites the article
 * before opening it, then toggles it off and on. The other opens the article offline, retries from
 * the error view, and taps the star while logged out.
 */
package com.solverix.toefl.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.account.LandingPageActivity;
import com.solverix.toefl.fragment.news.NewsFragmentTest;
import com.solverix.toefl.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** J40: an article, rendered in the web view, and its favourite. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    /** Opens the first headline of the information tab: 写作评分标准解读 (uuid 103). */
    private static NewsDetailActivity openHeadline(View tab) {
        // Child 1 is the first headline row after the header; the click goes to the row's
        // text-only content view.
        NewsFragmentTest.list(tab).getChildAt(1).findViewById(R.id.ll_no_img_content).performClick();
        return (NewsDetailActivity) TestApp.next();
    }

    private static String page(NewsDetailActivity detail) {
        WebView web = detail.findViewById(R.id.webView);
        // The shadow returns null until the activity loads HTML into the web view, so null means
        // not rendered yet; the waits poll on this.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static boolean collected() throws Exception {
        // The server, not the screen, is asked whether item 103 with collectType 2 is a favourite,
        // so the assertions see what a tap changed there.
        return JSON.parseObject(TestApp.post("/collect/is.shtml", "collectId", "103", "collectType", "2"))
                .getJSONObject("respObject").getBooleanValue("isCollect");
    }

    private static int icon(NewsDetailActivity detail) {
        // getCreatedFromResId gives the resource the background was inflated from, which tells the
        // highlighted star from the plain one.
        return shadowOf(detail.findViewById(R.id.toolbar_right_img).getBackground()).getCreatedFromResId();
    }

    /** J40: title, type, readers, date and body are rendered; the star shows, removes and adds the favourite on the server. */
    @Test
    public void articleIsShownAndFavourited() throws Exception {
        View tab = NewsFragmentTest.informationTab();
        // Logging in and creating the favourite before the screen opens means the activity's own
        // check must find it already set.
        TestApp.login("13800000040");
        TestApp.post("/collect/create.shtml", "collectId", "103", "collectType", "2");
        // Waiting for all six headlines makes sure the row tapped next is the expected first one.
        TestApp.waitFor(() -> NewsFragmentTest.headlines(tab).size() == 6);
        NewsDetailActivity detail = openHeadline(tab);
        TestApp.waitFor(() -> page(detail) != null);
        String html = page(detail);
        assertTrue(html, html.contains("写作评分标准解读"));
        // The type inside a span, the readers-and-date line and the start of the body are all
        // checked in the same HTML.
        assertTrue(html, html.contains(">写作</span>"));
        assertTrue(html, html.contains("55人学习  |  2024-07-05 14:00"));
        assertTrue(html, html.contains("<h3>写作评分标准解读</h3><p>写作按 0 到 5"));
        assertEquals(View.GONE, detail.findViewById(R.id.loading).getVisibility());
        // The server's answer to whether it is a favourite sets the star; a tap comes after it.
        TestApp.waitFor(() -> icon(detail) == R.mipmap.ic_collect_highlight);

        // On a highlighted star, the first tap removes the favourite; the wait for the toast makes
        // sure the server has answered before it is queried.
        detail.findViewById(R.id.toolbar_right_img).performClick();
        TestApp.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected());
        assertEquals(R.mipmap.ic_collect_normal, icon(detail));

        // A second tap adds the favourite back, and the icon follows.
        detail.findViewById(R.id.toolbar_right_img).performClick();
        TestApp.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected());
        assertEquals(R.mipmap.ic_collect_highlight, icon(detail));
    }

    /** Logged out, the star opens the landing page and favourites nothing; offline, the error view's retry loads the article. */
    @Test
    public void loggedOutAndOfflineArticle() throws Exception {
        View tab = NewsFragmentTest.informationTab();
        TestApp.waitFor(() -> NewsFragmentTest.headlines(tab).size() == 6);
        // The network is off before the article opens, so its load fails.
        NewsFragmentTest.offline(true);
        NewsDetailActivity detail = openHeadline(tab);
        // The error view comes 500 ms after the failure.
        TestApp.waitFor(() -> {
            // Idling in 100 ms steps inside the wait moves the clock past the delayed error view,
            // which one plain idle would not reach.
            TestApp.idleFor(100);
            return "加载失败".equals(NewsFragmentTest.overlay(detail.getWindow().getDecorView()));
        });
        // The network comes back before the retry, so the retry's load succeeds.
        NewsFragmentTest.offline(false);
        ArrayList<View> retry = new ArrayList<>();
        // The retry control is found by its text inside the loading view rather than by id.
        detail.findViewById(R.id.loading).findViewsWithText(retry, "点击重试", View.FIND_VIEWS_WITH_TEXT);
        retry.get(0).performClick();
        TestApp.waitFor(() -> page(detail) != null);
        assertTrue(page(detail).contains("写作评分标准解读"));

        detail.findViewById(R.id.toolbar_right_img).performClick();
        // Logged out, the star starts the landing page and records NewsDetailActivity in
        // AccountUtil.actCls; the icon stays plain because nothing was favourited.
        assertTrue(TestApp.next() instanceof LandingPageActivity);
        assertEquals(NewsDetailActivity.class, AccountUtil.actCls);
        assertEquals(R.mipmap.ic_collect_normal, icon(detail));
    }
}

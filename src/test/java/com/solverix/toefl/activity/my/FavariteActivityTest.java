package com.solverix.toefl.activity.my;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.TestApp;
import com.solverix.toefl.activity.MainActivity;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.model.NewsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J42: the favourited articles, from the server; unfavouriting one removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavariteActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    private static List<String> titles(RecyclerView list) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            titles.add(((NewsModel) adapter.getItem(i)).title);
        }
        return titles;
    }

    /** J42: two favourites are listed, newest first; one opened and unfavourited leaves the list. */
    @Test
    public void favouritesListedAndUnfavouritedOneRemoved() throws Exception {
        MainActivity main = TestApp.home();
        TestApp.login("13800000042");
        TestApp.post("/collect/create.shtml", "collectId", "301", "collectType", "2");
        TestApp.post("/collect/create.shtml", "collectId", "502", "collectType", "2");
        main.findViewById(R.id.activity_main_mine).performClick();
        main.findViewById(R.id.ll_favarite).performClick();
        FavariteActivity favourites = (FavariteActivity) TestApp.next();
        RecyclerView list = favourites.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        TestApp.waitFor(() -> titles(list).size() == 2);
        View first = list.getChildAt(1);
        assertEquals(titles(list).get(0), ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("502", ((NewsModel) ((BaseQuickAdapter) list.getAdapter()).getItem(0)).uuid);
        String kept = titles(list).get(1);

        first.performClick();
        NewsDetailActivity detail = (NewsDetailActivity) TestApp.next();
        TestApp.waitFor(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        detail.findViewById(R.id.toolbar_right_img).performClick();
        TestApp.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.finish();
        TestApp.idle();
        assertEquals(1, titles(list).size());
        assertEquals(kept, titles(list).get(0));
    }
}

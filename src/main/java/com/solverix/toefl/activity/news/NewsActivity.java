/*
 * Resource screen that shows six NewsListFragment pages in a ViewPager, one page per entry of
 * mTitles, with a SmartTabLayout strip above them. The int extra "type" chooses which tab is
 * selected at start.
 */
package com.solverix.toefl.activity.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.fragment.news.NewsListFragment;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.stl_tab)
    SmartTabLayout mStlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * These values are tab indexes: each one selects the page at the same position in mTitles when
     * passed to startActivity.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOURE = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5;

    private ArrayList<NewsListFragment> mFragments = new ArrayList<>();
    private String[] mTitles = new String[]{"备考指南", "备考计划", "高分经验", "托福资料", "学习攻略", "真题机经"};
    private Unbinder mUnbinder;

    public static void startActivity(Context ctx, int type) {
        Intent intent = new Intent(ctx, NewsActivity.class);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {

    }

    @Override
    protected void initializeData() {
        initToolBarLeftImg("资料", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the extra is missing, this falls back to TYPE_ONE, which is the first tab.
        int type = getIntent().getIntExtra("type", TYPE_ONE);
        loadData(type);
    }

    private void loadData(int position) {
        // Fragments are added in mTitles order, so page index and title index match. This appends
        // rather than replaces, so it relies on being called once per activity.
        for (String title : mTitles) {
            mFragments.add(NewsListFragment.newInstance(title));
        }

        NewsPagerAdapter mAdapter = new NewsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // This comes after setAdapter because the tab strip builds its tabs and titles from the
        // pager's adapter.
        mStlTab.setViewPager(mViewPager);

        // ViewPager clamps an out-of-range index to the nearest valid page.
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;

            mFragments.clear();
        }
    }

    /**
     * Inner class that reads the enclosing activity's mFragments and mTitles directly.
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold the
     * fragment for that position.
     */
    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // mFragments is only assigned at its declaration, so the null check never fires. After
            // onDestroy clears the list, getCount reports zero pages.
            return mFragments != null ? mFragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}

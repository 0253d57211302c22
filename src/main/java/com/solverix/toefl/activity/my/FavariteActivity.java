/*
 * Tabbed screen with three pages, shown in a ViewPager linked to a tab strip. When a page is
 * selected, the toolbar's right text switches to that page's label. initializeView fills the
 * fragment list and adds the page listener, and initializeData then creates the adapter over that
 * list. The list must therefore be filled before the adapter is set. On destroy the views are
 * unbound.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.fragment.my.FavariteFragment;
import com.solverix.toefl.fragment.my.TopicFragment;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class FavariteActivity extends BaseActivity {

    @BindView(R.id.stl_tab)
    SmartTabLayout mStlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.toolbar_right_txt)
    TextView mRightTxt;

    private Unbinder mUnbinder;

    /**
     * Shared with the adapter, which reads it live for both the page count and the page content.
     * Entry i must line up with mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"题目", "资料", "句子"};

    /**
     * Index of the selected page, written by the page listener.
     */
    private int mCurrentItem = 0;
    /**
     * Right-text labels for pages 0, 1 and 2, in that order.
     */
    private String rightStr1 = "编辑";
    private String rightStr2 = "编辑";
    private String rightStr3 = "编辑";

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, FavariteActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_favarite);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        mFragments.add(TopicFragment.newInstance());
        mFragments.add(TopicFragment.newInstance());
        // The third page gets a FavariteFragment built from the argument "2". The first two pages
        // each get their own TopicFragment instance.
        Fragment mSentenceFragment = FavariteFragment.newInstance(String.valueOf(2));
        mFragments.add(mSentenceFragment);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                // Only a selection change updates the right text. Positions outside 0 to 2 leave
                // it unchanged.
                switch (mCurrentItem) {
                    case 0:
                        mRightTxt.setText(rightStr1);
                        break;
                    case 1:
                        mRightTxt.setText(rightStr2);
                        break;
                    case 2:
                        mRightTxt.setText(rightStr3);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initToolBar("收藏夹");
    }

    @Override
    protected void initializeData() {
        // The adapter reads mFragments rather than a copy, so it sees the three fragments added in
        // initializeView.
        FavaritePagerAdapter mAdapter = new FavaritePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip takes its titles from the adapter's getPageTitle, so the pager needs its
        // adapter before this call.
        mStlTab.setViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
            mFragments.clear();
        }
    }

    public class FavaritePagerAdapter extends FragmentPagerAdapter {

        public FavaritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position comes from the pager and stays below getCount, so get(position) is in
            // range while the list holds its fragments.
            if (mFragments != null) {
                return mFragments.get(position);
            }

            return null;
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same position, so mTitles needs at least as many entries as
            // mFragments.
            return mTitles[position];
        }
    }
}

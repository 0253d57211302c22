/*
 * Shows three LearningPathFragment pages in a pager with a tab strip. Each fragment is built from
 * the type code at the same index in mTypes. initializeData sets up the toolbar with a back action
 * and then calls loadData. loadData fills the fragment list before creating the adapter that reads
 * it.
 */
package com.solverix.toefl.activity.my;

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
import com.solverix.toefl.fragment.my.LearningPathFragment;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;

public class LearningPathActivity extends BaseActivity {

    @BindView(R.id.stl_tab)
    SmartTabLayout mStlTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private Unbinder mUnbinder;

    /**
     * Read live by the adapter for the page count and content. Entry i is built from mTypes[i] and
     * titled with mTitles[i].
     */
    private ArrayList<LearningPathFragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"听力", "口语", "阅读"};

    // path type codes, one per tab in mTypes
    private static final int read = 112;
    private static final int listenTalk = 154;
    private static final int listenLecture = 155;
    private static final int listen = 113;
    private static final int speak = 114;
    private static final int write = 115;
    /**
     * Pairs with mTitles by index. It needs at least mTitles.length entries, because loadData
     * indexes it inside the title loop.
     */
    private final int[] mTypes = {listen, speak, read};

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, LearningPathActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_learning_path);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {

    }

    @Override
    protected void initializeData() {
        initToolBarLeftImg("学习轨迹", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        loadData();
    }

    private void loadData() {

        // The loop bound is the title count. Adding a title without a matching type would throw
        // ArrayIndexOutOfBoundsException at mTypes[i].
        for (int i = 0; i < mTitles.length; i++) {
            LearningPathFragment fragment = LearningPathFragment.newInstance(mTypes[i]);
            mFragments.add(fragment);
        }
        LearningPathPagerAdapter mAdapter = new LearningPathPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Keeps one page on each side of the current one. With three pages, selecting page 0 lets
        // the view of page 2 be released and built again when the user returns to it.
        mViewPager.setOffscreenPageLimit(1);
        // The tab strip reads titles from the adapter, so this call must follow setAdapter.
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

    public class LearningPathPagerAdapter extends FragmentPagerAdapter {

        public LearningPathPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (mFragments != null) {
                // Returns the fragment prebuilt in loadData. The position is below getCount, so
                // the lookup is in range while the list is full.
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
            // Indexed by the same position as the fragments, so there must be one title per
            // fragment.
            return mTitles[position];
        }
    }
}

/*
 * Shows the intro as a swipeable pager of GuideFragment pages. initializeView must run before
 * initializeData, because initializeData attaches the adapter to the mViewPager found there.
 */
package com.solverix.toefl.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.fragment.GuideFragment;

/**
 * The intro pages shown until MainActivity first opens. The last page's button leads to the main
 * screen; the guide flag itself is set by MainActivity.
 */
public class GuideActivity extends BaseActivity {

    // Preference key of the guide flag, read through PreferenceUtil.
    public static final String GUIDE_TAG = "guide_tag";

    /**
     * Number of intro pages, so GuideFragment.newInstance receives positions 0 to 3.
     */
    private static final int PAGE_COUNT = 4;

    private ViewPager mViewPager;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initializeView() {
        mViewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
    }

    @Override
    protected void initializeData() {
        // The page fragments live in the activity's support FragmentManager, so they follow the
        // activity's lifecycle.
        mViewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet, so each page is built from its position alone.
            return GuideFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}

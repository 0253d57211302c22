/*
 * Hosts a two-page practice list whose pages are switched only through a radio group: one button
 * selects the TPO passage page and the other a topic list. The pager's adapter asks createFragment
 * for each page. createFragment builds a fragment once per position and afterwards serves it from
 * mFragments, so the adapter and the cache share state for the activity's lifetime.
 */
package com.solverix.toefl.activity.read;

import android.annotation.SuppressLint;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.RadioGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.fragment.TPOFragment;
import com.solverix.toefl.fragment.read.ReadTopicListFragment;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

public class ReadListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private int currentIndex;
    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;

    /**
     * Page positions; each one also keys mFragments and is the index a radio button maps to.
     */
    private final static int ORDER = 0;
    private final static int TOPIC = 1;

    //按位置缓存已创建的Fragment
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Fragment> mFragments = new HashMap<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_list);
    }

    @Override
    protected void initializeView() {
        initToolBarLeftImg("TPO阅读练习", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (NoScrollViewPager) findViewById(R.id.activity_read_list_viewpager);
        //设置预加载
        mViewPager.setOffscreenPageLimit(2);
        mRadioGroup = (RadioGroup) findViewById(R.id.activity_read_list_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {
        ReadFragmentPagerAdapter mAdapter = new ReadFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (group.getId()) {
            case R.id.activity_read_list_radiogroup:
                // Reset to -1 so that a checked id matching neither button is passed on as -1
                // instead of the previous page.
                currentIndex = -1;
                switch (checkedId) {
                    case R.id.activity_read_list_order:
                        currentIndex = ORDER;
                        break;
                    case R.id.activity_read_list_topic:
                        currentIndex = TOPIC;
                        break;
                }
                // Example: checking the topic button sets currentIndex to 1 and shows the
                // ReadTopicListFragment page.
                mViewPager.setCurrentItem(currentIndex);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each instance has its own fragment cache; clearing it drops the fragments of this
        // destroyed activity.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
            mRadioGroup = null;
            mFragments.clear();
        }
    }

    /**
     * 按位置创建Fragment，已创建的直接从缓存中取
     */
    public Fragment createFragment(int postion) {
        // Keyed by position, per instance. A position other than 0 or 1 creates nothing, and null
        // is stored and returned.
        Fragment fragment = mFragments.get(postion);
        if (fragment == null) {
            switch (postion) {
                case ORDER:
                    fragment = TPOFragment.newInstance(112);
                    break;

                case TOPIC:
                    fragment = new ReadTopicListFragment();
                    break;
            }
            mFragments.put(postion, fragment);
        }
        return fragment;
    }

    private class ReadFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public ReadFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance when one exists, so a page the state adapter asks for
            // again gets the same fragment object, not a new one.
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // The page count follows the radio group's child count, so each child should map to a
            // position createFragment knows. After onDestroy the group is nulled and the count
            // becomes 0.
            return mRadioGroup == null ? 0 : mRadioGroup.getChildCount();
        }
    }

}

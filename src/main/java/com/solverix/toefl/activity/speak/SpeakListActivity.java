/*
 * Shows two speaking practice pages in a pager that a radio group switches between. Page ORDER is
 * a TPOFragment built with the code 114, and page TOPIC is a SpeakTopicListFragment.
 * createFragment builds each page once and keeps it in mFragments by position. Checking a radio
 * button moves the pager to the matching page. The adapter takes its page count from the number of
 * children in the radio group, so the layout's buttons and createFragment's cases have to line up.
 */
package com.solverix.toefl.activity.speak;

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
import com.solverix.toefl.fragment.speak.SpeakTopicListFragment;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

public class SpeakListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * These values serve both as pager positions and as keys of mFragments.
     */
    private static final int ORDER = 0;
    private static final int TOPIC = 1;

    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;

    /**
     * Holds one fragment per position, so every getItem call for a position returns the same
     * instance.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer,Fragment> mFragments = new HashMap<>();
    private int currentIndex;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_speak_list);
    }

    @Override
    protected void initializeView() {
        initToolBarLeftImg("TPO口语练习", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager = (NoScrollViewPager)findViewById(R.id.activity_speak_list_viewpager);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either one.
        mViewPager.setOffscreenPageLimit(2);
        mRadioGroup = (RadioGroup)findViewById(R.id.activity_speak_list_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {
        SpeakFragmentPagerAdapter mAdapter = new SpeakFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (group.getId()){
            case R.id.activity_speak_list_radiogroup:
                // currentIndex stays -1 when checkedId matches neither button.
                currentIndex = -1;
                switch (checkedId){
                    case R.id.activity_speak_list_order:
                        currentIndex = ORDER;
                        break;
                    case R.id.activity_speak_list_topic:
                        currentIndex = TOPIC;
                        break;
                }
                mViewPager.setCurrentItem(currentIndex);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the group here also makes getCount return 0, because it reads mRadioGroup.
        if(mViewPager != null){
            mViewPager.removeAllViews();
            mViewPager = null;
            mRadioGroup = null;
            mFragments.clear();
        }
    }

    private class SpeakFragmentPagerAdapter extends FragmentStatePagerAdapter{

        public SpeakFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // With two buttons in the group the pager has two pages, at positions 0 and 1.
            return mRadioGroup == null ? 0 : mRadioGroup.getChildCount();
        }
    }

    /**
     * Positions other than ORDER and TOPIC leave fragment null, and that null is stored in the map
     * as well.
     */
    public Fragment createFragment(int postion){
        Fragment fragment = mFragments.get(postion);
        if(fragment == null){
            switch (postion){
                case ORDER:
                    fragment = TPOFragment.newInstance(114);
                    break;
                case TOPIC:
                    fragment = new SpeakTopicListFragment();
                    break;
            }
            mFragments.put(postion,fragment);
        }
        return fragment;
    }

}

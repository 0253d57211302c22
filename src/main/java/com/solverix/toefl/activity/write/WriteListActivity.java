/*
 * Shows the TPO writing practice list as a pager of pages chosen through a radio group.
 * initializeView finds the pager and the group and registers the activity as the group's listener.
 * initializeData then attaches an adapter whose page count is the number of buttons in the group.
 * Checking a button maps its id to a page index and moves the pager there, and the adapter gets
 * each page from createFragment, which builds it once and keeps it in mFragments. onDestroy
 * detaches the views, drops the references and empties that cache.
 */
package com.solverix.toefl.activity.write;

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
import com.solverix.toefl.fragment.write.WriteTopicListFragment;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

public class WriteListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Page positions; the same values index the radio buttons' pages and key the entries in
     * mFragments.
     */
    private static final int ORDER = 0;
    private static final int TOPIC = 1;

    /**
     * One per instance of this activity, so no instance gets another's pages. It is keyed by page
     * position and emptied in onDestroy.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();

    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /**
     * Index chosen from the last radio check; it stays -1 when the checked id matches neither
     * button.
     */
    private int currentIndex;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_write_list);
    }

    @Override
    protected void initializeView() {
        initToolBarLeftImg("TPO写作练习", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (NoScrollViewPager) findViewById(R.id.activity_write_list_viewpager);
        // With two pages, a limit of 2 keeps the other page attached while either one is shown.
        mViewPager.setOffscreenPageLimit(2);

        mRadioGroup = (RadioGroup) findViewById(R.id.activity_write_list_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {
        // Reads mViewPager, so initializeView must have run before this.
        WriteFragmentPagerAdapter mAdapter = new WriteFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Only this screen's radio group is handled; a change in any other group falls through to
        // default and does nothing.
        switch (group.getId()) {
            case R.id.activity_write_list_radiogroup:
                currentIndex = -1;
                switch (checkedId) {
                    case R.id.activity_write_list_order:
                        currentIndex = ORDER;
                        break;
                    case R.id.activity_write_list_topic:
                        currentIndex = TOPIC;
                        break;
                    default:
                        break;
                }
                // Example: checking activity_write_list_topic sets the index to 1, so the pager
                // shows the WriteTopicListFragment page.
                mViewPager.setCurrentItem(currentIndex);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets the cleanup run once.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager = null;
            mRadioGroup = null;
            mFragments.clear();
        }
    }

    private class WriteFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public WriteFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            // The page count follows the number of radio buttons, so a third button would ask for
            // a third page; once onDestroy nulls mRadioGroup it reports 0.
            return mRadioGroup == null ? 0 : mRadioGroup.getChildCount();
        }
    }

    public Fragment createFragment(int postion) {
        // The state adapter can ask for a page again after dropping it; the cached fragment is
        // handed back instead of a new one.
        Fragment fragment = mFragments.get(postion);
        if (fragment == null) {
            switch (postion) {
                case ORDER: // TPO顺序
                    fragment = TPOFragment.newInstance(115);
                    break;
                case TOPIC: // 话题分类
                    fragment = new WriteTopicListFragment();
                    break;
                default:
                    break;
            }
            // Any position other than ORDER or TOPIC leaves fragment null, and that null is stored
            // and returned.
            mFragments.put(postion, fragment);
        }
        return fragment;
    }
}

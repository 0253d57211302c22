/*
 * Splits one label category list into pages of ten and shows each page as a tab in a ViewPager.
 * When the view is created, it loads the labels for fixed query codes through SourceDbManager and
 * cuts them into sublists of ten with titles such as 1-10. It then builds one list fragment per
 * sublist, tagged with the category from the arguments, and attaches the pager adapter and the tab
 * strip. The adapter reads the fragments and titles fields directly, so both must be filled before
 * setAdapter is called.
 */
package com.solverix.toefl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.LabelCategoryDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TPOFragment extends BaseFragment {
    private int qCategory;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;

    /**
     * dbList holds the rows, and each entry of lists is a subList view onto it, so changing
     * dbList's size afterwards makes those views invalid.
     */
    private List<LabelCategoryDb> dbList = new ArrayList<>();
    private List<List<LabelCategoryDb>> lists = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();

    public static TPOFragment newInstance(int qCategory) {
        TPOFragment newFragment = new TPOFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("qCategory", qCategory);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tpo, null);
        Bundle args = getArguments();
        if (args != null) {
            qCategory = getArguments().getInt("qCategory");
        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_read_tpo_viewpager);
        mSmartTabLayout = (SmartTabLayout) view.findViewById(R.id.fragment_read_tpo_header);
    }

    private void initData() {
        // All three lists are cleared first, so rebuilding the view does not add a second set of
        // pages.
        dbList.clear();
        lists.clear();
        titles.clear();
        dbList.addAll(SourceDbManager.getLabelCategoryDb(getContext(), "ST", "SSTT", "0101"));
        if (dbList.size() > 0) {
            // Steps ten at a time; 23 labels give the ranges 0-10, 10-20 and 20-23 with the titles
            // 1-10, 11-20 and 21-23.
            for (int i = 0; i < dbList.size(); i = i + 10) {
                if (i < dbList.size()) {
                    lists.add(dbList.subList(i, i + 10 < dbList.size() ? (i + 10) : dbList.size()));
                    // This test is false only when the last page holds exactly one label; with 21
                    // labels, i=20 gives the title 21 instead of 21-21.
                    if (i + 1 < dbList.size()) {
                        titles.add(String.valueOf(i + 1) + "-" + String.valueOf(i + 10 < dbList.size() ? (i + 10) : dbList.size()));
                    } else {
                        titles.add(String.valueOf(i + 1));
                    }
                }
            }
        }

        if (lists.size() > 0) {
            getFragments(lists);
            // Uses this fragment's child manager, so the pages belong to this fragment alone.
            mViewPager.setAdapter(new ContainAdapter(getChildFragmentManager()));
            mSmartTabLayout.setViewPager(mViewPager);
        }
    }


    private void getFragments(List<List<LabelCategoryDb>> datas) {
        fragments.clear();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // Each list fragment gets its sublist and the category, and newInstance copies the
                // sublist into an ArrayList for the arguments.
                fragments.add(TPOListFragment.newInstance(datas.get(i), qCategory));
            }
        }

    }

    public class ContainAdapter extends FragmentPagerAdapter {

        public ContainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        /**
         * titles and fragments are filled in the same loop order, so the same index gives the
         * matching title and page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from the superclass finishUpdate is caught and dropped here, so it
            // does not propagate out of the pager's update.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
            }
        }
    }


}

/*
 * Hands out one shared fragment for each main-screen tab position. It creates the fragment on the
 * first request and keeps it in a static map until clearFragments empties the map. Positions 0, 1
 * and 2 give the practice, news and my fragments.
 */
package com.solverix.toefl.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.solverix.toefl.fragment.my.MyFragment;
import com.solverix.toefl.fragment.news.NewsFragment;

import java.util.HashMap;
import java.util.Map;

public class MainFragmentFactory {
    public static final int PRICTICE = 0;
    public static final int INFORMATION = 1;
    public static final int MINE = 2;
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, Fragment> mFragments = new HashMap<>();

    public static Fragment createFragment(int postion) {
        Fragment fragment = mFragments.get(postion);
        if (fragment == null) {
            switch (postion) {
                case PRICTICE:
                    fragment = new PricticeFragment();
                    break;
                case INFORMATION:
                    fragment = new NewsFragment();
                    break;
                case MINE:
                    fragment = new MyFragment();
                    break;
            }
            // Any other position leaves fragment null. That null is stored and returned, so the
            // switch runs again on the next call.
            mFragments.put(postion, fragment);
        }
        return fragment;
    }

    /**
     * After clearing, the next createFragment call for each position builds a new instance.
     */
    public static void clearFragments() {
        mFragments.clear();
    }
}

/*
 * Hosts a two-page pager whose page is chosen by a radio group rather than by the pages
 * themselves. onCheckedChanged turns the checked button into a page index. The adapter builds each
 * page through createFragment, which caches it in mFragments keyed by position. The page count
 * follows the radio group's child count, so the layout's buttons and the pages must stay in step.
 * onDestroy drops the views and the cache.
 */
package com.solverix.toefl.activity.listening;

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
import com.solverix.toefl.fragment.listening.ListeningTopicListFragment;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 听力联系列表,TPO真题，按题型
 */
public class ListeningListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup mRadioGroup;
	/**
	 * Page indices: ORDER is the first page and TOPIC the second, the same order that
	 * createFragment and onCheckedChanged use.
	 */
	private static final int ORDER = 0, TOPIC = 1;
	private int currentIndex;
	private NoScrollViewPager mViewPager;
	/**
	 * One map per instance of this activity, so no instance gets another's pages. It lives until
	 * onDestroy clears it.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Fragment> mFragments = new HashMap<>();


	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_listening_list);
	}

	@Override
	protected void initializeView() {
		initToolBarLeftImg("TPO听力练习", R.mipmap.ic_balck_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mViewPager = findViewById(R.id.activity_listening_list_viewpager);
		// A limit of 2 keeps both pages alive once built, so switching back does not rebuild the
		// other page's view.
		mViewPager.setOffscreenPageLimit(2);
		mRadioGroup = findViewById(R.id.activity_listening_list_radiogroup);
		mRadioGroup.setOnCheckedChangeListener(this);

	}



	@Override
	protected void initializeData() {
		ListeningFragmentPagerAdapter mAdapter = new ListeningFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

	private class ListeningFragmentPagerAdapter extends FragmentStatePagerAdapter {

		public ListeningFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = createFragment(position);
			return fragment;
		}


		@Override
		public int getCount() {
			// Returns 0 once onDestroy has nulled the group; otherwise there is one page per radio
			// button, so two buttons give two pages.
			return mRadioGroup == null ? 0 : mRadioGroup.getChildCount();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		switch (group.getId()) {
			case R.id.activity_listening_list_radiogroup:
				// Example: checking the topic button sets currentIndex to TOPIC, which is 1, so
				// the pager shows the topic list page.
				currentIndex = -1;
				switch (checkedId) {
					case R.id.activity_listening_list_order:
						currentIndex = ORDER;
						break;
					case R.id.activity_listening_list_topic:
						currentIndex = TOPIC;
						break;
					default:
				}
				mViewPager.setCurrentItem(currentIndex);
				break;
			default:
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs once.
		if (mViewPager != null) {
			mViewPager.removeAllViews();
			mViewPager = null;
			mRadioGroup = null;
			mFragments.clear();
		}
	}


	public Fragment createFragment(int postion) {
		// A cached page is returned as it is, so each position builds its fragment at most once
		// per activity, until onDestroy clears the map.
		Fragment fragment = mFragments.get(postion);
		if (fragment == null) {
			switch (postion) {
				case ORDER:
					fragment = TPOFragment.newInstance(113);
					break;
				case TOPIC:
					fragment = new ListeningTopicListFragment();
					break;
				default:
					break;
			}
			mFragments.put(postion, fragment);
		}
		return fragment;
	}


}

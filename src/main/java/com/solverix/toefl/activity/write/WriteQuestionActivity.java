/*
 * Shows one writing question in a pager of one or two pages, depending on whether the source
 * database holds documents for it. initializeView reads the title and qid extras and publishes the
 * id in the static Constans.Q_ID. initializeData loads documentDbs and, from its size, sets the
 * offscreen limit and the radio group's visibility before attaching the adapter, whose page count
 * also follows that size. The radio group moves the pager between positions 0 and 1, and
 * createFragment builds each page once into mFragments. onDestroy drops the views and empties the
 * cache.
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
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.fragment.write.WriteOriginalFragment;
import com.solverix.toefl.fragment.write.WriteQuestionFragment;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteQuestionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int ORDER = 0;
    private static final int TOPIC = 1;

    /**
     * Per-instance fragment cache keyed by page position, emptied in onDestroy.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();

    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private int currentIndex;
    /**
     * Documents for qId; null until initializeData assigns it, and both getCount and
     * createFragment read its size.
     */
    private List<QuestionDocumentDb> documentDbs;

    private String title;
    private String qId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_write_question);
    }

    @Override
    protected void initializeView() {
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        // qid must hold a decimal integer, since Integer.valueOf throws NumberFormatException
        // otherwise; the parsed id goes into a static field that other classes can read.
        Constans.Q_ID = Integer.valueOf(qId);
        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (NoScrollViewPager) findViewById(R.id.activity_write_question_viewpager);

        mRadioGroup = (RadioGroup) findViewById(R.id.activity_write_question_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {
        documentDbs = SourceDbManager.getWriteQuestionDocumentDb(activity, qId);

        // With documents the pager has two pages and the tabs are shown; with none there is only
        // the question page, so the radio group is hidden and a limit of 1 is enough.
        if (documentDbs.size() > 0) {
            mViewPager.setOffscreenPageLimit(2);
            mRadioGroup.setVisibility(View.VISIBLE);
        } else {
            mViewPager.setOffscreenPageLimit(1);
            mRadioGroup.setVisibility(View.GONE);
        }

        // Attached after documentDbs is loaded just above, because getCount reads its size.
        WriteFragmentPagerAdapter mAdapter = new WriteFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (group.getId()) {
            case R.id.activity_write_question_radiogroup:
                currentIndex = -1;
                switch (checkedId) {
                    case R.id.activity_write_question_order:
                        currentIndex = ORDER;
                        break;
                    case R.id.activity_write_question_topic:
                        currentIndex = TOPIC;
                        break;
                    default:
                        break;
                }
                // Example: checking activity_write_question_topic gives index 1, which is always
                // the question page.
                mViewPager.setCurrentItem(currentIndex);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once mViewPager is nulled, a later call skips this block.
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
            return WriteQuestionActivity.this.createFragment(position);
        }

        @Override
        public int getCount() {
            // Must agree with the branch in initializeData: 2 pages when documents exist, else 1,
            // so the hidden radio group never points past the last page.
            return documentDbs.size() > 0 ? 2 : 1;
        }
    }

    /**
     * Uses this instance's cache. Position 0 depends on documentDbs: the
     * original fragment when documents exist, else the question fragment. Position 1 is always the
     * question fragment.
     */
    public Fragment createFragment(int postion) {
        Fragment fragment = mFragments.get(postion);
        // Only a missing entry builds a fragment; a cached one is returned as is.
        if (fragment == null) {
            switch (postion) {
                case ORDER:
                    if (documentDbs.size() > 0) {
                        fragment = WriteOriginalFragment.newInstance(title, qId);
                    } else {
                        fragment = WriteQuestionFragment.newInstance(qId);
                    }
                    break;
                case TOPIC:
                    fragment = WriteQuestionFragment.newInstance(qId);
                    break;
                default:
                    break;
            }
            // A position other than ORDER or TOPIC stores and returns null.
            mFragments.put(postion, fragment);
        }
        return fragment;
    }
}

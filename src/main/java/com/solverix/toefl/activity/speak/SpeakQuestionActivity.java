/*
 * Shows one speaking question and adds a page for the original material when the question has one.
 * initializeView shows a loading dialog, reads the title, qid and toMyRecords extras, and stores
 * qid as an int in Constans.Q_ID. initializeData queries the question's documents on a new thread
 * and sets hasOriginal if any document has docType 3, 5 or 6. A block posted back to the UI thread
 * then sets up two pages with the radio group visible, or one page with it hidden, installs the
 * adapter and closes the dialog. hasOriginal has to be settled before the adapter exists, because
 * getCount and createFragment both read it.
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
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.fragment.speak.SpeakOriginalFragment;
import com.solverix.toefl.fragment.speak.SpeakQuestionFragment;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.NoScrollViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 口语真题
 */

public class SpeakQuestionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * These are the pager positions and the mFragments keys. TOPIC is reachable only when
     * hasOriginal is true.
     */
    private static final int ORDER = 0;
    private static final int TOPIC = 1;

    private NoScrollViewPager mViewPager;
    private RadioGroup mRadioGroup;
    private int currentIndex;

    @SuppressLint("UseSparseArrays")
    private Map<Integer,Fragment> mFragments = new HashMap<>();

    private String title,qId;
    /**
     * Passed to every question fragment. When an original exists, it also makes the screen open on
     * the question page.
     */
    private boolean toMyRecords;

    private List<QuestionDocumentDb> documentDbs;
    private boolean hasOriginal = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_speak_question);
    }

    @Override
    protected void initializeView() {

        LodDialogClass.showLodDialog(activity);

        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        toMyRecords = getIntent().getBooleanExtra("toMyRecords",false);

        // The qid extra must hold a decimal integer string. Integer.valueOf throws
        // NumberFormatException here for null or any other text.
        Constans.Q_ID = Integer.valueOf(qId);

        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mViewPager = (NoScrollViewPager)findViewById(R.id.activity_speak_question_viewpager);
        mRadioGroup = (RadioGroup)findViewById(R.id.activity_speak_question_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initializeData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread. hasOriginal is written here and read by the posted block
                // and by the adapter that block creates.
                documentDbs = SourceDbManager.getWriteQuestionDocumentDb(activity, qId);

                for (QuestionDocumentDb db : documentDbs){
                    // Rows with docTypes 1 and 5 set the flag to true. Rows with only 1 and 2
                    // leave it false, and the screen gets a single page.
                    if (db.docType.equals("3") || db.docType.equals("6") || db.docType.equals("5")){
                        hasOriginal = true;
                    }
                }

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {

                        // A screen closed while the query ran has no views left to set up.
                        if (mViewPager == null) {
                            return;
                        }

                        // Two pages need a limit of 2 to keep both alive. One page needs only 1,
                        // and the tab group is hidden because there is nothing to switch to.
                        if (hasOriginal){
                            mViewPager.setOffscreenPageLimit(2);
                            mRadioGroup.setVisibility(View.VISIBLE);
                        }else {
                            mViewPager.setOffscreenPageLimit(1);
                            mRadioGroup.setVisibility(View.GONE);
                        }

                        SpeakFragmentPagerAdapter mAdapter = new SpeakFragmentPagerAdapter(getSupportFragmentManager());
                        mViewPager.setAdapter(mAdapter);

                        // Checking the topic button fires onCheckedChanged, which moves the pager
                        // to position TOPIC, the question page.
                        if (toMyRecords && hasOriginal){
                            mRadioGroup.check(R.id.activity_speak_question_topic);
                        }

                        LodDialogClass.closeLodDialog();

                    }
                });
            }
        }).start();



    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (group.getId()){
            case R.id.activity_speak_question_radiogroup:
                currentIndex = -1;
                switch (checkedId){
                    case R.id.activity_speak_question_order:
                        currentIndex = ORDER;
                        break;
                    case R.id.activity_speak_question_topic:
                        currentIndex = TOPIC;
                        break;
                }
                // Checking the order button goes to page 0, which shows the original.
                mViewPager.setCurrentItem(currentIndex);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            // Must agree with createFragment: position 1 exists only when an original was found.
            return hasOriginal ? 2 : 1;
        }
    }

    /**
     * Page 0 is the original when hasOriginal is true, otherwise the question page. Fragments are
     * cached per position in this instance's map and built from its title and qId.
     */
    public Fragment createFragment(int postion){
        Fragment fragment = mFragments.get(postion);
        if(fragment == null){
            switch (postion){
                case ORDER:
                    if (hasOriginal){
                        fragment = SpeakOriginalFragment.newInstance(title,qId);
                    }else {
                        fragment = SpeakQuestionFragment.newInstance(title,qId,toMyRecords);
                    }
                    break;
                case TOPIC:
                    fragment = SpeakQuestionFragment.newInstance(title,qId,toMyRecords);
                    break;
            }
            // Each fragment is cached under its position, so the original and question fragments
            // are built at most once per screen.
            mFragments.put(postion,fragment);
        }
        return fragment;
    }

}

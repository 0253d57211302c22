/*
 * Shows the summary of one speaking question. It reads the question id and title from the
 * launching intent, then looks up the question's title, topic and difficulty in the source
 * database and fills the header views from them. Below the header, a tabbed ViewPager hosts two
 * fragments for the same question id. The inner adapter reads their titles and fragments from
 * parallel lists. Tapping the exercise view opens the question activity, and the recording count
 * is re-read on every resume so it reflects work done there.
 */
package com.solverix.toefl.activity.speak;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.fragment.NoteListFragment;
import com.solverix.toefl.fragment.WordListFragment;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SpeakSummaryActivity extends BaseActivity {
    private TextView mChapterTitleView, mTopic, mExercise, mStatistic;
    private ImageView mIcon;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * qId arrives as a string and is parsed with Integer.valueOf wherever an int is needed.
     * chapterTitle is first set from the database and may then be replaced from the title.
     */
    private String qId, title, topicId, subordinateQId, topic, chapterTitle;
    private float diffType;

    /**
     * These are parallel lists: titles.get(i) is the tab label for fragments.get(i). Both are
     * filled once in initializeData before the adapter is attached, and ContainAdapter reads them
     * directly.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_speak_summary);
    }

    @Override
    protected void initializeView() {
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        topicId = getIntent().getStringExtra("topicId");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        // Stores the id in a static field that other code can read. The "qid" extra must be a
        // decimal integer string, because Integer.valueOf throws NumberFormatException otherwise.
        Constans.Q_ID = Integer.valueOf(qId);
        initToolBarShowClose(title);

        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        mChapterTitleView = (TextView) findViewById(R.id.activity_speak_summary_title);
        mTopic = (TextView) findViewById(R.id.activity_speak_summary_topic);

        mExercise = (TextView) findViewById(R.id.activity_speak_summary_exercise);
        mStatistic = (TextView) findViewById(R.id.activity_speak_summary_statistic);
        mIcon = (ImageView) findViewById(R.id.activity_speak_summary_difficultyIcon);
    }

    @Override
    protected void initializeData() {

        queryDB();
        // A dash in the title replaces the database title with the second piece only: "Set 1-Task
        // 2" gives "Task 2", and "A-B-C" gives "B". Without a dash, the value from queryDB stays.
        if (title.split("-").length > 1)
            chapterTitle = title.split("-")[1];
        mChapterTitleView.setText(chapterTitle);
        mTopic.setText(topic);  // 话题

        // 难度
        switch ((int) diffType) {
            case 1:
                mIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_difficult));
                break;
            case 2:
                mIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_middle));
                break;
            case 3:
                mIcon.setImageDrawable(getResources().getDrawable(R.mipmap.ic_easy));
                break;
        }
        // 记录生词和笔记
        titles.add("标记生词");
        titles.add("记录笔记");

        fragments.add(WordListFragment.newInstance(Integer.valueOf(qId)));
        fragments.add(NoteListFragment.newInstance(Integer.valueOf(qId)));

        // The adapter is attached only after both lists are filled, and the tab strip is given the
        // pager only after that.
        viewPager.setAdapter(new ContainAdapter(getSupportFragmentManager()));
        viewPagerTab.setViewPager(viewPager);


        mExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startSpeakQuestionActivity(SpeakSummaryActivity.this, title, qId, false);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the question activity, so the count of
        // entries with flag 1 for this question stays current.
        mStatistic.setText(ToeflDbManager.getExamNewInfoDbDoneCountByqId(activity, Integer.valueOf(qId), 1) + "个录音");
    }

    /**
     * Takes the first matching question row. With no row, id stays 0, diffType stays 0 and
     * chapterTitle is unchanged. The topic name is then looked up by that id and stays null when
     * no label matches.
     */
    private void queryDB() {
        List<QuestionsDb> questionDbList = SourceDbManager.getQuestionsDbByQID(activity, qId);
        int id = 0;
        if (questionDbList.size() > 0) {
            chapterTitle = questionDbList.get(0).qTitle;
            id = questionDbList.get(0).topic;
            diffType = questionDbList.get(0).difficult;
        }
        List<LabelInfoDb> labelInfoDbList = SourceDbManager.getLabelInfo(activity, id);
        if (labelInfoDbList.size() > 0) {
            topic = labelInfoDbList.get(0).disName;
        }
    }

    /**
     * 生词/笔记页面适配器
     */
    public class ContainAdapter extends FragmentPagerAdapter {

        /**
         * As an inner class it reads the activity's fragments and titles lists instead of holding
         * its own.
         */
        public ContainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null)
                return fragments.get(position);
            return null;
        }

        @Override
        public int getCount() {
            if (fragments != null)
                return fragments.size();
            return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Assumes titles has at least as many entries as fragments, which initializeData keeps
            // by adding one of each.
            return titles.get(position);
        }

        /**
         * 忽略 finishUpdate 中抛出的异常
         *
         * @param container
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (Exception e) {

            }
        }
    }

    private static class CustomTabProvider implements SmartTabLayout.TabProvider {

        private final LayoutInflater inflater;
        private final int tabViewLayoutId;
        private final int tabViewTextViewId;

        private CustomTabProvider(Context context, int tabViewLayoutId, int tabViewTextViewId) {
            this.inflater = LayoutInflater.from(context);
            this.tabViewLayoutId = tabViewLayoutId;
            this.tabViewTextViewId = tabViewTextViewId;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView = null;
            TextView tabTitleView = null;

            if (this.tabViewLayoutId != -1) {
                tabView = inflater.inflate(tabViewLayoutId, container, false);
            }

            if (this.tabViewTextViewId != -1 && tabView != null) {
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(position));
                tabTitleView.getPaint().setFakeBoldText(true);
            }

            return tabView;
        }
    }
}

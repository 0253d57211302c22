/*
 * Shows a summary screen for one listening exercise, identified by the "qid" intent extra. It
 * shows the chapter title, topic label and difficulty icon, three tabs listing the words,
 * sentences and notes saved for that exercise, and buttons that start the two practice modes.
 * initializeView reads the extras and finds the views, and initializeData then loads the question
 * and label rows and builds the pager. onResume runs on every return to the screen and refreshes
 * the last-attempt line and where tapping it leads, so it reflects any practice just finished.
 */
package com.solverix.toefl.activity.listening;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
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
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.fragment.NoteListFragment;
import com.solverix.toefl.fragment.WordListFragment;
import com.solverix.toefl.fragment.write.CollectListFragment;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ListeningSummaryActivity extends BaseActivity {

    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * One saved answer per question page of this exercise, kept in page order, with "" for a page
     * with no saved answer; it is rebuilt in onResume and handed to the result screen.
     */
    private ArrayList<String> doneQs = new ArrayList<>();

    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    private String title;
    private String topic;
    private String chapterTitle;
    private String qId;
    private String subordinateQId;
    private String topicId;
    private float diffType;
    private TextView mChapterTitleView;
    private TextView mTopic;
    private TextView mExercise;
    private TextView mExercise2;
    private TextView mStatistic;
    private ImageView mIcon;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_summary);
    }

    @Override
    protected void initializeView() {
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        topicId = getIntent().getStringExtra("topicId");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        // The exercise id is also stored in a shared static, so "qid" must be a numeric string or
        // Integer.valueOf throws here before any view is set up.
        Constans.Q_ID = Integer.valueOf(qId);
        initToolBarShowClose(title);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mChapterTitleView = (TextView) findViewById(R.id.activity_listening_summary_title);
        mTopic = (TextView) findViewById(R.id.activity_listening_summary_topic);
        mExercise = (TextView) findViewById(R.id.activity_listening_summary_exercise);
        mExercise2 = (TextView) findViewById(R.id.activity_listening_summary_exercise2);
        mIcon = (ImageView) findViewById(R.id.activity_listening_summary_difficultyIcon);
        mStatistic = (TextView) findViewById(R.id.activity_listening_summary_statistic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first record returned is used for the status line: its isDone flag picks
        // between a finished result and a resume point.
        final List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbByCreatTime(activity, qId);
        if (infoDbs != null && infoDbs.size() > 0) {
            if (infoDbs.get(0).isDone == 1) {
                // For a finished attempt the text reads as right/total, with the right count in
                // the accent colour, e.g. right_num 7 and question_num 10 give "7/10".
                mStatistic.setText(new SpanUtils()
                        .append("上次练习结果 ")
                        .append(String.valueOf(infoDbs.get(0).right_num))
                        .setForegroundColor(getResources().getColor(R.color.color_008df2))
                        .append("/" + infoDbs.get(0).question_num)
                        .create());

                // Cleared first because onResume runs again after each practice session, and
                // appending without this would duplicate entries.
                doneQs.clear();
                List<QuestionPageDb> qLists = SourceDbManager.getQuestionPageDb(activity, qId);
                for (int i = 0; i < qLists.size(); i++) {
                    // Only the first content row of each page is used to look up the answer; a
                    // page with no content rows adds nothing, so doneQs can be shorter than the
                    // page list.
                    List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(activity, qLists.get(i).qpId);
                    if (contentDbs.size() > 0) {
                        // Builds a lookup key from the exercise id, the attempt id (sync_id when
                        // it is positive, otherwise the local id) and the content id; the
                        // remaining arguments are fixed values of this query.
                        ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId), (infoDbs.get(0).sync_id > 0 ? infoDbs.get(0).sync_id : infoDbs.get(0).id), contentDbs.get(0).id, 0, 1, "");
                        List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
                        if (answerDbs.size() > 0 && !TextUtils.isEmpty(answerDbs.get(0).answerContent)) {
                            doneQs.add(answerDbs.get(0).answerContent);
                        } else {
                            doneQs.add("");
                        }
                    }
                }
                mStatistic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentManager.startListeningPracticeResultActivity(activity, title, qId, doneQs, infoDbs.get(0).costTime, infoDbs.get(0), false);
                    }
                });
            } else {
                // position is zero-based, so a stored position of 2 is shown as question 3.
                mStatistic.setText(new SpanUtils()
                        .append("上次做到第 ")
                        .append(String.valueOf(infoDbs.get(0).position + 1))
                        .setForegroundColor(getResources().getColor(R.color.color_008df2))
                        .append("题")
                        .create());
                mStatistic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Resumes the unfinished attempt; the false flag here differs from the
                        // true passed by the second practice button.
                        IntentManager.startListeningArticleActivity(activity, title, qId, subordinateQId, topicId, false, null);
                    }
                });
            }
        } else {
            // No attempt exists, so only the text changes; a click listener set by an earlier
            // onResume stays attached.
            mStatistic.setText("暂未练习");
        }
    }

    @Override
    protected void initializeData() {
        queryDB();
        mChapterTitleView.setText(chapterTitle);
        mTopic.setText(topic);
        // difficult is a float and is truncated here: 1 maps to the hard icon, 2 to medium and 3
        // to easy, and any other value leaves the icon from the layout.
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
        // Titles and fragments are added in matching order, because the adapter pairs them by
        // index.
        titles.add("标记生词");
        titles.add("收藏句子");
        titles.add("记录笔记");
        // Each tab fragment is keyed by the same exercise id.
        fragments.add(WordListFragment.newInstance(Integer.valueOf(qId)));
        fragments.add(CollectListFragment.newInstance(Integer.valueOf(qId)));
        fragments.add(NoteListFragment.newInstance(Integer.valueOf(qId)));
        viewPager.setAdapter(new ContainAdapter(getSupportFragmentManager()));
        viewPagerTab.setViewPager(viewPager);
        mExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startListeningLineActivity(ListeningSummaryActivity.this, title, qId);
            }
        });
        mExercise2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.startListeningArticleActivity(ListeningSummaryActivity.this, title, qId, subordinateQId, topicId, true, null);
            }
        });
    }

    /**
     * Serves the three list fragments to the pager, and getPageTitle supplies the tab labels from
     * the matching index in titles.
     */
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

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (Exception ex) {
                // errors while finishing the page update are ignored
            }
        }
    }

    /**
     * Builds tab views from a given layout and text view id, using -1 to mean "none", and draws
     * each title in fake bold.
     */
    private static class CustomTabProvider implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        private final int tabViewLayoutId;
        private final int tabViewTextViewId;

        private CustomTabProvider(Context context, int tabViewLayoutId, int tabViewTextViewId) {
            this.inflater = LayoutInflater.from(context);
            this.tabViewLayoutId = tabViewLayoutId;
            this.tabViewTextViewId = tabViewTextViewId;
        }

        //设置tablayout中textview的样式
        @Override
        public View createTabView(ViewGroup parent, int position, PagerAdapter adapter) {
            View tabView = null;
            TextView tabTitleView = null;

            if (this.tabViewLayoutId != -1) {
                tabView = this.inflater.inflate(this.tabViewLayoutId, parent, false);
            }

            if (this.tabViewTextViewId != -1 && tabView != null) {
                tabTitleView = (TextView) tabView.findViewById(this.tabViewTextViewId);
            }

            // If no text view id was given, or the id is not found, the inflated root is used when
            // it is itself a TextView.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(position));
                TextPaint paint = tabTitleView.getPaint();
                paint.setFakeBoldText(true);

            }
            return tabView;
        }
    }

    /**
     * Fills chapterTitle, diffType and topic from the source database; when no question row
     * matches, they keep their previous values, which are null and 0.0 on the first call.
     */
    private void queryDB() {
        // A local that shadows the field of the same name; with no question row it stays 0 and the
        // label lookup runs with 0.
        int topicId = 0;
        List<QuestionsDb> questionsDbs = SourceDbManager.getQuestionsDbByQID(activity, qId);
        if (questionsDbs.size() > 0) {
            this.chapterTitle = questionsDbs.get(0).qTitle;
            topicId = questionsDbs.get(0).topic;
            this.diffType = questionsDbs.get(0).difficult;
        }
        List<LabelInfoDb> labelInfoDbs = SourceDbManager.getLabelInfo(activity, topicId);
        if (labelInfoDbs.size() > 0) {
            this.topic = labelInfoDbs.get(0).disName;
        }
    }
}

/*
 * Summary screen for one reading passage. It shows the chapter title, topic name and difficulty
 * icon looked up from the source database, two tabs of word and note lists, and the outcome of the
 * last practice. The qid extra drives every lookup and is also stored in Constans.Q_ID. The
 * exercise button opens the article screen with its flag true. The statistic line is rebuilt on
 * each resume and, when tapped, opens either the result screen for a finished practice or the
 * article screen with the flag false.
 */
package com.solverix.toefl.activity.read;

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
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadSummaryActivity extends BaseActivity {

    private ViewPager viewPager;
    private SmartTabLayout viewPagerTab;
    private ImageView mIcon;
    private TextView mTopic, mChapterTitleView, mExercise, mStatistic;

    /**
     * qId, subordinateQId and topicId come from the intent and are handed unchanged to the article
     * screen; chapterTitle, topic and diffType are filled by queryDB.
     */
    private String qId, title, chapterTitle, topic, topicId, subordinateQId;
    private float diffType;
    /**
     * Answers of the last finished practice, one entry per page that has content, rebuilt in
     * onResume and passed to the result screen.
     */
    private ArrayList<String> doneQs = new ArrayList<>();

    /**
     * fragments and titles are filled in matching order, so titles[i] labels fragments[i], and
     * ContainAdapter relies on both having the same size.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_summary);
    }

    @Override
    protected void initializeView() {
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        topicId = getIntent().getStringExtra("topicId");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        // Integer.valueOf throws NumberFormatException if the qid extra is missing or not a
        // number, before any view is looked up.
        Constans.Q_ID = Integer.valueOf(qId);
        initToolBarShowClose(title);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mChapterTitleView = (TextView) findViewById(R.id.activity_read_summary_title);
        mTopic = (TextView) findViewById(R.id.activity_read_summary_topic);
        mExercise = (TextView) findViewById(R.id.activity_read_summary_exercise);
        mStatistic = (TextView) findViewById(R.id.activity_read_summary_statistic);
        mIcon = (ImageView) findViewById(R.id.activity_read_summary_difficultyIcon);
    }

    @Override
    protected void initializeData() {

        //查表获取数据
        queryDB();

        mChapterTitleView.setText(chapterTitle);
        mTopic.setText(topic);
        // The float difficulty is truncated to int: 1 shows the difficult icon, 2 the middle one
        // and 3 the easy one. Any other value, including 0 when queryDB found no question row,
        // leaves the layout's icon.
        switch ((int) diffType){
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

        titles.add("标记生词");
        titles.add("记录笔记");
        fragments.add(WordListFragment.newInstance(Integer.valueOf(qId)));
        fragments.add(NoteListFragment.newInstance(Integer.valueOf(qId)));

        viewPager.setAdapter(new ContainAdapter(getSupportFragmentManager()));
        // The tab strip is attached after the adapter is set, so it can read the page titles.
        viewPagerTab.setViewPager(viewPager);

        mExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.startReadArticleActivity(ReadSummaryActivity.this, title, qId, subordinateQId, topicId,true,null);
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the statistic reflects a practice finished or left in between;
        // only the first returned record is examined.
        final List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbByCreatTime(activity, qId);
        if (infoDbs != null && infoDbs.size() > 0){
            //判断之前是否已做过
            if (infoDbs.get(0).isDone == 1){

                //生成结果
                mStatistic.setText(new SpanUtils()
                        .append("上次练习结果 ")
                        .append(String.valueOf(infoDbs.get(0).right_num))
                        .setForegroundColor(getResources().getColor(R.color.color_008df2))
                        .append("/"+infoDbs.get(0).question_num)
                        .create());

                // Cleared first so that repeated resumes don't append the answers again.
                doneQs.clear();
                List<QuestionPageDb> qLists = SourceDbManager.getQuestionPageDb(activity,qId);
                // Only the first content item of each page is looked up. Pages without content add
                // no entry, so doneQs can be shorter than the page list.
                for (int i=0;i<qLists.size();i++){
                    List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(activity,qLists.get(i).qpId);
                    if (contentDbs.size() > 0){
                        // The lookup key uses the record's sync_id when it is positive, otherwise
                        // its local id, plus the first content item's id.
                        ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId),infoDbs.get(0).sync_id > 0 ? infoDbs.get(0).sync_id : infoDbs.get(0).id,contentDbs.get(0).id,0, 1,"");
                        List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity,cacheDb);
                        // A page with content but no answer, or an empty one, gets "" so that
                        // later entries keep their places.
                        if (answerDbs.size() > 0 && !TextUtils.isEmpty(answerDbs.get(0).answerContent)){
                            doneQs.add(answerDbs.get(0).answerContent);
                        }else {
                            doneQs.add("");
                        }
                    }
                }

                mStatistic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the infoDbs captured in this resume, so it opens the result for the
                        // same record the text shows.
                        IntentManager.startReadPracticeResultActivity(activity, title, qId, doneQs, infoDbs.get(0).costTime,infoDbs.get(0),false);
                    }
                });

            }else {

                //生成结果
                mStatistic.setText(new SpanUtils()
                        .append("上次做到第 ")
                        .append(String.valueOf(infoDbs.get(0).position + 1))
                        .setForegroundColor(getResources().getColor(R.color.color_008df2))
                        .append("题")
                        .create());

                mStatistic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.startReadArticleActivity(ReadSummaryActivity.this,title, qId,subordinateQId,topicId, false,null);
                    }
                });
            }
        }else {
            mStatistic.setText("暂未练习");
        }
    }


    private void queryDB() {
        // This local shadows the topicId field, which keeps the intent value. It starts at 0, so
        // with no matching question row the label lookup runs with 0 and topic stays unset.
        int topicId = 0;
        List<QuestionsDb> questionsDbs = SourceDbManager.getQuestionsDbByQID(activity, qId);

        if (questionsDbs.size() > 0) {
            chapterTitle = questionsDbs.get(0).qTitle;
            topicId = questionsDbs.get(0).topic;
            diffType = questionsDbs.get(0).difficult;
        }

        List<LabelInfoDb> labelInfoDbs = SourceDbManager.getLabelInfo(activity, topicId);
        if (labelInfoDbs.size() > 0) {
            topic = labelInfoDbs.get(0).disName;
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

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexed by the same position as fragments.
            return titles.get(position);
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from committing the page transaction is caught and discarded, so it
            // never reaches the pager.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds each tab from a layout resource and bolds its title text; -1 for either id skips that
     * step.
     */
    private static class CustomTabProvider implements SmartTabLayout.TabProvider {

        private final LayoutInflater inflater;
        private final int tabViewLayoutId;
        private final int tabViewTextViewId;

        private CustomTabProvider(Context context, int layoutResId, int textViewId) {
            inflater = LayoutInflater.from(context);
            tabViewLayoutId = layoutResId;
            tabViewTextViewId = textViewId;
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView = null;
            TextView tabTitleView = null;

            // Without a layout id nothing is inflated and null is returned.
            if (tabViewLayoutId != -1) {
                tabView = inflater.inflate(tabViewLayoutId, container, false);
            }

            if (tabViewTextViewId != -1 && tabView != null) {
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            // If the text id is -1 or not found, the inflated root itself is used when it is a
            // TextView.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(position));
                TextPaint tp = tabTitleView.getPaint();
                // Bold is faked through the text paint rather than by changing the typeface.
                tp.setFakeBoldText(true);
            }
            return tabView;
        }
    }
}

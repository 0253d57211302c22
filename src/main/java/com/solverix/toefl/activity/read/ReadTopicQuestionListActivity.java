/*
 * Lists the reading questions of one topic and shows how many are finished. initializeData loads
 * the rows once, using the title and topic extras and the code 112. Every onResume then runs
 * setData, which marks each row as done, started or not started from ToeflDbManager, rewrites the
 * completed count and hands the list to the adapter. Tapping a row opens the reading summary
 * screen for that row.
 */
package com.solverix.toefl.activity.read;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.QuestionListAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadTopicQuestionListActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mCount;
    private RecyclerView mRecyclerView;
    /**
     * Shared by setData and the click listener. The listener reads the row at the tapped position,
     * so setData updates rows in place and never reorders them.
     */
    private List<QuestionsDb> dbList = new ArrayList<>();
    private String title, topic;
    private QuestionListAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_question_list);
    }

    @Override
    protected void initializeView() {
        
        initToolBarShowClose("");

        mTitle = (TextView) findViewById(R.id.activity_read_question_list_title);
        mCount = (TextView) findViewById(R.id.activity_read_question_list_count);
        mRecyclerView = (RecyclerView)findViewById(R.id.activity_read_question_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initializeData() {

        title = getIntent().getStringExtra("title");
        topic = getIntent().getStringExtra("topic");

        mTitle.setText("话题类型--"+title);
        dbList.clear();
        // Clearing first keeps a repeated call from adding the same rows twice.
        dbList.addAll(SourceDbManager.getQuestionsDbBytopic(activity,topic,112));


    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData(){

        int excriseCount = 0;
        for (int i = 0; i < dbList.size(); i++) {
            // The check with flag 1 runs before the one with flag 0, so a row that passes both is
            // marked done. Only done rows add to the count.
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId,1)) {
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                excriseCount++;
            }else if(ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId,0)){
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            }else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }

        // With 3 of 10 rows done the text reads 已完成3/10篇, and the span chain applies color_008df2.
        mCount.setText(new SpanUtils().append("已完成").append(String.valueOf(excriseCount))
                .setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/"+dbList.size()+"篇").create());

        // The adapter and its click listener are created on the first resume only. Later resumes
        // just pass the updated list to changeDatas.
        if (adapter != null) {
            adapter.changeDatas(dbList);
        }else {
            adapter = new QuestionListAdapter(activity, dbList,true);
            adapter.setOnItemClickListener(new QuestionListAdapter.OnClickListener() {
                @Override
                public void OnItemClick(int position) {
                    IntentManager.startReadSummaryActivity(activity,dbList.get(position).qName,String.valueOf(dbList.get(position).qId),String.valueOf(dbList.get(position).SubordinateQId),String.valueOf(dbList.get(position).topic));
                }
            });
            mRecyclerView.setAdapter(adapter);
        }

    }
}

/*
 * Lists the reading passages under one parent question id, with each passage's practice status and
 * a count of finished ones. The passages are read from the source database once in initializeData.
 * onResume recomputes every status flag from the practice records, so coming back from a practice
 * screen refreshes the list. Tapping a passage opens its summary screen.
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

public class ReadQuestionListActivity extends BaseActivity{
    private String subordinateQId, title;

    private List<QuestionsDb> dbList = new ArrayList<>();
    private QuestionListAdapter adapter;

    private TextView mTitle, mCount;
    private RecyclerView mRecyclerView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_question_list);
    }

    @Override
    protected void initializeView() {
        initToolBarShowClose("");
        mTitle = (TextView) findViewById(R.id.activity_read_question_list_title);
        mCount = (TextView) findViewById(R.id.activity_read_question_list_count);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_read_question_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initializeData() {
        title = getIntent().getStringExtra("title");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        mTitle.setText(title + " Reading");

        dbList.clear();
        // Clearing first keeps the list free of duplicates if the data is loaded again.
        dbList.addAll(SourceDbManager.getQuestionsDb(activity, subordinateQId, 112));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * Each passage gets one of three states, checked in order. Done (flag 1 found) sets both
     * is_done and is_start. Started (flag 0 found) sets only is_start. Otherwise both are false.
     * Only done passages add to the count.
     */
    private void setData(){
        int excriseCount = 0;
        for (int i = 0; i < dbList.size(); i++){
            if (ToeflDbManager.isExamNewInfoDbDone(activity,dbList.get(i).qId,1)){  //已完成练习
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                excriseCount ++;
            }else if (ToeflDbManager.isExamNewInfoDbDone(activity,dbList.get(i).qId,0)){  //练习中
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            }else {     //未练习
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }

        // Example: 3 done out of 10 passages shows "已完成3/10篇" with only the 3 in blue.
        mCount.setText(new SpanUtils()
                .append("已完成")
                .append(String.valueOf(excriseCount))
                .setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/"+dbList.size()+"篇")
                .create());

        // The adapter is built on the first resume and later given the same refreshed list, so the
        // click listener keeps reading dbList by position.
        if (adapter != null){
            adapter.changeDatas(dbList);
        }else {
            adapter = new QuestionListAdapter(this,dbList,true,true);
            adapter.setOnItemClickListener(new QuestionListAdapter.OnClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // All four values are passed on as strings; the summary screen turns qId back
                    // into a number.
                    IntentManager.startReadSummaryActivity(ReadQuestionListActivity.this,dbList.get(position).qName, String.valueOf(dbList.get(position).qId),String.valueOf(dbList.get(position).SubordinateQId),String.valueOf(dbList.get(position).topic));
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }
}

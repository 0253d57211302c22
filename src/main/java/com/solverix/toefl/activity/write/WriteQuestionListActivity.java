/*
 * Lists the writing questions of one question group and shows how many are finished.
 * initializeView finds the header views and gives the list a vertical layout. initializeData reads
 * the title and subordinateQId extras, loads the questions, marks each one's progress through
 * ToeflDbManager, writes the finished-count label and attaches a QuestionListAdapter. Tapping a
 * row opens the question screen through IntentManager. Progress is worked out once, in
 * initializeData.
 */
package com.solverix.toefl.activity.write;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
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

public class WriteQuestionListActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mCount;
    private RecyclerView mRecyclerView;
    private ImageView mImg;

    private String title;
    private String subordinateQId;

    private List<QuestionsDb> dbList = new ArrayList<>();
    private QuestionListAdapter adapter;

    @Override
    protected void setContentView() {
        // Reuses the reading question list layout, so all view ids below come from it.
        setContentView(R.layout.activity_read_question_list);
    }

    @Override
    protected void initializeView() {
        initToolBarShowClose("");

        mImg = (ImageView) findViewById(R.id.activity_read_question_list_img);
        mTitle = (TextView) findViewById(R.id.activity_read_question_list_title);
        mCount = (TextView) findViewById(R.id.activity_read_question_list_count);

        mRecyclerView = (RecyclerView) findViewById(R.id.activity_read_question_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initializeData() {
        mImg.setImageResource(R.mipmap.img_writing_no_padding);
        title = getIntent().getStringExtra("title");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        // String concatenation turns a missing title extra into "null Writing".
        mTitle.setText(title + " Writing");
        // Cleared first so that running this again replaces the questions instead of appending
        // them twice.
        dbList.clear();
        dbList.addAll(SourceDbManager.getQuestionsDb(activity, subordinateQId, 115));
        int excriseCount = 0;
        // Each question ends in one of three states: passing the check with 1 marks it done and
        // started and counts it; otherwise passing the check with 0 marks it started only;
        // otherwise both flags are false.
        for (int i = 0; i < dbList.size(); i++) {
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 1)) {
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                excriseCount = excriseCount + 1;
            } else if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 0)) {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            } else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }
        // Example: 5 questions of which 2 pass the first check give the colored count 2 followed
        // by "/5" and the unit.
        mCount.setText(new SpanUtils()
                .append("已完成")
                .append(String.valueOf(excriseCount)).setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/" + dbList.size() + "篇")
                .create());

        adapter = new QuestionListAdapter(this, dbList, false, false, true);
        adapter.setOnItemClickListener(new QuestionListAdapter.OnClickListener() {
            @Override
            public void OnItemClick(int position) {
                // The position indexes dbList directly, which holds the same questions the adapter
                // was given; the id is passed on as a string.
                IntentManager.startWriteQuestionActivity(activity, dbList.get(position).qName
                        , String.valueOf(dbList.get(position).qId));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}

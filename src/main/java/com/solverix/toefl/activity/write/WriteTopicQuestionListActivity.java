/*
 * Lists the writing questions of one topic and shows how many are finished. initializeData reads
 * the title and topic extras and loads the matching questions into dbList. onResume calls setData
 * each time the activity comes to the front, recomputing each question's progress flags and the
 * count label from ToeflDbManager. The first setData builds and attaches the QuestionListAdapter,
 * and later calls pass it the updated list through changeDatas. Tapping a row opens the question
 * screen for that question.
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

public class WriteTopicQuestionListActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mCount;
    private RecyclerView mRecyclerView;
    private ImageView mImg;

    private String title;
    private String topic;

    /**
     * The question list is loaded in initializeData; setData only rewrites the flags of the items
     * already in it.
     */
    private List<QuestionsDb> dbList = new ArrayList<>();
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
        mImg = (ImageView) findViewById(R.id.activity_read_question_list_img);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_read_question_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mImg.setImageResource(R.mipmap.img_writing_no_padding);
    }

    @Override
    protected void initializeData() {
        title = getIntent().getStringExtra("title");
        topic = getIntent().getStringExtra("topic");
        mTitle.setText("话题类型--" + title);
        // Cleared first so the list holds only this topic's questions.
        dbList.clear();
        dbList.addAll(SourceDbManager.getQuestionsDbBytopic(activity, topic, 115));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so the counts follow whatever the progress database holds at
        // that moment.
        setData();
    }

    private void setData() {
        int excriseCount = 0;
        // Three states per question: passing the check with 1 means done and started and is
        // counted; otherwise passing the check with 0 means started only; otherwise neither flag
        // is set.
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
        // Example: 4 questions, 3 of them passing the first check, show the colored count 3
        // followed by "/4" and the unit.
        mCount.setText(new SpanUtils()
                .append("已完成")
                .append(String.valueOf(excriseCount)).setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/" + dbList.size() + "篇")
                .create());
        // adapter is null only on the first call; later resumes reuse it and hand it the refreshed
        // dbList.
        if (adapter != null) {
            adapter.changeDatas(dbList);
        } else {
            adapter = new QuestionListAdapter(activity, dbList, false);
            adapter.setOnItemClickListener(new QuestionListAdapter.OnClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // The position indexes dbList at click time, the same list handed to the
                    // adapter.
                    IntentManager.startWriteQuestionActivity(activity, dbList.get(position).qName
                            , String.valueOf(dbList.get(position).qId));
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }
}

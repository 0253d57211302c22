/*
 * Shows a fixed list of three speaking question categories and opens the question list for
 * whichever one is tapped. initData builds the three QuestionTypeModel entries locally, with no
 * database or network call, and hands them to SpeakTopicListAdapter. It also registers a click
 * listener that forwards the tapped item's name and labelIds to IntentManager.
 */
package com.solverix.toefl.fragment.speak;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.SpeakTopicListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.QuestionTypeModel;

import java.util.ArrayList;
import java.util.List;

public class SpeakTopicListFragment extends BaseFragment {

    private List<QuestionTypeModel> dbList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SpeakTopicListAdapter adapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speak_topic_list, null);

        initView();
        initData();
        return view;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_speak_topic_list_recyclerview);
        // RecyclerView lays out no rows without a LayoutManager, so this is set before initData
        // attaches the adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void initData() {
        // Clearing first keeps the list at exactly three entries if initData runs again.
        dbList.clear();
        dbList.add(new QuestionTypeModel("独立口语", "(10,11)"));
        dbList.add(new QuestionTypeModel("口语3、5题", "(12,14)"));
        dbList.add(new QuestionTypeModel("口语4、6题", "(13,15)"));

        if (dbList != null && dbList.size() > 0) {
            adapter = new SpeakTopicListAdapter(context, dbList);
            adapter.setOnItemClickListener(new SpeakTopicListAdapter.OnClickListener() {
                // The adapter reports clicks as a LabelInfoDb, not as the QuestionTypeModel
                // entries built above; only its name and labelIds are passed on.
                @Override
                public void OnItemClick(LabelInfoDb model) {
                    IntentManager
                            .startSpeakTopicQuestionListActivity(getContext(), model.name,
                                    model.labelIds);
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }
}

/*
 * Lists the topic labels of category 115, each with a done and a total question count, and opens a
 * topic's question list when it is clicked. The labels are queried once each time the view is
 * created. Each onResume recounts every label and then either creates the adapter on first use or
 * passes the list to it with changeDatas.
 */
package com.solverix.toefl.fragment.write;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.TopicListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;

import java.util.ArrayList;
import java.util.List;

public class WriteTopicListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TopicListAdapter adapter;
    private List<LabelInfoDb> dbList = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_topic_list, null);
        initView();
        // The old list is emptied and the field is then pointed at a fresh query result, so each
        // new view works on newly loaded label objects.
        dbList.clear();
        dbList = SourceDbManager.getLabelInfoByCategoryId(getActivity(), 115);
        return view;
    }

    private void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_read_topic_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A view re-created for a fragment that kept its adapter shows the same adapter again.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * An empty or null result leaves the list unfilled and the adapter untouched.
     */
    private void refreshData() {
        if (dbList == null || dbList.size() < 1) {
            return;
        }
        for (int i = 0; i < dbList.size(); i++) {
            dbList.get(i).qCategory = 115;
            // The done count comes from ToeflDbManager and the total from SourceDbManager, both
            // keyed by the label id and category 115, so a topic can read for example 3 of 12.
            dbList.get(i).doneCount = ToeflDbManager.getExamNewInfoDbDoneCountByTopicId(getContext(), dbList.get(i).labelId, 115, 1);
            dbList.get(i).totalCount = SourceDbManager.getQuestionsDbCountBytopic(getContext(), dbList.get(i).labelId, 115);
        }
        initData();
    }

    private void initData() {
        if (dbList == null || dbList.size() <= 0) {
            return;
        }
        // The adapter is built once and its click listener reads dbList; later refreshes only hand
        // it the current list.
        if (adapter == null) {
            adapter = new TopicListAdapter(context, dbList);
            adapter.setOnItemClickListener(new TopicListAdapter.OnClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // position indexes dbList, which is the same list last given to the adapter,
                    // so the clicked row and the opened topic match.
                    IntentManager.startWriteTopicQuestionListActivity(getContext(), dbList.get(position).name, String.valueOf(dbList.get(position).labelId));
                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.changeDatas(dbList);
        }
    }
}

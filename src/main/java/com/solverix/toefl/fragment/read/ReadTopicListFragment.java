/*
 * Lists the reading topics of category 112 and opens a topic's question list when a row is tapped.
 * createView loads the topic rows into dbList each time the view is built. Every onResume then
 * refills each row's done and total counts and either builds the adapter or passes the updated
 * list to the existing one. Because of this, counts done on another screen show up when the user
 * returns.
 */
package com.solverix.toefl.fragment.read;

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

public class ReadTopicListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    /**
     * Cleared and refilled rather than reassigned, so the list handed to the adapter and read by
     * the click listener stays the same object.
     */
    private List<LabelInfoDb> dbList = new ArrayList<>();
    private TopicListAdapter adapter;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_topic_list, null);
        initView();
        dbList.clear();
        dbList.addAll(SourceDbManager.getLabelInfoByCategoryId(getActivity(),112));//获取所有的话题
        return view;
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.fragment_read_topic_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A view re-created for a fragment that kept its adapter shows the same adapter again.
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        // With no topics loaded, no adapter is ever created and the list stays empty.
        if (dbList == null || dbList.size() < 1) {
            return;
        }
        for (int i = 0; i < dbList.size(); i++) {
            dbList.get(i).qCategory = 112;
            // Both counts are looked up per topic by labelId within category 112 each time the
            // fragment resumes.
            dbList.get(i).doneCount = ToeflDbManager.getExamNewInfoDbDoneCountByTopicId(getContext(), dbList.get(i).labelId, 112, 1);//获取已做题的数目
            dbList.get(i).totalCount = SourceDbManager.getQuestionsDbCountBytopic(getContext(), dbList.get(i).labelId,112);//获取总数
        }
        initData();
    }

    private void initData() {
        if (dbList != null && dbList.size() > 0) {
            // The adapter and its listener are built once per fragment instance. Later resumes
            // only call changeDatas.
            if (adapter == null) {
                adapter = new TopicListAdapter(context, dbList);
                adapter.setOnItemClickListener(new TopicListAdapter.OnClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // The clicked position indexes dbList directly, so the adapter's rows must
                        // stay in dbList order. The label id is passed as a string.
                        IntentManager.startReadTopicQuestionListActivity(getContext(),dbList.get(position).name,String.valueOf(dbList.get(position).labelId));
                    }
                });
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.changeDatas(dbList);
            }
        }
    }
}

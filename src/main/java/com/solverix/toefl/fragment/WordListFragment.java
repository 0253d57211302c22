/*
 * Shows the NewWordDb rows that ToeflDbManager returns for one qid as a vertical list under a
 * count label, or a no-data panel when there are none. newInstance puts qid into the argument
 * bundle and createView reads it back and binds the views. onResume reloads from the database
 * every time the fragment returns to the front and builds a new adapter for each load. initView
 * must run before refreshData, because refreshData uses the view fields that initView sets.
 */
package com.solverix.toefl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.WordListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.toefldb.NewWordDb;
import com.solverix.toefl.manager.ToeflDbManager;

import java.util.List;

public class WordListFragment extends BaseFragment {
    /**
     * Boxed so that it stays null when the fragment was created without arguments.
     */
    private Integer qid;
    private TextView mNum;//共多少个单词
    private RecyclerView mRecyclerView;//单词列表
    private WordListAdapter adapter;
    private RelativeLayout mNodataContainer;//无数据提示


    /**
     * Puts qid into the arguments bundle rather than a field, so the value survives when the
     * framework recreates the fragment from its saved state.
     */
    public static WordListFragment newInstance(int qid) {

        WordListFragment newFragment = new WordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("qid", qid);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_word_list, null);


        // Arguments are missing only when the fragment was built without newInstance, and then qid
        // keeps its null value.
        if (getArguments() != null)
            qid = getArguments().getInt("qid");

        initView();

        return view;
    }


    private void initView() {
        mNum = (TextView) view.findViewById(R.id.fragment_word_list_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_word_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNodataContainer = (RelativeLayout) view.findViewById(R.id.fragment_word_list_nodata_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Runs from onResume, so words added or removed on another screen show up when the user comes
     * back here.
     */
    private void refreshData() {

        List<NewWordDb> list = ToeflDbManager.getNewWordDbByQid(getContext(), qid);

        // For example, three rows give the label "共3个", and an empty list gives "共0个" beside the
        // no-data panel.
        mNum.setText("共" + list.size() + "个");

        // On an empty list, the no-data container shows and the rows of an earlier refresh, whose
        // words are gone now, are dropped.
        if (list.size() > 0) {
            mNodataContainer.setVisibility(View.GONE);
            // Each refresh replaces the whole adapter instead of updating the old one.
            adapter = new WordListAdapter(getContext(), list);
            mRecyclerView.setAdapter(adapter);
        } else {
            mNodataContainer.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        }
    }

}

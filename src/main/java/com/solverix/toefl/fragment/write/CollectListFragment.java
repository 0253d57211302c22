/*
 * Lists the notebook entries saved for one question and shows their count. The question id comes
 * from the arguments, and initView binds the count label, the RecyclerView and the empty-state
 * container. refreshData queries ToeflDbManager on every onResume, so entries added or removed on
 * another screen appear when this one is shown again.
 */
package com.solverix.toefl.fragment.write;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.NoteListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.ToeflDbManager;

import java.util.List;

public class CollectListFragment extends BaseFragment {

    private TextView mNum;
    private RecyclerView mRecyclerView;
    private RelativeLayout mNodataContainer;
    private NoteListAdapter adapter;

    /**
     * Boxed, so it stays null when the fragment has no arguments.
     */
    private Integer qid;

    public static CollectListFragment newInstance(int qid) {
        CollectListFragment newFragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("qid", qid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collect_list, null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so a bundle without "qid" gives a qid
            // of 0 rather than null.
            qid = getArguments().getInt("qid");
        }

        initView();
        return view;
    }

    private void initView() {
        mNum = (TextView) view.findViewById(R.id.fragment_note_list_num);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_note_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mNodataContainer = (RelativeLayout) view.findViewById(R.id.fragment_note_list_nodata_container);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        List<NoteBookDb> list = ToeflDbManager.getNoteBookDbByQid(getContext(), qid);
        // The label reads 共 followed by the count and 个; three entries give "共3个", and an empty
        // result gives "共0个".
        mNum.setText("共" + list.size() + "个");

        if (list.size() > 0) {
            mNodataContainer.setVisibility(View.GONE);

            // A new adapter is built on each refresh rather than updating the old one, so the list
            // always matches the latest query.
            adapter = new NoteListAdapter(getContext(), list);
            mRecyclerView.setAdapter(adapter);
        } else {
            mNodataContainer.setVisibility(View.VISIBLE);
            // Drops the rows of an earlier refresh, whose entries are gone now.
            mRecyclerView.setAdapter(null);
        }
    }

}

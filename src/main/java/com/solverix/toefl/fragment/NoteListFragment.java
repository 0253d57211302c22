/*
 * Lists the notebook entries for one question id, with a count above them. The id arrives through
 * the arguments set by newInstance, and the views are looked up once when the view is created. The
 * list is reloaded from the database in every onResume, so notes added or removed on another
 * screen show up on return. An empty result shows the no-data container instead of the list.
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
import com.solverix.toefl.adapter.NoteListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.toefldb.NoteBookDb;
import com.solverix.toefl.manager.ToeflDbManager;

import java.util.List;

public class NoteListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TextView mNum;
    /**
     * Boxed, so without arguments it stays null, and refreshData then passes that null to the
     * query.
     */
    private Integer qid;
    private NoteListAdapter adapter;
    private RelativeLayout mNodataContainer;

    public static NoteListFragment newInstance(int qid) {
        NoteListFragment newFragment = new NoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("qid", qid);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_note_list, null);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 if the key is missing from a bundle that is not null.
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
        // Three notes give the text 共3个. The text is set for an empty list as well, giving 共0个.
        mNum.setText("共" + list.size() + "个");
        if (list.size() > 0) {
            mNodataContainer.setVisibility(View.GONE);
            // Each refresh builds a new adapter on the fresh list instead of updating the old one.
            adapter = new NoteListAdapter(getContext(), list);
            mRecyclerView.setAdapter(adapter);
        } else {
            mNodataContainer.setVisibility(View.VISIBLE);
            // Drops the rows of an earlier refresh, whose notes are gone now.
            mRecyclerView.setAdapter(null);
        }
    }
}

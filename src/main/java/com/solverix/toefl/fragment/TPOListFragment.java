/*
 * Shows one page of TPO labels as a list and, when an item is tapped, opens the question list
 * screen that matches the category. The labels and the category code arrive as a parcelable list
 * in the arguments. On every resume each label is stamped with the category and its done count
 * from the database. The adapter is then built once with a click listener, or else handed the
 * refreshed list.
 */
package com.solverix.toefl.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.TPOListAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.LabelCategoryDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.ToeflDbManager;

import java.util.ArrayList;
import java.util.List;

public class TPOListFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private TPOListAdapter adapter;
    private List<LabelCategoryDb> dbList = new ArrayList<>();
    private int qCategory;

    public static TPOListFragment newInstance(List<LabelCategoryDb> dbList, int qCatrgory) {
        TPOListFragment newFragment = new TPOListFragment();
        Bundle bundle = new Bundle();
        // Copies the incoming list into a new ArrayList, because putParcelableArrayList needs an
        // ArrayList and the caller passes a subList view.
        ArrayList<LabelCategoryDb> datas = new ArrayList<>(dbList.subList(0, dbList.size()));
        bundle.putParcelableArrayList("dbList", datas);
        // The key is spelled qCatrgory, and createView reads the same spelling, so both must
        // change together.
        bundle.putInt("qCatrgory", qCatrgory);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_read_tpo_list, null);
        Bundle args = getArguments();
        if (args != null) {
            // Setting the fragment's class loader lets the bundle unparcel the LabelCategoryDb
            // items.
            args.setClassLoader(getClass().getClassLoader());
            // A missing key gives null, and both refreshData and initData check for null before
            // using the list.
            dbList = getArguments().getParcelableArrayList("dbList");
            qCategory = getArguments().getInt("qCatrgory");
        }
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    private void refreshData() {
        if (dbList == null) {
            return;
        }
        // With an empty list no counts are loaded and the adapter is left untouched.
        if (dbList.size() < 1) {
            return;
        }
        for (int i = 0; i < dbList.size(); i++) {
            dbList.get(i).qCategory = qCategory;
            // The done count is read again on each resume, so results from an exercise finished on
            // another screen show on return.
            dbList.get(i).doneCount = ToeflDbManager.getExamNewInfoDbDoneCount(getContext(), dbList.get(i).LC_ID, qCategory, 1);
        }
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_read_tpo_list_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A view made again for a page that kept its adapter shows that adapter; initData only
        // sets it when it builds it.
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        if (dbList == null || dbList.size() <= 0) {
            return;
        }
        if (adapter == null) {
            adapter = new TPOListAdapter(context, dbList);
            adapter.setOnItemClickListener(new TPOListAdapter.OnClickListener() {
                @Override
                public void OnItemClick(int position) {
                    // Category codes: 112 reading, 113 listening, 114 speaking, 115 writing
                    switch (qCategory) {
                        case 112:
                            // The tapped position is used as an index into dbList, so the
                            // adapter's rows must keep dbList's order.
                            IntentManager.startReadQuestionListActivity(getContext(), dbList.get(position).name, String.valueOf(dbList.get(position).LC_ID));
                            break;
                        case 113:
                            IntentManager.startListeningQuestionListActivity(getContext(), dbList.get(position).name, String.valueOf(dbList.get(position).LC_ID));
                            break;
                        case 115:
                            IntentManager.startWriteQuestionListActivity(getContext(), dbList.get(position).name, String.valueOf(dbList.get(position).LC_ID));
                            break;
                        case 114:
                            IntentManager.startSpeakQuestionListActivity(getContext(), dbList.get(position).name, String.valueOf(dbList.get(position).LC_ID));
                            // Only these four category codes are handled; any other category
                            // ignores taps.
                            break;
                    }

                }
            });
            mRecyclerView.setAdapter(adapter);
        } else {
            // Later resumes hand over the same list object again, now with updated categories and
            // counts.
            adapter.changeDatas(dbList);
        }
    }
}

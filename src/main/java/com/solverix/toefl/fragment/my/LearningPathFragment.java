/*
 * Shows the learning history for one question category as a list of days, each holding the exam
 * records made that day. createView opens a loading dialog and starts loadData, which runs on a
 * new thread. loadData reads the category's records from ToeflDbManager and groups them by
 * calendar day. It fills each record's qName and qTitle from the first matching question in
 * SourceDbManager, then passes the days to bindData. bindData moves to the UI thread, shows the
 * rows or the empty page, and closes the dialog.
 */
package com.solverix.toefl.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.adapter.LearningPathAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.LearnHistoryModel;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.widget.empty.EmptyLayout;
import com.yang.sdk.okhttp.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LearningPathFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 10;

    @BindView(R.id.loading)
    EmptyLayout mLoading;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Default category, overwritten in initViews from the "type" argument; Bundle.getInt gives 0
     * when that key is absent.
     */
    private int mType = 113;

    private Unbinder mUnbinder;
    private boolean isErr;
    private LearningPathAdapter mAdapter;
    private ArrayList<LearnHistoryModel> mDataList;

    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry reopens the loading dialog, which bindData closes when the reload finishes.
            LodDialogClass.showLodDialog(getContext());
            loadData();
        }
    };

    public static LearningPathFragment newInstance(int type) {
        LearningPathFragment fragment = new LearningPathFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_learning_path, null);
        initViews(view);
        bindListener();
        loadData();
        return view;
    }

    private void initViews(View view) {
        // Read before anything else, so loadData, started right after initViews, queries the
        // category passed in.
        mType = getArguments().getInt("type");
        mUnbinder = ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        mAdapter = new LearningPathAdapter(context, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        // Opened before the background load; bindData closes it whether the result has rows or
        // not.
        LodDialogClass.showLodDialog(getContext());
    }

    private void bindListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e(TAG, "~~~~~~~~~~~~~onLoadMoreRequested()");
        // Without an error, a load-more request reruns the full query, whose result replaces the
        // list rather than adding a page.
        if (!isErr) {
            loadData();
        } else {
            isErr = true;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Called from the worker thread in loadData with the days it built, so the view updates are
     * handed to UIUtils.post.
     */
    private void bindData(final ArrayList<LearnHistoryModel> dataList) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mDataList = dataList;
                // showContent comes first, and showEmpty then overrides it when there are no days,
                // so only one state remains.
                mLoading.showContent();
                if (mDataList == null || mDataList.size() == 0) {
                    mLoading.showEmpty();
                } else {
                    mAdapter.setNewData(mDataList);
                }
                LodDialogClass.closeLodDialog();
            }
        });
    }

    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // group records by day: a new entry starts whenever a new date appears. The days
                // are built in a list of their own and reach the adapter only when complete.
                final ArrayList<LearnHistoryModel> dataList = new ArrayList<>();
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbByQCategory(getContext(), mType);
                List<String> times = new ArrayList<>();
                // Index of the current day entry; it is -1 until the first record creates one.
                int i = -1;
                for (ExamNewInfoDb db : infoDbs) {
                    // A record whose day was already seen goes into the latest entry, not the
                    // entry for its own day, so records with equal days must arrive next to each
                    // other. E.g. days A, A, B give [A: 2 records], [B: 1 record], but A, B, A
                    // puts the last record under B.
                    if (!times.contains(getTime(db.createTime))) {
                        times.add(getTime(db.createTime));
                        dataList.add(++i, new LearnHistoryModel());
                        dataList.get(i).learnDate = getTime(db.createTime);
                    }
                    // Skips adding a record while no day entry exists.
                    if (dataList.size() > i && i > -1) {
                        List<QuestionsDb> questionsDbs = SourceDbManager.getQuestionsDbByQID(getContext(), String.valueOf(db.qId));
                        // A record with no matching question keeps whatever qName and qTitle it
                        // already had.
                        if (questionsDbs.size() > 0) {
                            db.qName = questionsDbs.get(0).qName;
                            db.qTitle = questionsDbs.get(0).qTitle;
                        }
                        if (dataList.get(i).infoDbs == null) dataList.get(i).infoDbs = new ArrayList<>();
                        dataList.get(i).infoDbs.add(db);
                    }
                }
                bindData(dataList);
                // Logs the whole list as JSON on the worker thread, after it has been handed to
                // bindData.
                LogUtils.e(TAG, "loadData~~~~~~~~~~" + new Gson().toJson(dataList));
            }
        }).start();
    }

    /**
     * Parses the string as epoch milliseconds and formats month and day in the default time zone.
     * The year is dropped, so dates a year apart fall into one day; e.g. 0 gives 01月01日 where the
     * default zone is UTC. A non-numeric value throws NumberFormatException on the worker thread.
     */
    private String getTime(String second) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        String time = sdf.format(Long.valueOf(second));
        return time;
    }
}

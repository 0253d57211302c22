/*
 * Shows a six-column grid of question labels with a back button. setData or the three-argument
 * constructor copies the labels and the selected index, then builds a new QuestionSelectAdapter
 * for the grid. Item taps from the adapter and taps on back are passed to this class's own
 * OnClickListener, which is read at tap time.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.QuestionSelectAdapter;
import com.solverix.toefl.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class QuestionSelectView extends BaseView {
    private RecyclerView mRecyclerView;
    private QuestionSelectAdapter adapter;
    /**
     * This class owns this list: callers' lists are copied into it with clear and addAll, so later
     * changes to the caller's list don't reach it.
     */
    public List<String> datas = new ArrayList<>();
    private TextView mBack;

    private OnClickListener clickListener;

    private int selectPosition;

    public QuestionSelectView(Context context) {
        super(context);
    }

    public QuestionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like setData, this needs the views from onCreate to exist already, since initData sets the
     * adapter on mRecyclerView and reads mBack.
     */
    public QuestionSelectView(Context context, List<String> datas, int position) {
        super(context);
        this.datas.clear();
        this.datas.addAll(datas);
        this.selectPosition = position;
        initData();
    }

    public void setViewClickListener(OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setData(List<String> datas, int position) {
        this.datas.clear();
        this.datas.addAll(datas);
        this.selectPosition = position;
        initData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_question_select);
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.view_question_select_recyclerview);
        // Six columns, so twelve labels fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        mBack = (TextView) findViewById(R.id.view_question_select_back);
    }

    private void initData() {
        // Each call makes a new adapter with the current list and selection instead of updating
        // the old one.
        adapter = new QuestionSelectAdapter(getContext(), datas, selectPosition);
        adapter.setOnItemClickListener(new QuestionSelectAdapter.OnClickListener() {
            @Override
            public void OnItemClick(int position) {
                if (clickListener != null) {
                    clickListener.OnItemClick(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // This is written as View.OnClickListener because the class declares its own
        // OnClickListener, which would otherwise be used here.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.OnBackClick();
                }
            }
        });
    }

    /**
     * Callback for this view; position is the index that the adapter reports for the tapped item.
     */
    public interface OnClickListener {
        void OnItemClick(int position);
        void OnBackClick();
    }
}

/*
 * Shows learning history as one row per date, each holding a nested vertical list of that date's
 * exam records drawn by LearningPathChildAdapter. The outer adapter only registers view type 1,
 * and every bind builds a fresh child adapter from the row's infoDbs. ItemViewClickListener opens
 * the news detail screen for a given NewsModel.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.model.LearnHistoryModel;
import com.solverix.toefl.model.NewsModel;

import java.util.ArrayList;
import java.util.List;

public class LearningPathAdapter extends BaseMultiItemQuickAdapter<LearnHistoryModel, BaseViewHolder> {
    private Context mCtx;

    public LearningPathAdapter(Context ctx, List data) {
        super(data);
        mCtx = ctx;
        addItemType(1, R.layout.item_learning_path);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearnHistoryModel item) {
        switch (helper.getItemViewType()) {
            case 1:
                setData(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the date text, then points the row's nested list at this item's records.
     */
    private void setData(final BaseViewHolder helper, LearnHistoryModel item) {
        helper.setText(R.id.tv_time, item.learnDate);
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        bindData(recyclerview, item.infoDbs);
    }

    /**
     * A new child adapter and LinearLayoutManager, vertical by default, are set on each bind. A
     * recycled row therefore lists the current item's records rather than those of the row it held
     * before.
     */
    private void bindData(RecyclerView recyclerView, ArrayList<ExamNewInfoDb> items){
        LearningPathChildAdapter mAdapter = new LearningPathChildAdapter(mCtx, items);
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mCtx);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Holds one NewsModel and opens its detail screen through NewsDetailActivity on click, using
     * the adapter's context.
     */
    public class ItemViewClickListener implements View.OnClickListener {
        NewsModel item;
        public ItemViewClickListener(NewsModel item) {
            this.item = item;
        }
        @Override
        public void onClick(View v) {
            gotoNewsDetailActivity(item);
        }
    }

    private void gotoNewsDetailActivity(NewsModel item) {
        NewsDetailActivity.startActivity(mCtx, item);
    }
}

/*
 * Shows recommendation cards. Each RecommendModel gets a formatted time, a type label and a
 * rounded image; its first content item becomes the headline, and the remaining items go into a
 * nested list driven by a RecommendChilderAdapter. Tapping the headline or a nested item opens the
 * news detail screen, adds one to that item's in-memory count and redraws the row so the new read
 * count shows. Only view type 1 is registered and handled.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.RecommendModel;
import com.solverix.toefl.utils.DateUtils;
import com.solverix.toefl.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendAdapter extends BaseMultiItemQuickAdapter<RecommendModel, BaseViewHolder> {
    private Context mCtx;
    public NewsRecommendAdapter(Context ctx,List data) {
        super(data);
        mCtx = ctx;
        addItemType(1, R.layout.item_news_recommend);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendModel item) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setData(baseViewHolder, item);
                break;

        }
    }

    private void setData(BaseViewHolder baseViewHolder,RecommendModel item) {
        ImageView iv_icon = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        RecyclerView recyclerview=(RecyclerView)baseViewHolder.getView(R.id.recyclerview);
        baseViewHolder.setText(R.id.tv_time, DateUtils.timeFormate(item.createTime));
        baseViewHolder.setText(R.id.tv_news_type,getNewsType(item.type));

        if(!TextUtils.isEmpty(item.recommendImg)){
            GlideUtils.loadRoundedCorners(mCtx, item.recommendImg,R.mipmap.img_main_bg,iv_icon,6,0);
        }else {
            GlideUtils.loadRoundedCorners(mCtx, R.mipmap.img_main_bg,R.mipmap.img_main_bg,iv_icon,6,0);
        }
        View ll_no_img_contaiiner= baseViewHolder.getView(R.id.ll_no_img_content);
        ArrayList<NewsModel> data=item.contents;
        // With three contents, index 0 becomes the headline and indexes 1 and 2 go to the nested
        // list; a single item leaves the nested list empty.
        if(data!=null&&data.size()>0){
            NewsModel newest=data.get(0);
            ll_no_img_contaiiner.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.tv_content,newest.title);
            baseViewHolder.setText(R.id.tv_read_count,newest.count+"人阅读");
            ArrayList<NewsModel> newsModels=new ArrayList<>();
            if(data.size()>1){
                for (int i = 1; i < data.size(); i++) {
                    newsModels.add(data.get(i));
                }
            }
            bindData(recyclerview,newsModels);
            // The adapter position is read at bind time, so a later click redraws the row that
            // held this card when it was bound.
            iv_icon.setOnClickListener(new ItemViewClickListener(newest,baseViewHolder.getAdapterPosition()));
            ll_no_img_contaiiner.setOnClickListener(new ItemViewClickListener(newest,baseViewHolder.getAdapterPosition()));
        }else {
            // With null or empty contents, the headline block is hidden and neither the nested
            // list nor the click listeners are set during this bind.
            ll_no_img_contaiiner.setVisibility(View.GONE);
        }
    }

    private void bindData(RecyclerView recyclerView, ArrayList<NewsModel> data){
        // A new child adapter and layout manager are created on every bind, replacing whatever the
        // recycled holder's nested list showed.
        final RecommendChilderAdapter mAdapter =new RecommendChilderAdapter(mCtx,data);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerView.setLayoutManager(new LinearLayoutManager(mCtx));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position belongs to the child adapter, so the count change and redraw affect
                // only the nested row, not the outer card.
                NewsModel item= mAdapter.getItem(position);
                if(item!=null) {
                    gotoNewsDetailActivity(item);
                    item.count += 1;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
    }
    /**
     * Holds the news item and the outer row position fixed at bind time; a null item makes the
     * click do nothing.
     */
    public class ItemViewClickListener implements View.OnClickListener{
        NewsModel item;
        int position;
        public ItemViewClickListener(NewsModel item,int position){
            this.item=item;
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            if(item!=null) {
                gotoNewsDetailActivity(item);
                item.count += 1;
                // This is the outer adapter's notifyItemChanged, so the whole card is rebound and
                // the headline's count text is refreshed.
                notifyItemChanged(position);
            }
        }
    }

    private void gotoNewsDetailActivity(NewsModel item) {
        NewsDetailActivity.startActivity(mCtx,item);
    }

    /**
     * Types 0, 1 and 2 each pick their own label; any other value keeps the default, as for 0.
     */
    private String getNewsType(int type){
        String newsType="阅读";
        switch (type){
            case 0: //阅读
                newsType="阅读";

                break;
            case 1://听力
                newsType="听力";
                break;
            case 2://写作
                newsType="写作";
                break;
        }
        return newsType;
    }
}

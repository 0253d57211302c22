/*
 * Binds news items to one of two row layouts: view type 1 gets a title, read count, category label
 * and rounded image, and view type 2 gets only the title and read count. convert picks the filler
 * from the holder's view type.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solverix.toefl.R;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.utils.GlideUtils;

import java.util.List;

public class RecommendChilderAdapter extends BaseMultiItemQuickAdapter<NewsModel, BaseViewHolder> {

    private Context mCtx;

    /**
     * The list goes straight to the base adapter. Each item's view type must be 1 or 2 to get one
     * of the layouts registered here.
     */
    public RecommendChilderAdapter(Context context, List data) {
        super(data);
        mCtx = context;
        addItemType(1, R.layout.item_recommend_news_img_left);
        addItemType(2, R.layout.item_recommend_news_no_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsModel item) {
       // A view type other than 1 or 2 matches no case, so the row is left unbound.
       switch (holder.getItemViewType()){
           case 1:
               setData1(holder,item);
               break;
           case 2:
               setData2(holder,item);
               break;
       }
    }

    private void setData1(BaseViewHolder holder, NewsModel item) {

       ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        holder.setText(R.id.tv_content,item.title);
        holder.setText(R.id.tv_read_count,item.count+"人阅读");
        holder.setText(R.id.tv_news_type,getNewsType(item.type));
        // With a null or empty URL the bundled background is loaded as both image and placeholder,
        // so a reused row never keeps an earlier item's picture.
        if(!TextUtils.isEmpty(item.contentImageURL)){
            GlideUtils.loadRoundedCorners(mCtx,item.contentImageURL, R.mipmap.img_main_bg
                    ,icon,6, 0);
        }else{
            GlideUtils.loadRoundedCorners(mCtx,R.mipmap.img_main_bg, R.mipmap.img_main_bg
                    ,icon,6, 0);
        }

    }

    private void setData2(BaseViewHolder holder, NewsModel item) {
        holder.setText(R.id.tv_content,item.title);
        holder.setText(R.id.tv_read_count,item.count+"人阅读");
    }

    /**
     * Maps 0 to reading, 1 to listening and 2 to writing. Any other value keeps the default, so
     * type 5 shows the same label as type 0.
     */
    private String getNewsType(int type){
        String newsType = "阅读";
        switch (type){
            case 0:
                newsType = "阅读";
                break;
            case 1:
                newsType = "听力";
                break;
            case 2:
                newsType = "写作";
                break;

        }
        return newsType;
    }
}

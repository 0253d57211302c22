/*
 * Fills news rows of view type 1 from NewsModel items: the title, a read count, parentName as the
 * type label, and a rounded image loaded through GlideUtils. convert handles only type 1, the one
 * layout registered here.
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

public class NewsAdapter extends BaseMultiItemQuickAdapter<NewsModel, BaseViewHolder> {
    private Context mCtx;
    public NewsAdapter(Context ctx,List data) {
        super(data);
        mCtx = ctx;
        addItemType(1, R.layout.item_news_two);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NewsModel item) {
        switch (baseViewHolder.getItemViewType()) {
            case 1:
                setData(baseViewHolder, item);
                break;

        }
    }

    private void setData(BaseViewHolder baseViewHolder, NewsModel item) {
        ImageView iv_icon = (ImageView) baseViewHolder.getView(R.id.iv_icon);
        baseViewHolder.setText(R.id.tv_content,item.title);
        // A count of 12 is shown as "12人阅读".
        baseViewHolder.setText(R.id.tv_read_count,item.count+"人阅读");
        baseViewHolder.setText(R.id.tv_news_type,item.parentName);
        // With no image URL, the placeholder resource is loaded as the image, so a recycled row
        // does not keep the previous item's picture.
        if(!TextUtils.isEmpty(item.contentImageURL)){
            GlideUtils.loadRoundedCorners(mCtx, item.contentImageURL,R.mipmap.img_main_bg,iv_icon,8,4);
        }else {
            GlideUtils.loadRoundedCorners(mCtx, R.mipmap.img_main_bg,R.mipmap.img_main_bg,iv_icon,8,4);
        }
    }

    private String getNewsType(int type){
        String newsType="阅读";
        // 0, 1 and 2 each pick their own label; any other value keeps the default, which is the
        // same as 0.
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

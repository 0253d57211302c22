/*
 * Binds message models to rows of the quick-adapter library, using layout item_message for item
 * type 1, the only type registered here. The convert step fills the title, time and description
 * only for type 1 and leaves rows of other types unbound.
 */
package com.solverix.toefl.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solverix.toefl.R;
import com.solverix.toefl.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageModel,BaseViewHolder> {
    private Context mCtx;
    /**
     * The raw List must hold MessageModel items, because convert receives each item as a
     * MessageModel.
     */
    public MessageAdapter(Context ctx,List data) {
        super(data);
        mCtx=ctx;
        addItemType(1, R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageModel item) {
        switch (holder.getItemViewType()) {
            case 1:
                setData(holder,item);
                break;
            default:
                break;
        }
    }

    private void setData(BaseViewHolder holder, MessageModel item){
            holder.setText(R.id.tv_title,item.title);
            holder.setText(R.id.tv_time,item.createTime);
            holder.setText(R.id.tv_title_desc,item.content);
    }
}

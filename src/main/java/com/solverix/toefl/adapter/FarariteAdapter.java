/*
 * Binds favorites of view type 1 to a card showing title, read count, category label and a rounded
 * image, plus a checkbox shown only in edit mode. setEdit flips that mode and rebinds every row,
 * so the checkbox appears or hides across the whole list at once. Each bind sets the checkbox from
 * the item's isCollect flag.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solverix.toefl.R;
import com.solverix.toefl.model.FavariteModel;
import com.solverix.toefl.utils.GlideUtils;
import com.solverix.toefl.widget.CheckBoxView;

import java.util.List;

public class FarariteAdapter extends BaseMultiItemQuickAdapter<FavariteModel, BaseViewHolder> {

    private Context mCtx;
    /**
     * Starts false, so checkboxes are hidden until setEdit(true).
     */
    private boolean isEdit;

    public FarariteAdapter(Context ctx, List data) {
        super(data);
        isEdit = false;
        mCtx = ctx;
        // Only type 1 has a layout, and convert ignores any other type.
        addItemType(1, R.layout.item_favarite);
    }

    public void setEdit(boolean editStatus) {
        isEdit = editStatus;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final FavariteModel item) {
        switch (helper.getItemViewType()) {
            case 1:
                setData(helper, item);
                break;
            default:
                break;
        }
    }

    private void setData(final BaseViewHolder helper, FavariteModel item) {
        final ImageView icon = helper.getView(R.id.iv_icon);
        helper.setText(R.id.tv_content, item.title);
        // For example a count of 12 shows as "12人阅读".
        helper.setText(R.id.tv_read_count, item.count + "人阅读");
        helper.setText(R.id.tv_news_type, getNewsType(item.type));
        // TextUtils.isEmpty covers both null and "", and in either case the placeholder drawable
        // is loaded as the image itself.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            GlideUtils.loadRoundedCorners(mCtx, item.imageUrl, R.mipmap.img_main_bg, icon, 8, 4);
        } else {
            GlideUtils.loadRoundedCorners(mCtx, R.mipmap.img_main_bg, R.mipmap.img_main_bg, icon, 8, 4);
        }

        CheckBoxView v_checkbox = (CheckBoxView)helper.getView(R.id.v_checkbox);
        // Set on every bind, because a recycled view keeps the visibility from its previous row.
        v_checkbox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        v_checkbox.setChecked(item.isCollect);
        v_checkbox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView checkBox, boolean isChecked) {
            }
        });
    }

    /**
     * Maps 0, 1 and 2 to three category labels; any other value keeps the starting label, the same
     * one used for 0.
     */
    private String getNewsType(int type) {
        String newsType = "阅读";
        switch (type) {
            case 0:
                newsType = "阅读";
                break;
            case 1:
                newsType = "听力";
                break;
            case 2:
                newsType = "写作";
                break;
            default:
                break;
        }
        return newsType;
    }
}

/*
 * Shows each option's content in a row with a fixed text color and a rounded white background. Row
 * order follows positions in the shared list. After the activity swaps two items and reports the
 * move, rebinding shows the new order with no copy to update.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;

import java.util.List;

/**
 * Options of an ordering question, reordered by dragging. Unlike OptionListAdapter it keeps the
 * caller's list object: the activity swaps items in that list and only calls notifyItemMoved.
 */
public class OptionOrderListAdapter extends RecyclerView.Adapter<OptionOrderListAdapter.ViewHolder> {

    private Context context;
    /**
     * The same object as the caller's, so swaps made outside this adapter show here.
     */
    private List<QuestionNewOptionDb> datas;

    public OptionOrderListAdapter(Context context, List<QuestionNewOptionDb> datas) {
        this.context = context;
        this.datas = datas;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContainer;
        public TextView mOption;

        public ViewHolder(View view) {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_option_list_container);
            mOption = (TextView) view.findViewById(R.id.item_option_list_option);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflation uses the parent's context; the stored context is used only to read colors.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_list, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Rows rest in the look the activity restores when a drag ends; the drag itself highlights
     * the row.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.mOption.setText(datas.get(position).content);
        // Every bind resets both the color and the background, so a recycled row never keeps a
        // highlight.
        viewHolder.mOption.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
        viewHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ebedf0_1px);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}

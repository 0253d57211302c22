/*
 * Shows LabelCategoryDb rows in a RecyclerView, each with its name, a coloured practice count and
 * a status icon. The adapter keeps its own copy of the rows, which is replaced through
 * changeDatas. Taps on a row container are reported to an optional listener as the adapter
 * position.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.LabelCategoryDb;
import com.solverix.toefl.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TPOListAdapter extends RecyclerView.Adapter<TPOListAdapter.ViewHolder> {

    /**
     * The constructor and changeDatas clear this list and copy the caller's list into it, so later
     * changes to the caller's list are not seen here.
     */
    public List<LabelCategoryDb> datas = new ArrayList<>();
    private Context context;

    private OnClickListener clickListener;

    private int selectPosition;

    public TPOListAdapter(Context context, List<LabelCategoryDb> datas) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stores the position and rebinds every row.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and rebinds every row, which also refreshes the positions captured by
     * the click handlers.
     */
    public void changeDatas(List<LabelCategoryDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tpo_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mTextView.setText(datas.get(position).name);
        // Count text and the practised icon appear only when doneCount is positive; otherwise the
        // text is cleared and the other icon is set, so a recycled holder never keeps the previous
        // row's values.
        if (datas.get(position).doneCount>0) {
            // The denominator depends on qCategory: 112 gives 3, 113 or 114 give 6, 115 gives 2,
            // and any other value stays 0. For example, doneCount 4 in category 113 shows 已练习4/6篇
            // with the 4 coloured.
            int questionCount = 0;
            switch (datas.get(position).qCategory){
                case 112:
                    questionCount = 3;
                    break;
                case 113:
                case 114:
                    questionCount = 6;
                    break;
                case 115:
                    questionCount = 2;
                    break;
            }
            viewHolder.mDoneCount.setText(new SpanUtils()
                    .append("已练习")
                    .append(String.valueOf(datas.get(position).doneCount))
                    .setForegroundColor(context.getResources().getColor(R.color.color_008df2))
                    .append("/"+questionCount+"篇")
                    .create());
            if (datas.get(position).doneCount>0){
                viewHolder.mStatus.setImageResource(R.mipmap.tag_yilianxi);
            } else {
                viewHolder.mStatus.setImageResource(R.mipmap.tag_weilianxi);
            }
        } else {
            viewHolder.mDoneCount.setText("");
            viewHolder.mStatus.setImageResource(R.mipmap.tag_weilianxi);
        }
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Sends the position captured when this row was bound; nothing happens without
                    // a listener.
                    clickListener.OnItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mDoneCount;
        public ImageView mStatus;
        public ViewHolder(View view) {
            super(view);

            mContainer = view.findViewById(R.id.item_tpo_list_container);
            mTextView = view.findViewById(R.id.item_tpo_list_name);
            mDoneCount = view.findViewById(R.id.item_tpo_list_done_count);
            mStatus = view.findViewById(R.id.item_tpo_list_status);
        }
    }


    public interface OnClickListener {
        void OnItemClick(int position);
    }
}

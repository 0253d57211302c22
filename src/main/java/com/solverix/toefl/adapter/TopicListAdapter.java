/*
 * Shows LabelInfoDb rows in a RecyclerView, each with its name, a practice count out of the row's
 * totalCount and a status icon. The adapter holds its own copy of the rows, which changeDatas
 * replaces before rebinding. Row taps go to an optional listener as the adapter position.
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
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.ViewHolder> {

    /**
     * Filled by copying the caller's list in the constructor and in changeDatas, so the caller's
     * list can change without affecting this one.
     */
    public List<LabelInfoDb> datas = new ArrayList<>();
    private Context context;

    private OnClickListener clickListener;

    private int selectPosition;

    public TopicListAdapter(Context context, List<LabelInfoDb> datas) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    public void changeDatas(List<LabelInfoDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_topic_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mTextView.setText(datas.get(position).name);
        // The count text is set on every bind, even when nothing has been practised. For example,
        // doneCount 0 with totalCount 5 shows 已练习0/5篇 with only the 0 coloured.
        viewHolder.mDoneCount.setText(new SpanUtils()
                .append("已练习")
                .append(String.valueOf(datas.get(position).doneCount))
                .setForegroundColor(context.getResources().getColor(R.color.color_008df2))
                .append("/"+String.valueOf(datas.get(position).totalCount)+"篇")
                .create());

        // The icon is chosen on each bind, so a recycled holder never shows the previous row's
        // status.
        if (datas.get(position).doneCount>0){
            viewHolder.mStatus.setImageResource(R.mipmap.tag_yilianxi);
        } else {
            viewHolder.mStatus.setImageResource(R.mipmap.tag_weilianxi);
        }
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Reports the position captured at bind time; no call is made when no listener
                    // is set.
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

            mContainer = view.findViewById(R.id.item_topic_list_container);
            mTextView = view.findViewById(R.id.item_topic_list_name);
            mDoneCount = view.findViewById(R.id.item_topic_list_done_count);
            mStatus = view.findViewById(R.id.item_topic_list_status);
        }
    }


    public interface OnClickListener {
        void OnItemClick(int position);
    }
}

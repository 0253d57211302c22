/*
 * Shows QuestionsDb rows in a RecyclerView, each with its qName and an icon that reflects is_done.
 * Rows are copied into the adapter's own list, and changeDatas replaces them before rebinding. Row
 * taps are passed to an optional listener as the adapter position.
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
import com.solverix.toefl.db.sourcedb.QuestionsDb;

import java.util.ArrayList;
import java.util.List;

public class TopicQuestionListAdapter extends RecyclerView.Adapter<TopicQuestionListAdapter.ViewHolder> {

    /**
     * A private copy that the constructor and changeDatas refill from the caller's list.
     */
    public List<QuestionsDb> datas = new ArrayList<>();
    private Context context;

    private OnClickListener clickListener;

    private int selectPosition;

    public TopicQuestionListAdapter(Context context, List<QuestionsDb> datas) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void changeDatas(List<QuestionsDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the same item_tpo_list layout as the TPO list, so the ViewHolder looks up that
        // layout's ids and has no count view.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tpo_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.mTextView.setText(datas.get(position).qName);

        // Both branches set an icon, so recycled holders always show the current row's status.
        if (datas.get(position).is_done){
            viewHolder.mImgStatus.setImageResource(R.mipmap.tag_yilianxi);
        } else {
            viewHolder.mImgStatus.setImageResource(R.mipmap.tag_weilianxi);
        }

        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Passes the position captured at bind time to the listener, if one is set.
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
        public ImageView mImgStatus;
        public ViewHolder(View view) {
            super(view);

            mContainer = view.findViewById(R.id.item_tpo_list_container);
            mTextView = view.findViewById(R.id.item_tpo_list_name);
            mImgStatus = view.findViewById(R.id.item_tpo_list_status);
        }
    }


    public interface OnClickListener {
        void OnItemClick(int position);
    }
}

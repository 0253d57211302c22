/*
 * Lists option texts vertically and highlights the options chosen by the caller. Two selection
 * modes share one highlight: setSelectPosition marks a single position, and setSelectPositions
 * toggles positions in a set capped by a count. A tap only reports the position through the
 * listener, and the caller decides which setter to call. Each setter that changes state refreshes
 * the whole list.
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

import java.util.ArrayList;
import java.util.List;

public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.ViewHolder>
{
    // 数据集
    public List<QuestionNewOptionDb> datas = new ArrayList<>();
    private Context context;

    /**
     * -1 means no single selection, because it never equals a valid position.
     */
    private int selectPosition = -1;
    /**
     * Positions are stored as strings. A position is highlighted if it equals selectPosition or
     * appears in this list.
     */
    private List<String> selectPositions = new ArrayList<>();

    public OptionListAdapter(Context context, List<QuestionNewOptionDb> datas)
    {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout mContainer;
        public TextView mOption;

        public ViewHolder(View view)
        {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_option_list_container);
            mOption = (TextView) view.findViewById(R.id.item_option_list_option);
        }
    }
    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_option_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        viewHolder.mOption.setText(datas.get(position).content);

        // Both branches set colour and background because a recycled holder keeps the previous
        // row's look otherwise.
        if (position == selectPosition || selectPositions.contains(String.valueOf(position))) {
            viewHolder.mOption.setTextColor(context.getResources().getColor(R.color.color_2e3033));
            viewHolder.mOption.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_008df2_1dp);

        } else {
            viewHolder.mOption.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
            viewHolder.mOption.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ebedf0_1px);
        }
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.OnItemClick(position);
                }
            }
        });
    }
    // 返回数据集的大小
    @Override
    public int getItemCount()
    {
        return datas.size();
    }
    // 点击事件监听
    private OnClickListener clickListener;
    // 点击事件的回调接口
    public interface OnClickListener
    {
        public void OnItemClick(int position);
    }
    public void setOnItemClickListener(OnClickListener listener)
    {
        this.clickListener = listener;
    }

    /**
     * Does not clear selectPositions, so entries in the set stay highlighted alongside this
     * position.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectPositions(int position, int clickNum) {
        // The single highlight is always dropped, even when the branches below change nothing. In
        // that case no refresh is issued, so the drawn single highlight stays until the next
        // rebind.
        selectPosition = -1;
        if (selectPositions.contains(String.valueOf(position)))
        {
            // The argument is a String, so List.remove(Object) runs and removes by value rather
            // than by index.
            selectPositions.remove(String.valueOf(position));
            notifyDataSetChanged();
        }
        else if (!selectPositions.contains(String.valueOf(position)) && selectPositions.size()<clickNum)
        {
            selectPositions.add(String.valueOf(position));
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows a strip of numbered buttons, one per answer slot, numbered from 1. Each button's style
 * shows whether it is the current selection, whether its slot holds a non-empty string, or
 * neither. A tap only reports the position. The highlight moves when the caller calls
 * setSelectPosition, which rebinds every item.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionSelectAdapter extends RecyclerView.Adapter<QuestionSelectAdapter.ViewHolder>
{
    // 数据集
    public List<String> datas = new ArrayList<>();
    private Context context;
    /**
     * Compared with each position while binding, so a value outside 0..size-1 highlights nothing.
     */
    private int selectPosition;

    public QuestionSelectAdapter(Context context, List<String> datas,int selectPosition)
    {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.selectPosition = selectPosition;
    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout mContainer;
        public TextView mTextView;

        public ViewHolder(View view)
        {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_question_select_contaienr);
            mTextView = (TextView) view.findViewById(R.id.item_question_select_name);
        }
    }
    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_select, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        // The label is the position plus one, so position 0 shows "1".
        viewHolder.mTextView.setText(String.valueOf(position+1));
        // The selected style is checked first, so a current slot that also has an answer still
        // shows as selected. With datas ["B","",null] and selectPosition 1, button 1 gets the
        // answered style, button 2 the selected style and button 3 the empty style, since
        // TextUtils.isEmpty is true for both null and "".
        if (position == selectPosition)
        {
            viewHolder.mTextView.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_00a4ff_1px);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.color_2e3033));
        }
        else if (!TextUtils.isEmpty(datas.get(position)))
        {
            viewHolder.mTextView.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ebedf0_1px);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
        }
        else
        {
            viewHolder.mTextView.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_c0c6cc_1px);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.color_8a9199));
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

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}

/*
 * Lists answer options one per row, showing each option's content. In multi-color mode, options
 * whose name occurs in the correct-answer string are drawn in 00cd9a and the rest in b0b8bf. With
 * that mode off, every row uses b0b8bf.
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

public class AnswerOptionListAdapter extends RecyclerView.Adapter<AnswerOptionListAdapter.ViewHolder> {

    public List<QuestionNewOptionDb> datas = new ArrayList<>();
    private Context context;
    /**
     * The three-argument constructor sets this to true, and the four-argument one takes it from
     * the caller.
     */
    private Boolean isMutileColor;
    /**
     * A plain string searched by substring, not split, so one string such as "AC" can mark several
     * options.
     */
    private String correctAnswer;

    public AnswerOptionListAdapter(Context context, List<QuestionNewOptionDb> datas, String correctAnswer) {
        this.context = context;
        this.correctAnswer = correctAnswer;
        this.datas.clear();
        this.datas.addAll(datas);
        isMutileColor = true;
    }

    /**
     * Passing false draws every option in the neutral color, whatever correctAnswer holds.
     */
    public AnswerOptionListAdapter(Context context, List<QuestionNewOptionDb> datas, String correctAnswer, Boolean isMutileColor) {
        this.context = context;
        this.correctAnswer = correctAnswer;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isMutileColor = isMutileColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_answer_option_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mOption.setText(datas.get(position).content);
        if (isMutileColor) {
            // A substring test: with correctAnswer "AC", options named A and C are highlighted and
            // B is not. correctAnswer must be non-null.
            if (correctAnswer.contains(datas.get(position).name)) {
                // Every branch sets a color, because a recycled row keeps the color of the option
                // it showed before.
                holder.mOption.setTextColor(context.getResources().getColor(R.color.color_00cd9a));
            } else {
                holder.mOption.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
            }
        } else {
            holder.mOption.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContainer;
        public TextView mOption;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.item_answer_option_list_container);
            mOption = (TextView) itemView.findViewById(R.id.item_answer_option_list_option);
        }
    }
}

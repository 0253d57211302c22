/*
 * Binds a day's ExamNewInfoDb records to rows that show the exam type, the question name joined
 * with its title, and a result text. The list is the caller's own object and is read again on
 * every bind.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;

import java.util.List;

/**
 * One day's practice records inside a learning-path row: the section, the question's name and
 * title, and the result.
 */
public class LearningPathChildAdapter extends RecyclerView.Adapter<LearningPathChildAdapter.ViewHolder> {

    private Context context;
    private List<ExamNewInfoDb> mDataList;

    public LearningPathChildAdapter(Context ctx, List<ExamNewInfoDb> data) {
        this.context = ctx;
        mDataList = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; the RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_learning_path_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExamNewInfoDb db = mDataList.get(position);
        holder.mType.setText(db.getExamType());
        // qName and qTitle are filled from the question bank and stay null when it has no match.
        holder.mName.setText((db.qName == null ? "" : db.qName) + (db.qTitle == null ? "" : " " + db.qTitle));
        holder.mResult.setText(getResult(db));
    }

    /**
     * Finished reading and listening records show right/total; other finished records just show
     * that they are done.
     */
    private String getResult(ExamNewInfoDb db) {
        // isDone is boxed, so it is tested for null before the comparison unboxes it; any value
        // other than 1 counts as not done.
        if (db.isDone == null || db.isDone != 1) {
            return "未完成";
        }
        // For example, right_num 7 and question_num 10 give "正确 7/10". A missing count, or a
        // question_num of zero, falls through to 已完成, so x/0 is never shown.
        if (db.right_num != null && db.question_num != null && db.question_num > 0) {
            return "正确 " + db.right_num + "/" + db.question_num;
        }
        return "已完成";
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mType, mName, mResult;

        public ViewHolder(View view) {
            super(view);
            mType = (TextView) view.findViewById(R.id.item_learning_path_child_type);
            mName = (TextView) view.findViewById(R.id.item_learning_path_child_name);
            mResult = (TextView) view.findViewById(R.id.item_learning_path_child_result);
        }
    }
}

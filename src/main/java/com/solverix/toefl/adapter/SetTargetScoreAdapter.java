/*
 * Keeps the target-score rows and lets the user edit them one at a time. A row tap calls
 * pickScore, which opens a NumberPicker dialog bounded by that row's limit, and OK passes the
 * chosen value to setScore. setScore writes the value into the shared ScoreModel, records the row
 * in mSelectList and, for a section row, recomputes row 0. Callers read the results back through
 * getDataList, getSelectList and getTargetScore.
 */
package com.solverix.toefl.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.model.ScoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The target score rows: row 0 is the TOEFL total (0-120), rows 1-4 the sections (0-30 each). A
 * row tap opens a picker. A section change sets the total to the sum of the sections, so the
 * total always shows what will be saved; picking the total itself overrides that sum.
 */
public class SetTargetScoreAdapter extends RecyclerView.Adapter<SetTargetScoreAdapter.ViewHolder> {

    /**
     * Four sections of 30 each add up to 120, so a recomputed total never goes past the limit of
     * the total's own picker.
     */
    private static final int MAX_TOTAL = 120;
    private static final int MAX_SECTION = 30;

    private Context context;
    /**
     * The caller's list itself: setScore changes its ScoreModel objects in place, and getDataList
     * hands the same list back.
     */
    private List<ScoreModel> mDataList;
    /**
     * The rows the user has changed, each once.
     */
    private List<ScoreModel> mSelectList = new ArrayList<>();

    public SetTargetScoreAdapter(Context context, List<ScoreModel> data) {
        this.context = context;
        this.mDataList = data;
    }

    public List<ScoreModel> getDataList() {
        return mDataList;
    }

    public List<ScoreModel> getSelectList() {
        return mSelectList;
    }

    /**
     * The total row's score: the sum of the sections, unless the user picked the total last.
     */
    public int getTargetScore() {
        return mDataList.size() > 0 ? mDataList.get(0).score : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_set_target_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ScoreModel item = mDataList.get(position);
        // Position alone decides the limit: row 0 gets 120 and every other row gets 30.
        final int max = position == 0 ? MAX_TOTAL : MAX_SECTION;
        final boolean isTotal = position == 0;
        holder.mTitle.setText(item.title);
        holder.mScore.setText(String.valueOf(item.score));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener keeps the item and limit from bind time; each notifyDataSetChanged
                // rebinds the rows and replaces these listeners.
                pickScore(item, max, isTotal);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    private void pickScore(final ScoreModel item, int max, final boolean isTotal) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        // The picker starts on the row's current score, so pressing OK without scrolling stores
        // the same value again but still records the row as changed.
        picker.setValue(item.score);
        // Cancel has no listener, so closing the dialog that way changes neither the score nor
        // mSelectList.
        new AlertDialog.Builder(context)
                .setTitle(item.title)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setScore(item, picker.getValue(), isTotal);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void setScore(ScoreModel item, int score, boolean isTotal) {
        item.score = score;
        // The contains check keeps a row from being added twice when it is edited again.
        if (!mSelectList.contains(item)) {
            mSelectList.add(item);
        }
        if (!isTotal && mDataList.size() > 0) {
            ScoreModel total = mDataList.get(0);
            // The total is reset and rebuilt from every section, not adjusted by a difference. For
            // example, sections 25, 28, 22 and 27 give 102.
            total.score = 0;
            // Starting at 1 skips the total row, so its old value never enters the sum.
            for (int i = 1; i < mDataList.size(); i++) {
                total.score += mDataList.get(i).score;
            }
            // A recomputed total counts as changed too, even if the user never opened its picker.
            if (!mSelectList.contains(total)) {
                mSelectList.add(total);
            }
        }
        // Rebinds every row, because a section edit also changes the text of row 0.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle, mScore;

        public ViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.item_set_target_score_title);
            mScore = (TextView) view.findViewById(R.id.item_set_target_score_score);
        }
    }
}

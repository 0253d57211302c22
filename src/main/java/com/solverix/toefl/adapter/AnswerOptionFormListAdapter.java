/*
 * Shows one row per title, and in each row a chip for every option, lettered A, B, C and so on,
 * and colored by how that option relates to the user's answer and the correct answer for the row.
 * The constructor copies both lists and splits both answer strings on commas once, so entry n of
 * each list belongs to row n. onBindViewHolder chooses a status for each option, and
 * createNewFlexItemTextView turns that status into colors, margins and padding for the chip.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.utils.FrameUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerOptionFormListAdapter extends RecyclerView.Adapter<AnswerOptionFormListAdapter.ViewHolder> {

    /**
     * One row per title; getItemCount returns this list's size. The constructor copies the passed
     * list, so later changes to the caller's list do not reach the adapter.
     */
    public List<QuestionNewTitleDb> datas = new ArrayList<>();
    /**
     * The same options are shown in every row, so each row has options.size() chips.
     */
    public List<QuestionNewOptionDb> options = new ArrayList<>();
    private Context context;
    /**
     * Index n is the user's pick for row n. String.split drops trailing empty entries, so "A,"
     * gives one entry, and row 1 then falls back to "" at the bounds check in onBindViewHolder.
     */
    private String[] answers;
    private String[] correctAnswers;

    public AnswerOptionFormListAdapter(Context context, List<QuestionNewTitleDb> datas, List<QuestionNewOptionDb> optionDbs, String answer, String correctAnswer) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.options.clear();
        this.options.addAll(optionDbs);
        // Both strings must be non-null, since split is called on them directly.
        this.answers = answer.split(",");
        this.correctAnswers = correctAnswer.split(",");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_form_option_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.mTitle.setText(datas.get(position).title);
        // Recycled holders still carry the chips of the row they last showed; clearing first keeps
        // chips from piling up.
        viewHolder.flexboxLayout.removeAllViews();
        for (int j = 0; j < options.size(); j++) {
            QuestionNewOptionDb optionDb = options.get(j);
            // Rows past the end of either list compare against "", so no option matches a real
            // name there.
            String answer = position < answers.length ? answers[position] : "";
            String correctAnswer = position < correctAnswers.length ? correctAnswers[position] : "";
            int type = -1;
            // Matching is exact, so "AB" matches neither A nor B. The resulting status is 1 when
            // the option is the correct one, 0 when it was picked but is not correct, and -1
            // otherwise. Example: answer "B" and correct "C" give A -> -1, B -> 0, C -> 1. When
            // the pick is right, that option gets 1.
            if (answer.contentEquals(correctAnswer) || answer.contentEquals(optionDb.name) || correctAnswer.contentEquals(optionDb.name)) {
                if (correctAnswer.contentEquals(optionDb.name)) {
                    type = 1;
                } else if (!correctAnswer.contentEquals(optionDb.name) && answer.contentEquals(optionDb.name)) {
                    type = 0;
                }
            }
            // j sets both the letter and the margin placement of the chip.
            TextView textView = createNewFlexItemTextView(context, options.get(j), j, options.size(), type);
            viewHolder.flexboxLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mContainer;
        public TextView mTitle;
        public FlexboxLayout flexboxLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.item_form_option_list_container);
            mTitle = (TextView) itemView.findViewById(R.id.item_form_option_list_title);
            flexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.flexbox_layout);
        }
    }

    /**
     * 创建一个FlexItem
     */
    private TextView createNewFlexItemTextView(Context context, QuestionNewOptionDb data, int position, int size, int statusType) {
        // Builds one chip whose label is the letter at offset position from 'A' followed by the
        // option content, for example position 2 gives "C ...". Status 0 uses the ff829a text and
        // stroke, 1 uses 00cd9a, and -1 uses b0b8bf text with an ebedf0 stroke. Any other value
        // keeps the TextView's default look.
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(14);
        text.setText((char) ('A' + position) + " " + data.content);
        switch (statusType) {
            case 0: {
                text.setTextColor(context.getResources().getColor(R.color.color_ff829a));
                text.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ff829a_1px);
                break;
            }
            case 1: {
                text.setTextColor(context.getResources().getColor(R.color.color_00cd9a));
                text.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_00cd9a_1px);
                break;
            }
            case -1: {
                text.setTextColor(context.getResources().getColor(R.color.color_b0b8bf));
                text.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ebedf0_1px);
                break;
            }
        }

        // The tag carries the option name, not the displayed label.
        text.setTag(data.name);

        // Padding is given in dp and converted to pixels for the current display.
        int paddingVertical = FrameUtil.dpToPixel(context, 8);
        int paddingH = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(text, paddingH, paddingVertical, paddingH, paddingVertical);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int margins = FrameUtil.dpToPixel(context, 10);
        int marginTop = FrameUtil.dpToPixel(context, 0);
        // The first chip has no start margin, the last has no end margin, and middle chips get
        // 10dp on both sides. For size 3 that gives (0,0,10,0), (10,0,10,0) and (10,0,0,0). With a
        // single chip, position 0 wins, so it gets only the end margin.
        if (position == 0) {
            lp.setMargins(0, marginTop, margins, 0);
        } else if (position == size - 1) {
            lp.setMargins(margins, marginTop, 0, 0);
        } else {
            lp.setMargins(margins, marginTop, margins, 0);
        }
        text.setLayoutParams(lp);

        return text;
    }
}

/*
 * Shows one row per option, titled by that option's content, with a chip for each cell label taken
 * from the first title's text split on "&&". Chip i is colored by comparing the option with entry
 * i of the user's comma list and of the correct comma list. Both lists are kept as raw strings and
 * split again for each chip. The chip builder shares its styling and margin rules with the form
 * adapter but labels chips with the cell text.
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

public class AnswerOptionReadFormListAdapter extends RecyclerView.Adapter<AnswerOptionReadFormListAdapter.ViewHolder> {

    /**
     * Only the first entry is read; its title holds the "&&" separated cell labels for every row.
     */
    public List<QuestionNewTitleDb> datas = new ArrayList<>();
    /**
     * Drives the row count and row titles, one row per option.
     */
    public List<QuestionNewOptionDb> options = new ArrayList<>();
    private Context context;
    /**
     * Kept unsplit; each comparison splits it on commas again.
     */
    private String answers;
    private String correctAnswers;

    public AnswerOptionReadFormListAdapter(Context context, List<QuestionNewTitleDb> datas, List<QuestionNewOptionDb> optionDbs, String answer, String correctAnswer) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.options.clear();
        this.options.addAll(optionDbs);
        this.answers = answer;
        this.correctAnswers = correctAnswer;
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
        String content = options.get(position).content;
        // Inserts a space after the first character, so "ABig" becomes "A Big". content must have
        // at least one character for substring(0, 1).
        viewHolder.mTitle.setText(content.substring(0, 1) + " " + content.substring(1, content.length()));
        // For example "Yes&&No&&Maybe" gives three chips per row, so every row has the same number
        // of chips.
        String[] c = datas.get(0).title.split("&&");
        // Clears chips left from the option this holder showed before.
        viewHolder.flexboxLayout.removeAllViews();
        for (int i = 0; i < c.length; i++) {
            int type = -1;
            // Entry i of each comma list belongs to cell i. A cell the user left empty has no entry
            // in the answer ("ACF," splits to one), so nothing was picked for it. The substring
            // test means "AB" matches both A and B. A correct option that was not picked stays -1.
            String picked = i < answers.split(",").length ? answers.split(",")[i] : "";
            // Example for option "B" with correct "A,BC" and answer "A,B". Chip 0 contains B in
            // neither list and stays -1. Chip 1 has "BC" and "B", both containing B, so it gets 1.
            // Entry i must exist in the correct list for each of the c.length cells.
            if (correctAnswers.split(",")[i].contains(options.get(position).name) && picked.contains(options.get(position).name)) {
                type = 1;
            } else if (picked.contains(options.get(position).name)) {
                type = 0;
            }
            TextView textView = createNewFlexItemTextView(context, c[i], i, c.length, type);
            viewHolder.flexboxLayout.addView(textView);
        }
    }

    @Override
    public int getItemCount() {
        // Counts options, not titles, unlike the form adapter.
        return options.size();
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
    private TextView createNewFlexItemTextView(Context context, String name, int position, int size, int statusType) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(14);
        text.setText(name);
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

        text.setTag(name);

        int paddingVertical = FrameUtil.dpToPixel(context, 8);
        int paddingH = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(text, paddingH, paddingVertical, paddingH, paddingVertical);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int margins = FrameUtil.dpToPixel(context, 10);
        int marginTop = FrameUtil.dpToPixel(context, 0);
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

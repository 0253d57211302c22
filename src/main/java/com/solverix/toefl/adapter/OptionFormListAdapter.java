/*
 * Shows one row per question title, each with a wrapping strip of option chips built from the
 * shared options list and labelled A, B, C in list order. selectPositons holds one option name per
 * row. A chip is drawn selected when its option name matches that row's entry, ignoring case. On
 * tap, the chip becomes the only selected chip in its row, and the listener gets the row position
 * and the option name. The selection list is read while binding; a tap only changes the views'
 * selected state.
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

public class OptionFormListAdapter extends RecyclerView.Adapter<OptionFormListAdapter.ViewHolder>
{
    // 数据集
    public List<QuestionNewTitleDb> datas = new ArrayList<>();
    /**
     * Every row uses this same option list, so every row shows the same chips in the same order.
     */
    public List<QuestionNewOptionDb> options = new ArrayList<>();
    private Context context;
    /**
     * One entry per row, indexed by adapter position. onBindViewHolder reads the entry at the
     * row's position, so the list needs at least datas.size() entries.
     */
    private List<String> selectPositons = new ArrayList<>();

    public OptionFormListAdapter(Context context, List<QuestionNewTitleDb> datas,List<QuestionNewOptionDb> options) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.options.clear();
        this.options.addAll(options);
        selectPositons.clear();
        for (int i=0;i<datas.size();i++)
        {
            // Seeds "-1" for every row. The bind step compares this with option names ignoring
            // case, so no chip starts selected unless an option is named "-1".
            selectPositons.add("-1");
        }

    }

    public OptionFormListAdapter(Context context, List<QuestionNewTitleDb> datas,List<QuestionNewOptionDb> options,List<String> selectPositons) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.options.clear();
        this.options.addAll(options);
        this.selectPositons.clear();
        // The caller's list is copied as given. If it has fewer entries than datas, binding a row
        // past its end throws IndexOutOfBoundsException.
        this.selectPositons.addAll(selectPositons);

    }


    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout mContainer;
        public TextView mTitle;
        public FlexboxLayout flexboxLayout;

        public ViewHolder(View view)
        {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_form_option_list_container);
            mTitle = (TextView) view.findViewById(R.id.item_form_option_list_title);
            flexboxLayout = (FlexboxLayout) view.findViewById(R.id.flexbox_layout);

        }
    }
    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_form_option_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        viewHolder.mTitle.setText(datas.get(position).title);
        // Holders are recycled, so chips left from a previously bound row are removed before this
        // row's chips are added.
        viewHolder.flexboxLayout.removeAllViews();
        for (int i=0;i< options.size();i++)
        {
            final QuestionNewOptionDb optionDb = options.get(i);
            final TextView textView = createNewFlexItemTextView(context, options.get(i), i, options.size());
            // Calling equalsIgnoreCase on a null entry throws NullPointerException. Because case
            // is ignored, a stored "b" still matches an option named "B".
            if (selectPositons.get(position).equalsIgnoreCase(optionDb.name))
            {
                textView.setSelected(true);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a chip that is already selected skips this block and leaves it
                    // selected, but the listener below still fires with the same name.
                    if (!view.isSelected())
                    {
                        // Clears every chip in this row first so that only the tapped chip ends up
                        // selected; other rows are not touched.
                        for (int i=0;i<viewHolder.flexboxLayout.getChildCount();i++) {
                            ((TextView)viewHolder.flexboxLayout.getChildAt(i)).setSelected(false);

                        }
                        textView.setSelected(true);
                    }

                    if ((clickListener != null) ) {
                        clickListener.OnItemClick(position,optionDb.name);
                    }
                }
            });
            viewHolder.flexboxLayout.addView(textView);
        }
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
        public void OnItemClick(int position,String name);
    }
    public void setOnItemClickListener(OnClickListener listener)
    {
        this.clickListener = listener;
    }

    private TextView createNewFlexItemTextView(Context context, QuestionNewOptionDb optionDb, int i, int itemNum) {
        TextView flexItem = new TextView(context);
        flexItem.setGravity(Gravity.CENTER);
        // 65 is 'A' in ASCII, so option index 0 gets the prefix "A ", and index 2 with content "x"
        // reads "C x".
        flexItem.setText((char)(i+65) + " " + optionDb.content);
        flexItem.setTextSize(14);

        flexItem.setTextColor(context.getResources().getColorStateList(R.color.option_form_btn_text_color));
        flexItem.setBackgroundResource(R.drawable.option_form_btn_bg);
        flexItem.setTag(optionDb.name);
        int paddingVertical = FrameUtil.dpToPixel(context, 8);
        int paddingHorizontal = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(flexItem, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = FrameUtil.dpToPixel(context, 10);
        int topMargin = FrameUtil.dpToPixel(context, 0);
        // No outer gap is left at the strip ends: the first chip has only a right margin, the last
        // only a left margin, and middle chips have both. Adjacent chips are therefore separated
        // by two margins. A single chip takes the first branch.
        if (i == 0) {
            layoutParams.setMargins(0, topMargin, leftMargin, 0);
        } else if (i == itemNum - 1) {
            layoutParams.setMargins(leftMargin, topMargin, 0, 0);
        } else {
            layoutParams.setMargins(leftMargin, topMargin, leftMargin, 0);
        }
        flexItem.setLayoutParams(layoutParams);
        return flexItem;
    }
}

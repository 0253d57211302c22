/*
 * Shows one row per option, each with a strip of chips taken from the first title's text split on
 * "&&". selectPositons holds one string per chip, made of the option names assigned to that chip
 * joined together. A chip is selected in a row when its entry contains that row's option name. A
 * tap moves the row's option name to the tapped chip's entry, or drops it if the chip was already
 * selected. It then reports the row position with the chip text, or with an empty string when
 * deselecting.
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

public class OptionReadFormListAdapter extends RecyclerView.Adapter<OptionReadFormListAdapter.ViewHolder>
{
    // 数据集
    public List<QuestionNewTitleDb> datas = new ArrayList<>();
    /**
     * Rows come from this list, and getItemCount returns its size.
     */
    public List<QuestionNewOptionDb> options = new ArrayList<>();
    private Context context;
    /**
     * Indexed by chip, not by row, so it needs at least as many entries as there are
     * "&&"-separated parts in the first title.
     */
    private List<String> selectPositons = new ArrayList<>();

    public OptionReadFormListAdapter(Context context, List<QuestionNewTitleDb> datas,List<QuestionNewOptionDb> options,List<String> selectPositons) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.options.clear();
        this.options.addAll(options);
        this.selectPositons.clear();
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
        final String content = options.get(position).content;
        // Puts a space after the first character, so content "Afoo" shows as "A foo". Empty
        // content makes substring(0,1) throw.
        viewHolder.mTitle.setText(content.substring(0,1) + " " + content.substring(1,content.length()));
        // Only the first title is read, so every row gets the same chips. For example, the title
        // "X&&Y&&Z" gives three chips.
        final String c[] = datas.get(0).title.split("&&");
        viewHolder.flexboxLayout.removeAllViews();
        for (int i=0;i<c.length;i++)
        {
            final TextView textView = createNewFlexItemTextView(context, c[i], i, c.length);
            // Uses contains rather than equals because one entry can hold several option names
            // joined together. For example, the entry is "12" when options "1" and "2" both sit on
            // that chip.
            if (selectPositons.get(i).contains(options.get(position).name)) {
                textView.setSelected(true);
            }
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an unselected chip clears the row and reports the chip text. Tapping
                    // the selected chip deselects it and reports "". selectPositons follows the
                    // taps, so a rebound row shows the same choice.
                    String name = options.get(position).name;
                    // Strips this row's name from every chip entry before deciding, so the name
                    // does not stay under a chip chosen earlier. With entries ["2","13"] and name
                    // "1", they become ["2","3"].
                    for (int j=0;j<selectPositons.size();j++) {
                        selectPositons.set(j, selectPositons.get(j).replace(name, ""));
                    }
                    // view.isSelected still reflects the state before this tap, because only the
                    // list has changed so far.
                    if (!view.isSelected())
                    {
                        for (int i=0;i<viewHolder.flexboxLayout.getChildCount();i++) {
                            TextView textView = (TextView)(viewHolder.flexboxLayout.getChildAt(i));
                            textView.setSelected(false);
                        }
                        // This textView is the tapped chip captured from the bind loop. The loop
                        // variable of the same name above is out of scope here.
                        textView.setSelected(true);
                        // Appends to what the chip already holds, so other rows assigned to the
                        // same chip keep their names.
                        selectPositons.set(finalI, selectPositons.get(finalI) + name);
                        if ((clickListener != null) ) {
                            clickListener.OnItemClick(position, c[finalI]);
                        }
                    }
                    else
                    {
                        // The name was already stripped above, so deselecting leaves this row
                        // assigned to no chip.
                        textView.setSelected(false);
                        if ((clickListener != null) ) {
                            clickListener.OnItemClick(position,"");
                        }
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
        return options.size();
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

    private TextView createNewFlexItemTextView(Context context, String item, int i, int itemNum) {
        TextView flexItem = new TextView(context);
        flexItem.setGravity(Gravity.CENTER);
        flexItem.setText(item);
        flexItem.setTextSize(14);

        flexItem.setTextColor(context.getResources().getColorStateList(R.color.option_form_btn_text_color));
        flexItem.setBackgroundResource(R.drawable.option_form_btn_bg);
        flexItem.setTag(item);
        int paddingVertical = FrameUtil.dpToPixel(context, 8);
        int paddingHorizontal = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(flexItem, paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        FlexboxLayout.LayoutParams layoutParams =
                new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = FrameUtil.dpToPixel(context, 10);
        int topMargin = FrameUtil.dpToPixel(context, 0);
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

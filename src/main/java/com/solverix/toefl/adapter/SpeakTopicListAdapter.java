/*
 * Shows each speaking topic as a RecyclerView row holding its name and a FlexboxLayout of
 * clickable label chips. On every bind, the labels for the topic's ids are read through
 * SourceDbManager. Labels that share a display name are merged into one entry, keeping the order
 * of first appearance, and that entry's labelIds collects all their ids. One chip is built per
 * merged entry, and a tap on a chip hands that entry to the listener registered with
 * setOnItemClickListener.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.QuestionTypeModel;
import com.solverix.toefl.utils.FrameUtil;

import java.util.ArrayList;
import java.util.List;

public class SpeakTopicListAdapter extends RecyclerView.Adapter<SpeakTopicListAdapter.ViewHolder> {

    /**
     * The adapter keeps its own list, filled from the caller's at construction, so later changes
     * to the caller's list are not seen.
     */
    private List<QuestionTypeModel> datas = new ArrayList<>();
    private Context context;
    private int selectPosition;


    public SpeakTopicListAdapter(Context context, List<QuestionTypeModel> datas) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * Stays null until setOnItemClickListener is called, and chip taps do nothing until then.
     */
    private OnClickListener clickListener; //声明自定义的监听接口

    //定义监听接口回调方法
    public interface OnClickListener {
        void OnItemClick(LabelInfoDb labelInfoDb);
    }

    //提供设置点击事件的方法，供Adapter外调用
    public void setOnItemClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public static class ViewHolder extends  RecyclerView.ViewHolder  {
        public TextView mTextView;
        public FlexboxLayout mFlexboxLayout;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.item_speak_topic_list_title);
            mFlexboxLayout = view.findViewById(R.id.flexbox_layout);
        }
    }


    /**
     * Stores the position and redraws every row.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_speak_topic_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.mTextView.setText(datas.get(position).topicName);
        // The label query runs inside onBindViewHolder, so it repeats each time a row scrolls into
        // view or the data is redrawn.
        List<LabelInfoDb> labelInfoDbList = SourceDbManager.getLabelInfoByParentIds(context,datas.get(position).topicIds);
        List<LabelInfoDb> labelInfoDbs = new ArrayList<>();
        List<String> disNames = new ArrayList<>();
        // Merge example: labels (3,"A"), (7,"B") and (9,"A") become two entries, "A" with labelIds
        // ["3","9"] and "B" with ["7"]. The first label seen with a given name is itself the entry
        // that collects the ids.
        for(LabelInfoDb infoDb:labelInfoDbList){
            if(disNames.contains(infoDb.disName)){
                // disNames and labelInfoDbs are added to together, so index i of a name in
                // disNames is the index of its entry in labelInfoDbs.
                for (int i = 0;i<disNames.size();i++){
                    if(disNames.get(i).equals(infoDb.disName)){
                        if(labelInfoDbs.size()>i){
                            if(labelInfoDbs.get(i).labelIds == null){
                                labelInfoDbs.get(i) .labelIds = new ArrayList<>();
                            }
                            labelInfoDbs.get(i) .labelIds.add(String.valueOf(infoDb.labelId));
                        }
                    }
                }
            }else{
                disNames.add(infoDb.disName);
                labelInfoDbs.add(infoDb);
                // If the first label of a name already carries a labelIds list, its id is appended
                // to that list rather than to a new one.
                if(labelInfoDbs.get(labelInfoDbs.size()-1).labelIds == null){
                    labelInfoDbs.get(labelInfoDbs.size()-1). labelIds = new ArrayList<>();
                }
                labelInfoDbs.get(labelInfoDbs.size()-1). labelIds.add(String.valueOf(infoDb.labelId));
            }

        }
        // A recycled or rebound holder still carries the previous item's labels
        viewHolder.mFlexboxLayout.removeAllViews();
        if(labelInfoDbs.size() >=1){
            for (int j =0;j<labelInfoDbs.size();j++){
                // The copy is used only for the chip's text and tag. A tap still passes the merged
                // entry from labelInfoDbs, which carries the collected labelIds.
                LabelInfoDb model = new LabelInfoDb(labelInfoDbs.get(j).labelId,labelInfoDbs.get(j).name,labelInfoDbs.get(j).disName,labelInfoDbs.get(j).categoryId);
                TextView textView = createNewFlexItemTextView(context, model);
                // The anonymous listener can only capture effectively final locals, so the loop
                // index is copied. Each chip then refers to its own entry in this bind's list.
                int finalJ = j;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener != null){
                            clickListener.OnItemClick(labelInfoDbs.get(finalJ));
                        }
                    }
                });
                viewHolder.mFlexboxLayout.addView(textView);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Builds one chip showing the label's display name, tagged with its labelId (for a merged
     * group, the first label's id). Padding is set relative to layout direction, 15dp at start and
     * end and 8dp at top and bottom. Margins are 10dp at the sides and 20dp on top, with none
     * below.
     */
    private TextView createNewFlexItemTextView(Context context, LabelInfoDb topic) {
        TextView textView = new TextView(context);

        textView.setGravity(Gravity.CENTER);
        textView.setText(topic.disName);
        textView.setTextSize(14);
        textView.setTextColor(context.getResources().getColorStateList(R.color.subtopic_text_color));
        textView.setBackgroundResource(R.drawable.subtopic_btn_bg);
        textView.setTag(topic.labelId);
        int topAndBottom = FrameUtil.dpToPixel(context, 8);
        int leftAndRight = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(textView, leftAndRight, topAndBottom, leftAndRight, topAndBottom);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = FrameUtil.dpToPixel(context, 10);
        int top = FrameUtil.dpToPixel(context, 20);
        int right = FrameUtil.dpToPixel(context, 10);
        int bottom = 0;
        layoutParams.setMargins(left, top, right, bottom);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

}

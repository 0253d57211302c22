/*
 * Feeds a two-level expandable list where each QuestionTypeModel group shows its topicName and
 * each LabelInfoDb child row shows its disName above a wrapping FlexboxLayout of tag buttons.
 * groups and childens are parallel lists. The tags for a child are queried from SourceDbManager
 * using the child's labelId as the parent id, and they are rebuilt on every bind. Tapping a tag
 * notifies the optional OnClickListener and then opens the question list activity for that label.
 * Row views are recycled through holder objects kept in each view's tag.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.LabelInfoDb;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.QuestionTypeModel;
import com.solverix.toefl.utils.FrameUtil;

import java.util.List;

public class SubTopicListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<QuestionTypeModel> groups;
    /**
     * Entry i holds the children of groups.get(i); getChildrenCount and getChild index it by group
     * position, so it needs at least as many entries as groups.
     */
    private List<List<LabelInfoDb>> childens;

    /**
     * Optional and may stay null; tag taps still open the question list without it.
     */
    private OnClickListener clickListener;

    public SubTopicListAdapter(Context context, List<QuestionTypeModel> groups, List<List<LabelInfoDb>> childens) {
        this.context = context;
        this.groups = groups;
        this.childens = childens;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    //返回第一级list的数量
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    //返回第i组中第二级list的数量
    @Override
    public int getChildrenCount(int i) {
        return childens.get(i).size();
    }

    //返回第一级list中i组的内容
    @Override
    public Object getGroup(int i) {
        return groups.get(i);
    }

    //返回第i组中的第i1个对象的内容
    @Override
    public Object getChild(int i, int i1) {
        return childens.get(i).get(i1);
    }

    /**
     * Ids are plain positions, so child ids repeat across groups and shift when the lists change,
     * which is why hasStableIds reports false.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //创建和填充一级list的view
    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupHold groupHold;
        // The holder is created only on first inflation; recycled views reuse the holder from
        // their tag, so the id lookups happen once per view.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subtopic_list_group, viewGroup, false);
            groupHold = new GroupHold();
            groupHold.mGroupName = view.findViewById(R.id.item_subtopic_list_textview);
            view.setTag(groupHold);
        } else {
            groupHold = (GroupHold) view.getTag();
        }
        String groupName = groups.get(i).topicName;
        groupHold.mGroupName.setText(groupName);
        return view;
    }

    //创建和填充二级list的view
    @Override
    public View getChildView(final int groupPos, final int childPos, boolean b, View convertView, ViewGroup viewGroup) {
        ChildHold childHold;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_subtopic_list_child, viewGroup, false);
            childHold = new ChildHold();
            childHold.mChildName = convertView.findViewById(R.id.item_subtopic_list_child_textview);
            childHold.mFlexboxLayout = convertView.findViewById(R.id.flexbox_layout);
            convertView.setTag(childHold);
        } else {
            childHold = (ChildHold) convertView.getTag();
        }
        String childenName = childens.get(groupPos).get(childPos).disName;
        childHold.mChildName.setText(childenName);
        //把数据配置进去
        childHold.mFlexboxLayout.removeAllViews();

        // A recycled row still holds the previous child's tags, which the clear above drops; the
        // tag set is then queried again on every bind.
        final List<LabelInfoDb> infoDbs = SourceDbManager.getLabelInfoByParentLabelID(context, childens.get(groupPos).get(childPos).labelId);
        for (int i = 0; i < infoDbs.size(); i++) {
            // Each tag gets a fresh LabelInfoDb built from the loop index, name and disName; the
            // listener receives this copy, while the navigation below reads name and labelId from
            // the queried row.
            final LabelInfoDb model = new LabelInfoDb(i, infoDbs.get(i).name, infoDbs.get(i).disName, i);
            TextView textView = createNewFlexItemTextView(convertView.getContext(), model);
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.OnItemClick(model);
                    }
                    // Runs after the listener, whether or not one is set.
                    IntentManager.startListeningTopicQuestionListActivity(context, infoDbs.get(finalI).name, String.valueOf(infoDbs.get(finalI).labelId));
                }
            });
            childHold.mFlexboxLayout.addView(textView);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows are not selectable themselves; interaction goes through the tag TextViews.
        return false;
    }

    public static class GroupHold {
        TextView mGroupName;
    }

    public static class ChildHold {
        TextView mChildName;
        FlexboxLayout mFlexboxLayout;
    }

    //根据传入的数据，返回一个标签控件
    private TextView createNewFlexItemTextView(Context context, LabelInfoDb topic) {
        // Builds a centred 14sp tag with 15dp start/end and 8dp top/bottom padding; the
        // FlexboxLayout margins of 10dp on each side, 20dp on top and none below keep wrapped
        // lines of tags apart.
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(topic.disName);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(context.getResources().getColorStateList(R.color.subtopic_text_color));
        textView.setBackgroundResource(R.drawable.subtopic_btn_bg);
        textView.setTag(topic.labelId);
        int paddingTopBottom = FrameUtil.dpToPixel(context, 8);
        int paddingLeftRight = FrameUtil.dpToPixel(context, 15);
        ViewCompat.setPaddingRelative(textView, paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftRightMargin = FrameUtil.dpToPixel(context, 10);
        int topMargin = FrameUtil.dpToPixel(context,20);
        params.setMargins(leftRightMargin, topMargin, leftRightMargin, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    public interface OnClickListener {
        /**
         * Receives the per-tag copy built in getChildView, not the queried database row.
         */
        void OnItemClick(LabelInfoDb model);
    }
}

/*
 * Renders questions with a title, an optional subtitle, a status icon and a status text.
 * Constructor flags shape the title and subtitle: isHideTPO trims the title at the first dash,
 * changeName swaps in fixed titles for two sub-subject ids, and isDisplaySubName shows qTitle
 * underneath. Status comes from each question's is_done and is_start flags, and finished questions
 * also query ToeflDbManager for a score line while binding. Taps go to the listener by position,
 * and changeDatas replaces the list and refreshes it.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder>
{
    // 数据集
    public List<QuestionsDb> datas = new ArrayList<>();
    private Context context;
    private int selectPosition;
    private boolean isDisplaySubName;
    /**
     * With the shorter constructors these defaults apply, so titles are shown whole and never
     * renamed.
     */
    private boolean isHideTPO = false;
    private boolean changeName = false;


    public QuestionListAdapter(Context context, List<QuestionsDb> datas,boolean isDisplaySubName)
    {
        this.context = context;
        this.datas.clear();
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not change the row count.
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
    }

    public QuestionListAdapter(Context context, List<QuestionsDb> datas,boolean isDisplaySubName,boolean isHideTPO)
    {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
        this.isHideTPO = isHideTPO;
    }

    public QuestionListAdapter(Context context, List<QuestionsDb> datas,boolean isDisplaySubName,boolean isHideTPO,boolean changeName)
    {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
        this.isHideTPO = isHideTPO;
        this.changeName = changeName;
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mSubTextView;
        public TextView mStatus;
        public ImageView mImgStatus;

        public ViewHolder(View view)
        {
            super(view);
            mContainer = (RelativeLayout) view.findViewById(R.id.item_question_list_container);
            mTextView = (TextView) view.findViewById(R.id.item_question_list_name);
            mSubTextView = (TextView) view.findViewById(R.id.item_question_list_subName);
            mStatus = (TextView) view.findViewById(R.id.item_question_list_status);
            mImgStatus = (ImageView) view.findViewById(R.id.item_question_list_img_status);

        }
    }
    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view =
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_question_list, viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }
    // 将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {

        // Shows only the part after the first dash: "TPO1-Reading" shows "Reading", and "A-B-C"
        // shows "B". A name with no dash is shown whole.
        if (isHideTPO && datas.get(position).qName.split("-").length>1)
        {

            viewHolder.mTextView.setText(datas.get(position).qName.split("-")[1]);

        }
        else
        {
            viewHolder.mTextView.setText(datas.get(position).qName);
        }

        // Reset on every bind because the checks below may hide it, and a recycled holder would
        // otherwise keep it hidden.
        viewHolder.mStatus.setVisibility(View.VISIBLE);
        // Runs after the dash handling, so for ids 16 and 17 the fixed English title replaces
        // whatever was set above.
        if (changeName)
        {
            if (datas.get(position).SubSubjectId == 16)
            {
                viewHolder.mTextView.setText("Integrated Writing Task");
                viewHolder.mStatus.setVisibility(View.GONE);
            }
            else if (datas.get(position).SubSubjectId == 17)
            {
                viewHolder.mTextView.setText("Independent Writing Task");
                viewHolder.mStatus.setVisibility(View.GONE);
            }
        }

        // Hides status for this category whatever the progress is. The status text below is still
        // set but not shown.
        if (datas.get(position).QCategory == 115)
        {
            viewHolder.mStatus.setVisibility(View.GONE);
        }
        // is_done takes priority over is_start. Each branch sets both the icon and the text, so
        // recycled rows do not keep the old ones.
        if (datas.get(position).is_done)
        {
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
            // Shows the first record's right_num/question_num, such as "正确数：7/10" with 7 coloured.
            // When no record is found, the status text is cleared.
            List<ExamNewInfoDb> examNewInfoDbList = ToeflDbManager.getExamNewInfoDbByRightNum(context,String.valueOf(datas.get(position).qId));
            // The query runs on every bind, so each time a done row scrolls back into view the
            // database is read again.
            if (examNewInfoDbList !=null && examNewInfoDbList.size()>0)
            {
                viewHolder.mStatus.setText(new SpanUtils()
                        .append("正确数：")
                        .append(String.valueOf(examNewInfoDbList.get(0).right_num))
                        .setForegroundColor(context.getResources().getColor(R.color.color_008df2))
                        .append("/" + examNewInfoDbList.get(0).question_num)
                        .create());
            }
            else
            {
                viewHolder.mStatus.setText("");
            }
        }
        else if (datas.get(position).is_start)
        {
            viewHolder.mStatus.setText("未完成");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
        }
        else
        {
            viewHolder.mStatus.setText("");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
        }
        // Visibility is set both ways so that a recycled holder does not keep a subtitle from
        // another row.
        if (isDisplaySubName)
        {
            viewHolder.mSubTextView.setVisibility(View.VISIBLE);
            viewHolder.mSubTextView.setText(datas.get(position).qTitle);
        }
        else
        {
            viewHolder.mSubTextView.setVisibility(View.GONE);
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

    /**
     * Clears before adding, so the new list replaces the rows rather than extending them. An empty
     * list leaves no rows.
     */
    public void changeDatas(List<QuestionsDb> lists)
    {
        this.datas.clear();
        this.datas.addAll(lists);
        notifyDataSetChanged();
    }
}

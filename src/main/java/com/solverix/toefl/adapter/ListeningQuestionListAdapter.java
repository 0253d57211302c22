/*
 * A ListView adapter for question sets, where each row shows a name, an optional subtitle and
 * status text and icons derived from the item's done, started and downloaded flags. A fresh row
 * view is inflated on every getView call, and for finished sets the local database is queried for
 * the score. update replaces the data silently, while changeDatas replaces it and redraws.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ListeningQuestionListAdapter extends BaseAdapter {

    private Context context;
    public List<QuestionsDb> datas = new ArrayList<>();
    private int selectPosition;
    /**
     * When true, each row shows the item's qTitle under its name.
     */
    private boolean isDisplaySubName;
    /**
     * When true, names containing "-" show only the part after the first dash. The three-argument
     * constructor leaves this false.
     */
    private boolean isHideTPO;

    public ListeningQuestionListAdapter(Context context, List<QuestionsDb> datas, boolean isDisplaySubName) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
    }

    public ListeningQuestionListAdapter(Context context, List<QuestionsDb> datas, boolean isDisplaySubName, boolean isHideTPO) {
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
        this.isHideTPO = isHideTPO;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_listening_question_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.mNum.setVisibility(View.GONE);
        // For "X-Y" the row shows "Y". For "X-Y-Z" it shows only "Y", and a name without a dash is
        // shown whole.
        if (isHideTPO && datas.get(position).qName.split("-").length > 1) {
            viewHolder.mTextView.setText(datas.get(position).qName.split("-")[1]);
        } else {
            viewHolder.mTextView.setText(datas.get(position).qName);
        }
        if (isDisplaySubName) {
            viewHolder.mSubTextView.setVisibility(View.VISIBLE);
            viewHolder.mSubTextView.setText(datas.get(position).qTitle);
        } else {
            viewHolder.mSubTextView.setVisibility(View.GONE);
        }
        // Precedence is done, then started, then neither; only the first matching state sets the
        // text and icon.
        if (datas.get(position).is_done) {
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
            // Records are looked up by the question id as a string, and only the first is shown,
            // for example "正确数：3/5" with the 3 in 008df2. With no records, the text keeps the
            // layout's default.
            List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbByRightNum(context, String.valueOf(datas.get(position).qId));
            if (infoDbs != null && infoDbs.size() > 0) {
                viewHolder.mTime.setText(new SpanUtils()
                        .append("正确数：")
                        .append(String.valueOf(infoDbs.get(0).right_num)).setForegroundColor(context.getResources().getColor(R.color.color_008df2))
                        .append("/" + infoDbs.get(0).question_num)
                        .create());
            }
        } else if (datas.get(position).is_start) {
            viewHolder.mTime.setText("未完成");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
        } else {
            viewHolder.mTime.setText("");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
        }
        if (datas.get(position).isDownload) {
            viewHolder.mNum.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
        } else {
            // A set that is not downloaded has its status text replaced here, even after a score
            // or "未完成" was set above; the status icon stays as set.
            viewHolder.mTime.setText("未下载");
            viewHolder.mNum.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.mipmap.ic_download);
        }
        // Runs for every row, so the arrow or download image is always shown and the progress bar
        // always hidden.
        viewHolder.mImg.setVisibility(View.VISIBLE);
        viewHolder.mProgressBar.setVisibility(View.GONE);

        return itemView;
    }

    public static class ViewHolder {
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mSubTextView;
        public TextView mTime;
        public TextView mNum;
        public ImageView mImg;
        public ImageView mImgStatus;
        public RoundProgressBar mProgressBar;

        public ViewHolder(View itemView) {
            mContainer = (RelativeLayout) itemView.findViewById(R.id.item_question_list_container);
            mTextView = (TextView) itemView.findViewById(R.id.item_question_list_name);
            mSubTextView = (TextView) itemView.findViewById(R.id.item_question_list_subName);
            mTime = (TextView) itemView.findViewById(R.id.item_listening_question_list_time);
            mNum = (TextView) itemView.findViewById(R.id.item_listening_question_list_num);
            mImg = (ImageView) itemView.findViewById(R.id.item_listening_question_list_img);
            mImgStatus = (ImageView) itemView.findViewById(R.id.item_question_list_img_status);
            mProgressBar = (RoundProgressBar) itemView.findViewById(R.id.item_listening_question_list_bar);
        }
    }

    /**
     * Stores the position and asks the ListView to redraw every row.
     */
    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows without notifying, so the ListView shows them only after a later
     * notifyDataSetChanged; changeDatas does both steps.
     */
    public void update(List<QuestionsDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void changeDatas(List<QuestionsDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

}

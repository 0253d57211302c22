/*
 * Fills a ListView with speaking questions, one row per question: its name, an optional subtitle,
 * a status icon and text, and the download state. getView inflates a fresh row on every call,
 * reads the item from the adapter's own list, and for finished questions asks ToeflDbManager for
 * the number of stored recordings. update and changeDatas swap the list contents, and only
 * changeDatas redraws.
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
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

public class SpeakQuestionListAdapter extends BaseAdapter {
    /**
     * The adapter keeps its own list and fills it with the caller's items, so later changes to the
     * caller's list do not reach it.
     */
    public  List<QuestionsDb> datas = new ArrayList<>();
    private Context context;
    /**
     * Stored by setSelectPosition, which also redraws the list.
     */
    private int selectPosition;
    private boolean isDisplaySubName;
    private boolean isHideTPO;

    /**
     * This constructor leaves isHideTPO false, so names are always shown whole.
     */
    public SpeakQuestionListAdapter(Context context , List<QuestionsDb> datas, boolean isDisplaySubName){
        this.context = context;
        this.datas.clear();
        this.datas.addAll(datas);
        this.isDisplaySubName = isDisplaySubName;
    }

    public SpeakQuestionListAdapter(Context context , List<QuestionsDb> datas, boolean isDisplaySubName,boolean isHideTPO){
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        ViewHolder viewHolder ;
        // A new row is inflated on every call and convertView is not reused, so no text, icon or
        // visibility from an earlier row can carry over.
        view = LayoutInflater.from(context).inflate(R.layout.item_listening_question_list, parent, false);
        viewHolder = new ViewHolder(view);
        viewHolder.mNum.setVisibility(View.GONE);

        // With isHideTPO set, only the text between the first and second hyphen is shown, so "A-B"
        // shows "B" and "A-B-C" also shows "B". A name with no hyphen is shown whole.
        if(isHideTPO && datas.get(position).qName.split("-").length > 1){
            viewHolder.mTextView.setText(datas.get(position).qName.split("-")[1]);
        }else{
            viewHolder.mTextView.setText(datas.get(position).qName);
        }

        if(isDisplaySubName){
            viewHolder.mSubTextView.setVisibility(View.VISIBLE);
            viewHolder.mSubTextView.setText(datas.get(position).qTitle);
        }else{
            viewHolder.mSubTextView.setVisibility(View.GONE);
        }
        // Done takes precedence over started. A done row shows the count from the database for
        // this qId, with the argument 1, in the highlight colour, followed by the recordings
        // label.
        if( datas.get(position).is_done){ //做完了
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
            SpanUtils spanUtils = new SpanUtils()
                    .append(String.valueOf(ToeflDbManager.getExamNewInfoDbDoneCountByqId(context, datas.get(position).qId,1)))
                    .setForegroundColor(context.getResources().getColor(R.color.color_008df2))

                    .append("个录音");
            viewHolder.mTime.setText(spanUtils.create());
        } else if( datas.get(position).is_start){
            viewHolder.mTime.setText("未完成");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
        }else{
            viewHolder.mTime.setText("");
            viewHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
        }

        // The download check runs after the status, so a row that is not downloaded has its time
        // text replaced with the not-downloaded label even when it is done or started. Its status
        // icon stays.
        if(datas.get(position).isDownload){ //下载完成
            viewHolder.mNum.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
        }
        else{
            viewHolder.mTime.setText("未下载");
            viewHolder.mNum.setVisibility(View.GONE);
            viewHolder.mImg.setImageResource(R.mipmap.ic_download);
        }

        // The progress bar is always hidden and the right-hand image is always shown, whatever the
        // download state.
        viewHolder.mImg.setVisibility(View.VISIBLE);
        viewHolder.mProgressBar.setVisibility(View.GONE);

        return view;
    }
    public static class ViewHolder{
        public RelativeLayout mContainer;
        public TextView mTextView;
        public TextView mSubTextView;
        public TextView mTime;
        public TextView mNum;
        public ImageView mImg;
        public ImageView mImgStatus;
        public RoundProgressBar mProgressBar;

        public ViewHolder(View view) {
            mContainer=view.findViewById(R.id.item_question_list_container);
            mTextView = view.findViewById(R.id.item_question_list_name);
            mSubTextView = view.findViewById(R.id.item_question_list_subName);
            mTime = view.findViewById(R.id.item_listening_question_list_time);
            mNum = view.findViewById(R.id.item_listening_question_list_num);
            mImg = view.findViewById(R.id.item_listening_question_list_img);
            mImgStatus = view.findViewById(R.id.item_question_list_img_status);
            mProgressBar = view.findViewById(R.id.item_listening_question_list_bar);


        }
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents without notifyDataSetChanged. The caller has to notify the list before
     * it lays out again, or getCount and the rows on screen can disagree.
     */
    public void update(List<QuestionsDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    /**
     * Same replacement as update, followed by a redraw.
     */
    public void changeDatas(List<QuestionsDb> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
}

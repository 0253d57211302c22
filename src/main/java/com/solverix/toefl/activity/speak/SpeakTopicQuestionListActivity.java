/*
 * Lists the speaking questions that belong to a set of topic ids passed in the intent, and tracks
 * each one's download and completion state. initializeData queries the questions once and marks as
 * downloaded those whose file already exists in the cache folder. Each resume re-reads completion
 * status, refreshes the summary count and either creates or refreshes the list adapter. A tap
 * opens the summary screen for a downloaded question and starts its download otherwise. Download
 * messages arrive through a Handler registered with the download manager, which updates the
 * matching question and redraws only that row if it is on screen.
 */
package com.solverix.toefl.activity.speak;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.SpeakQuestionListAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.utils.DownloadUtil;
import com.solverix.toefl.utils.SpanUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 口语话题下题库列表
 */
public class SpeakTopicQuestionListActivity extends BaseActivity {

    private ImageView mImg;
    private TextView mTitle, mCount;
    private ListView mListView;
    private SpeakQuestionListAdapter adapter;
    private List<QuestionsDb> dbList = new ArrayList<>();
    private String title;
    /**
     * Topic ids as strings from the intent. They are joined into one parenthesised,
     * comma-separated list for the query.
     */
    private List<String> topic;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_topic_question_list);
    }

    @Override
    protected void initializeView() {
        initToolBarShowClose("");

        mTitle = (TextView) findViewById(R.id.activity_listen_question_list_title);
        mImg = (ImageView) findViewById(R.id.activity_listen_question_list_img);
        mCount = (TextView) findViewById(R.id.activity_listen_question_list_count);
        mListView = (ListView) findViewById(R.id.activity_listen_question_list_recyclerview);
    }

    @Override
    protected void initializeData() {

        title = getIntent().getStringExtra("title");
        topic = getIntent().getStringArrayListExtra("topic");
        mImg.setImageResource(R.mipmap.img_speaking_no_padding);
        mTitle.setText("话题类型--" + title);

        dbList.clear();
        // Joins the ids: ["3", "7"] becomes "(3,7)". With an empty list the string stays "(",
        // since the closing bracket is added only with the last element.
        String topics = "(";
        for (int i = 0; i < topic.size(); i++) {
            if (i == topic.size() - 1) {
                topics += topic.get(i) + ")";
            } else {
                topics += topic.get(i) + ",";
            }
        }
        // 口语topic type 是114
        dbList.addAll(SourceDbManager.getQuestionsDbBytopicLists(activity, topics, 114));
        // A question counts as downloaded when a cache entry named after its qName, with all
        // spaces removed, exists. So "Task 1 Q2" is looked for as "Task1Q2" under the cache path.
        for (int i = 0; i < dbList.size(); i++) {
            File file = new File(CacheManager.getInstance().getFileCachePath() + "/" + (dbList.get(i).qName
                    .replace(" ", "")));
            if (file.exists())
                dbList.get(i).isDownload = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        // Registered again on each resume so that download messages reach this activity's handler.
        DownloadManager.getInstance().setmHandler(mHandlers);
        int index = 0;
        // A record with flag 1 marks the question done and started and is counted. One with only
        // flag 0 marks it started. Otherwise both flags are cleared, so the flags follow the
        // current database state rather than an earlier resume.
        for (int i = 0; i < dbList.size(); i++) {
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 1)) {
                dbList.get(i).is_done = true;   // 是否完成
                dbList.get(i).is_start = true;  // 是否开始
                index++;
            } else if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 0)) {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            } else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }
        mCount.setText(new SpanUtils()
                .append("已完成").append(String.valueOf(index)).setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/" + dbList.size() + "篇")
                .create());
        // The adapter and click listener are created on the first resume only. Later resumes pass
        // the same list, with updated flags, to changeDatas.
        if (adapter != null) {
            adapter.changeDatas(dbList);
        } else {
            adapter = new SpeakQuestionListAdapter(this, dbList,false);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // qName is passed as the title, which the summary screen splits on a dash to
                    // get its chapter title.
                    if (dbList.get(position).isDownload) {

                        IntentManager.startSpeakSummaryActivity(activity, dbList.get(position).qName, String.valueOf(dbList.get(position).qId)
                                , String.valueOf(dbList.get(position).SubordinateQId), String.valueOf(dbList.get(position).topic));

                    } else {
                        DownloadUtil.downloadFile(activity, dbList.get(position));
                    }
                }
            });

        }

    }

    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(final Message message) {
            // message.obj is cast to DownloadFileModel. Its download id is compared with each
            // question's qId as a string, so id "42" matches qId 42.
            DownloadFileModel downloadFileModel = (DownloadFileModel) message.obj;
            int length = dbList.size();
            int index = -1;
            for (int i = 0; i < length; i++) {

                if (TextUtils.equals(downloadFileModel.getDownloadID(), "" + dbList.get(i).qId)) {
                    index = i;
                    break;
                }
            }
            // 不属于本列表的下载不处理
            if (index == -1) {
                return;
            }
            // Only a finished download sets the flag and refreshes the adapter. Every state,
            // progress included, still goes on to updateView for the row.
            if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFileModel.getDownloadState()) {
                dbList.get(index).isDownload = true;
                adapter.update(dbList);
            } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFileModel.getDownloadState()) {
                // A pack that fails to unpack is downloaded again on the next tap.
                dbList.get(index).isDownload = false;
            }
            updateView(index, downloadFileModel);
        }
    };

    private void updateView(int index, DownloadFileModel downloadFileModel) {

        // ListView children are indexed from the first visible row, so with rows 5 to 9 on screen,
        // index 7 maps to child 2. Rows off screen are left alone.
        int firstVisiblePosition = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        int controlPosition = index - firstVisiblePosition;
        if (controlPosition < 0 || index < firstVisiblePosition || index > lastVisiblePosition) {
            return;
        }

        int downState = downloadFileModel.getDownloadState();
        long downSize = downloadFileModel.getDownloadSize();
        long totalSize = downloadFileModel.getTotalSize();


        Log.e(TAG, " +++ downState = " + downState);
        Log.e(TAG, " +++ downSize = " + downSize);
        Log.e(TAG, " +++ totalSize = " + totalSize);

        View convertView = mListView.getChildAt(controlPosition);
        SpeakQuestionListAdapter.ViewHolder myHolder;
        // Builds a new holder over the existing row view so that its child views can be changed in
        // place without rebinding the whole list.
        myHolder = new SpeakQuestionListAdapter.ViewHolder(convertView);
        if (myHolder != null) {
            if (DownloadManager.DOWNLOAD_STATE_FINISH == downState) { //state=3下载成功
                myHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
                myHolder.mNum.setVisibility(View.GONE);
                myHolder.mTime.setText("");
                myHolder.mTime.setVisibility(View.VISIBLE);
                myHolder.mImg.setVisibility(View.VISIBLE);
                myHolder.mProgressBar.setVisibility(View.GONE);
                // The status icon follows the is_done and is_start flags that setData set on the
                // last resume.
                if (dbList.get(index).is_done) {
                    myHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
                } else {
                    if(dbList.get(index).is_start){
                        myHolder.mTime.setText("未完成");
                        myHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
                    }else {
                        myHolder.mTime.setText("");
                        myHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);}
                }
            } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downState) { //downState=6下载失败
                myHolder.mImg.setImageResource(R.mipmap.ic_reload);
                // Locale.US keeps a dot as the decimal separator, so Float.valueOf can parse the
                // formatted text. The size is divided by 1,000,000: 2,345,678 formats as "2.35"
                // and shows "2.35M", while 500,000 formats as ".50" and shows "0.5M".
                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                float size = (float) totalSize / 1000000;
                myHolder.mTime.setText("下载失败:" + Float.valueOf(df.format(size)) + "M");
                myHolder.mNum.setVisibility(View.GONE);
                myHolder.mImg.setVisibility(View.VISIBLE);
                myHolder.mProgressBar.setVisibility(View.GONE);
            } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downState) {  //正在下载
                // Percent done, computed as a float and truncated: 512,000 of 2,048,000 gives 25.
                // A negative result, such as from a negative total size, leaves the bar at its
                // previous value.
                int progress = (int) (((float) (100 * downSize)) / totalSize);
                myHolder.mImg.setVisibility(View.GONE);
                myHolder.mProgressBar.setVisibility(View.VISIBLE);
                if (progress >= 0)
                    myHolder.mProgressBar.setProgress(progress);
                myHolder.mTime.setVisibility(View.GONE);
                myHolder.mNum.setVisibility(View.GONE);
            }
        }
    }

}

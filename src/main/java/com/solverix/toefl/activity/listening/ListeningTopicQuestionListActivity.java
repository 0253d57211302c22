/*
 * Lists the listening exercises of one topic, with how many are done and a status for each row.
 * Tapping a row opens its summary if its pack is on disk, or else starts a download. Download
 * progress arrives as messages on a Handler registered with the DownloadManager singleton, and
 * each message updates the flag in dbList and redraws only the matching visible row. onResume
 * recomputes each row's done and started state so the list reflects practice just completed.
 */
package com.solverix.toefl.activity.listening;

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
import com.solverix.toefl.adapter.ListeningQuestionListAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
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

public class ListeningTopicQuestionListActivity extends BaseActivity {

    private TextView mTitle;
    private ImageView mImg;
    private TextView mCount;
    private ListView mListView;
    private ListeningQuestionListAdapter adapter;
    private List<QuestionsDb> dbList = new ArrayList<>();
    private String title;
    private String topic;

    /**
     * Each message carries a DownloadFileModel whose download id is matched, as text, against each
     * exercise's qId; the loop stops at the first match, and a message with no match changes
     * nothing.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadFileModel downloadFile = (DownloadFileModel) msg.obj;
            for (int i = 0; i < dbList.size(); i++) {
                if (TextUtils.equals(downloadFile.getDownloadID(), "" + dbList.get(i).qId)) {
                    // 3: download completed
                    if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFile.getDownloadState()) {
                        dbList.get(i).isDownload = true;
                        adapter.update(dbList);
                    } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFile.getDownloadState()) {
                        // A pack that fails to unpack is downloaded again on the next tap.
                        dbList.get(i).isDownload = false;
                    }
                    // Runs for every state, including in-progress ones, so the progress bar moves
                    // without rebuilding the whole list.
                    updateView(i, downloadFile);
                    break;
                }
            }
        }
    };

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

        //设置handler

        DownloadManager.getInstance().setmHandler(mHandlers);

        title = getIntent().getStringExtra("title");
        topic = getIntent().getStringExtra("topic");
        mTitle.setText("话题类型--" + title);
        mImg.setImageResource(R.mipmap.img_listening_no_padding);
        dbList.clear();
        // Loads the topic's exercises from the source database, passing the fixed argument 113 as
        // the query uses it.
        dbList.addAll(SourceDbManager.getQuestionsDbByTopic2(activity, topic, 113));
        for (int i = 0; i < dbList.size(); i++) {
            // A pack counts as downloaded when a cache entry named after qName with spaces removed
            // exists, e.g. "Lecture 1" is looked up as "Lecture1".
            File file = new File(CacheManager.getInstance().getFileCachePath() + "/" + dbList.get(i).qName.replace(" ", ""));
            if (file.exists()) {
                dbList.get(i).isDownload = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    /**
     * The check with flag 1 runs first, so a finished exercise counts as both done and started.
     * The check with 0 then marks an attempt in progress, and anything else is not started. Only
     * finished exercises add to the done count shown as done/total.
     */
    private void setData() {
        int excriseCount = 0;
        for (int i = 0; i < dbList.size(); i++) {
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 1)) {
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                excriseCount++;
            } else if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 0)) {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            } else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }
        mCount.setText(new SpanUtils()
                .append("已完成")
                .append(String.valueOf(excriseCount))
                .setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/" + dbList.size() + "篇")
                .create());

        // The adapter and click listener are created on the first call only; later resumes just
        // hand the refreshed list to the existing adapter.
        if (adapter != null) {
            adapter.changeDatas(dbList);
        } else {
            adapter = new ListeningQuestionListAdapter(this, dbList, true);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //已下载 进入概览页面,否则开始下载
                    if (dbList.get(i).isDownload) {
                        // The summary screen receives its ids as strings, and its "qid" extra is
                        // later parsed back into an int.
                        IntentManager.startListeningSummaryActivity(activity, dbList.get(i).qName, String.valueOf(dbList.get(i).qId), String.valueOf(dbList.get(i).SubordinateQId), String.valueOf(dbList.get(i).topic));
                    } else {
                        DownloadUtil.downloadFile(activity, dbList.get(i));
                    }
                }
            });
        }
    }

    /**
     * Only visible rows have child views, so getChildAt takes the offset from the first visible
     * row, e.g. row 12 with first visible 10 is child 2; rows above or below the visible range are
     * skipped and are drawn by the adapter later.
     */
    private void updateView(int i, DownloadFileModel downloadFile) {

        int visiblePosition = mListView.getFirstVisiblePosition();
        int visibleLastPotion = mListView.getLastVisiblePosition();

        int offset = i - visiblePosition;

        if ((offset < 0) || (i < visiblePosition)) {

            return;

        }
        if (i <= visibleLastPotion) {
            int downState = downloadFile.getDownloadState();
            long downSize = downloadFile.getDownloadSize();
            long totalSize = downloadFile.getTotalSize();
            Log.e(TAG, " +++ downState = " + downState);
            Log.e(TAG, " +++ downSize = " + downSize);
            Log.e(TAG, " +++ totalSize = " + totalSize);

            View convertView = mListView.getChildAt(offset);
            // Wraps the existing row view in a fresh holder so its child views can be changed in
            // place.
            ListeningQuestionListAdapter.ViewHolder myHolder = new ListeningQuestionListAdapter.ViewHolder(convertView);
            if (myHolder != null) {

                // download states: 3 completed, 6 failed, 2 downloading
                if (DownloadManager.DOWNLOAD_STATE_FINISH == downState) {
                    myHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
                    myHolder.mTime.setText("");
                    myHolder.mNum.setText("");
                    myHolder.mNum.setVisibility(View.VISIBLE);
                    myHolder.mImg.setVisibility(View.VISIBLE);
                    myHolder.mProgressBar.setVisibility(View.GONE);
                    // A finished row shows right/total taken from the first record returned by the
                    // right-number query.
                    if (dbList.get(i).is_done) {
                        myHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
                        List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbByRightNum(activity, String.valueOf(dbList.get(i).qId));
                        if (infoDbs != null && infoDbs.size() > 0) {
                            myHolder.mTime.setText(new SpanUtils()
                                    .append("正确数：")
                                    .append(String.valueOf(infoDbs.get(0).right_num))
                                    .setForegroundColor(getResources().getColor(R.color.color_008df2))
                                    .append("/" + String.valueOf(infoDbs.get(0).question_num))
                                    .create());
                        }
                    } else if (dbList.get(i).is_start) {
                        myHolder.mTime.setText("未完成");
                        myHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
                    } else {
                        myHolder.mTime.setText("");
                        myHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
                    }
                } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downState) {
                    myHolder.mImg.setImageResource(R.mipmap.ic_reload);
                    // The US symbols give a '.' decimal separator, which Float.valueOf needs to
                    // parse the text; e.g. a totalSize of 2500000 bytes formats as "2.50" and is
                    // shown as "2.5M".
                    DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                    myHolder.mTime.setText("下载失败:" + Float.valueOf(df.format(((float) totalSize / 1000000f))) + "M");
                    myHolder.mNum.setVisibility(View.GONE);
                    myHolder.mImg.setVisibility(View.VISIBLE);
                    myHolder.mProgressBar.setVisibility(View.GONE);
                } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downState) {
                    // Percent of bytes received, e.g. 300000 of 1200000 gives 25; the check below
                    // applies only values of 0 or more to the bar.
                    int progress = (int) ((float) (downSize * 100) / (float) totalSize);
                    myHolder.mImg.setVisibility(View.GONE);
                    myHolder.mProgressBar.setVisibility(View.VISIBLE);
                    if (progress >= 0) {
                        myHolder.mProgressBar.setProgress(progress);
                    }
                    myHolder.mTime.setVisibility(View.GONE);
                    myHolder.mNum.setVisibility(View.GONE);
                }
            }
        }
    }
}

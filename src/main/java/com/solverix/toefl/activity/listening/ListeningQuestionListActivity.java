/*
 * Lists the listening questions of one group, tracks whether each question's files are on disk and
 * how far the user has got, and starts downloads of missing files. initializeData loads the
 * questions from the source database, marks those whose folder already exists in the file cache,
 * and registers mHandlers with the shared DownloadManager. setData runs on every resume: it
 * reloads each question's done or started state, updates the done count, and fills or refreshes
 * the list adapter. Download messages reach mHandlers, which updates the matching question's flag
 * and redraws its row in place through updateView.
 */
package com.solverix.toefl.activity.listening;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * 听力题目列表
 */
public class ListeningQuestionListActivity extends BaseActivity {

    private TextView mTitle;
    private TextView mCount;
    private ListView mListView;
    private String title;
    private String subordinateQId;

    private List<QuestionsDb> dbList = new ArrayList<>();
    private ListeningQuestionListAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_question_list);
    }

    @Override
    protected void initializeView() {
        mTitle = findViewById(R.id.activity_listening_question_list_title);
        mCount = findViewById(R.id.activity_listening_question_list_count);
        mListView = findViewById(R.id.activity_listening_question_list_listview);
    }

    @Override
    protected void initializeData() {
        // The download manager is shared, so registering this handler routes later progress
        // messages to this screen's list.
        DownloadManager.getInstance().setmHandler(mHandlers);
        title = getIntent().getStringExtra("title");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        mTitle.setText(title+" Listening");

        dbList.clear();
        // Earlier contents are dropped first, so a repeated call does not duplicate entries.
        dbList.addAll(SourceDbManager.getQuestionsDb(activity, subordinateQId, 113));

        for (int j = 0; j < dbList.size(); j++) {
            // A question counts as downloaded when a cache entry named after its qName, with
            // spaces removed, exists; for example, the name "A B" is looked up as "AB" under the
            // cache path.
            File path = new File(CacheManager.getInstance().getFileCachePath() + "/" + dbList.get(j).qName.replace(" ", ""));
            if (path.exists()) {
                dbList.get(j).isDownload = true;
            }
        }


        initToolBarRightTxt("", "全部下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dbList.size() > 0){
                    for (int i = 0; i < dbList.size(); i++){
                        // Only questions not yet on disk are queued, so a second tap skips files
                        // already downloaded.
                        if(!dbList.get(i).isDownload){
                            DownloadUtil.downloadFile(activity, dbList.get(i));
                        }
                    }
                }
            }
        });

        initToolBarShowClose("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    private void setData() {
        int doneCount = 0;
        for (int i = 0; i < dbList.size(); i++) {
            // Status 1 is checked before status 0, so a done record wins over an unfinished one,
            // and only done questions add to doneCount.
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 1)) {
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                doneCount = doneCount + 1;
            } else if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId, 0)) {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            } else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }

        // For example, 3 done out of 10 shows as "已完成3/10篇", with the 3 in the accent colour.
        mCount.setText(new SpanUtils().append("已完成")
                .append(String.valueOf(doneCount))
                .setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/" + dbList.size() + "篇")
                .create());


        // The adapter and click listener are created once; later resumes only hand the adapter the
        // refreshed list.
        if (adapter != null) {
            adapter.changeDatas(dbList);
        } else {
            adapter = new ListeningQuestionListAdapter(ListeningQuestionListActivity.this, dbList, true, true);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the summary for a downloaded question and starts a download
                    // otherwise. The flag is read at tap time, so a download that finished since
                    // the list was built still counts.
                    if (dbList.get(position).isDownload) {
                        IntentManager.startListeningSummaryActivity(ListeningQuestionListActivity.this,
                                dbList.get(position).qName, String.valueOf(dbList.get(position).qId), String.valueOf(dbList.get(position).SubordinateQId), String.valueOf(dbList.get(position).topic));
                    } else {
                        DownloadUtil.downloadFile(activity, dbList.get(position));
                    }
                }
            });
        }
    }


    /**
     * 更新view
     */
    private Handler mHandlers = new Handler() {
        // Finds the question whose qId, as text, equals the message's download id; only the first
        // match is updated.
        public void handleMessage(Message msg) {
            DownloadFileModel downloadFile = (DownloadFileModel) msg.obj;
            for (int i = 0; i < dbList.size(); i++) {
                if (TextUtils.equals(downloadFile.getDownloadID(), (dbList.get(i).qId)+"")) {
                    // 3: 下载完成
                    if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFile.getDownloadState()) {
                        dbList.get(i).isDownload = true;
                        // Only a finished download pushes the changed list to the adapter; every
                        // state redraws the visible row through updateView.
                        adapter.update(dbList);
                    } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFile.getDownloadState()) {
                        // A pack that fails to unpack is downloaded again on the next tap.
                        dbList.get(i).isDownload = false;
                    }

                    updateView(i, downloadFile);
                    break;
                }
            }
        }
    };


    /**
     * 更新item里面的progress状态
     *
     * @param index
     * @param downloadFile
     */
    private void updateView(int index, DownloadFileModel downloadFile) {
        // Rows outside the visible range have no child view to change, so the update is skipped
        // for them.
        int firstVisiblePos = mListView.getFirstVisiblePosition();
        int lastVisiblePos = mListView.getLastVisiblePosition();

        // getChildAt counts from the first visible row, hence the offset: with rows 5 to 12 on
        // screen, question 7 is child 2.
        int offset = index - firstVisiblePos;
        // 只有在可看到的item范围内才更新
        if (offset < 0 || index < firstVisiblePos || index > lastVisiblePos) {
            return;
        }

        int downState = downloadFile.getDownloadState();
        long downSize = downloadFile.getDownloadSize();
        long totalSize = downloadFile.getTotalSize();


        Log.e(TAG, " +++ downState = " + downState);
        Log.e(TAG, " +++ downSize = " + downSize);
        Log.e(TAG, " +++ totalSize = " + totalSize);


        // 获取当前区域可见的view的holder
        View convertView = mListView.getChildAt(offset);
        // Wraps the visible row view in a fresh holder so its child views can be changed directly.
        ListeningQuestionListAdapter.ViewHolder myHolder = new ListeningQuestionListAdapter.ViewHolder(convertView);
        if (myHolder == null) {
            return;
        }

        // 下载状态：3 完成，6 失败，2 下载中
        if (DownloadManager.DOWNLOAD_STATE_FINISH == downState) {
            myHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
            myHolder.mTime.setText("");
            myHolder.mNum.setText("");
            myHolder.mNum.setVisibility(View.GONE);
            myHolder.mImg.setVisibility(View.VISIBLE);
            myHolder.mProgressBar.setVisibility(View.GONE);
            // For a finished download, the status icon and text follow the answer state set in
            // setData. Done rows show the right count from the first exam record, so 8 of 10
            // appears as "正确数：8/10", and started rows show "未完成".
            if (dbList.get(index).is_done) {
                myHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);

                List<ExamNewInfoDb> detailDbs = ToeflDbManager.getExamNewInfoDbByRightNum(activity, dbList.get(index).qId + "");
                if (detailDbs != null && detailDbs.size() > 0) {
                    myHolder.mTime.setText(new SpanUtils().append("正确数：")
                            .append(String.valueOf(detailDbs.get(0).right_num))
                            .setForegroundColor(getResources().getColor(R.color.color_008df2))
                            .append("/" + String.valueOf(detailDbs.get(0).question_num))
                            .create());
                }
            } else {
                if(dbList.get(index).is_start){
                    myHolder.mTime.setText("未完成");
                    myHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
                }else{
                    myHolder.mTime.setText("");
                    myHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
                }
            }

        } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downState) {
            myHolder.mImg.setImageResource(R.mipmap.ic_reload);
            DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            // Example: a totalSize of 12,345,678 bytes gives 12.345678, which is formatted to
            // "12.35" and shown as "下载失败:12.35M". Locale.US fixes the decimal point so
            // Float.valueOf can parse the formatted text.
            myHolder.mTime.setText("下载失败:" + Float.valueOf(decimalFormat.format(totalSize / 1000000F)) + "M");
            myHolder.mNum.setVisibility(View.GONE);
            myHolder.mImg.setVisibility(View.VISIBLE);
            myHolder.mProgressBar.setVisibility(View.GONE);
        } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downState) {
            // The percentage comes from the byte counts: 2,500,000 of 10,000,000 gives 100 ×
            // 2,500,000 / 10,000,000 = 25.
            int progress = (int) ((float) (100L * downSize) / totalSize);
            myHolder.mImg.setVisibility(View.GONE);
            myHolder.mProgressBar.setVisibility(View.VISIBLE);
            // Negative values are not passed to the bar, which then keeps its previous progress.
            if (progress >= 0)
                myHolder.mProgressBar.setProgress(progress);
            myHolder.mTime.setVisibility(View.GONE);
            myHolder.mNum.setVisibility(View.GONE);
        }
    }
}

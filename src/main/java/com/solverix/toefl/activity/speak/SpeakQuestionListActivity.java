/*
 * Lists the speaking questions of one group, taken from the subordinateQId extra and the code 114,
 * and handles downloading their files. initializeData registers mHandlers with the DownloadManager
 * singleton and marks each row downloaded when its cache file exists. It also adds a toolbar
 * action that downloads every row not yet marked. Download messages reach mHandlers, which matches
 * the row by qId, updates its isDownload flag and redraws that row through updateView. Each
 * onResume marks rows as done, started or not started and rewrites the completed count. Tapping a
 * downloaded row opens the speaking summary, and tapping any other row starts its download.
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

public class SpeakQuestionListActivity extends BaseActivity {

    private TextView mTitle;
    private ImageView mImg;
    private TextView mCount;
    private ListView mListView;
    private String title,subordinateQId;
    private List<QuestionsDb> dbList = new ArrayList<>();

    private SpeakQuestionListAdapter adapter;

    /**
     * Built with no Looper argument, so it handles messages on the thread that creates the
     * activity, where the list views can be changed.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DownloadFileModel downloadFile = (DownloadFileModel) msg.obj;
            for (int i = 0; i < dbList.size(); i++) {
                // downloadID is matched against qId as text, so qId 25 matches "25". Only the
                // first matching row is handled.
                if (TextUtils.equals(downloadFile.getDownloadID(), dbList.get(i).qId + "")) {
                    if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFile.getDownloadState()) {
                        dbList.get(i).isDownload = true;
                        // Refreshing the adapter on finish lets the row show its downloaded state
                        // when it is drawn again.
                        adapter.update(dbList);

                    } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFile.getDownloadState()) {
                        // A pack that fails to unpack is downloaded again on the next tap.
                        dbList.get(i).isDownload = false;
                    }
                    // Called for every state, including progress updates that change no flag.
                    updateView(i, downloadFile);
                    break;
                }
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_question_list);
    }

    @Override
    protected void initializeView() {
        mTitle = (TextView) findViewById(R.id.activity_listening_question_list_title);
        mImg = (ImageView) findViewById(R.id.activity_listening_question_list_img);
        mCount = (TextView) findViewById(R.id.activity_listening_question_list_count);
        mListView = (ListView) findViewById(R.id.activity_listening_question_list_listview);

        mImg.setImageResource(R.mipmap.img_speaking_no_padding);
    }

    @Override
    protected void initializeData() {
        // Registered before any download can start from this screen, so progress messages reach
        // mHandlers.
        DownloadManager.getInstance().setmHandler(mHandlers);

        title = getIntent().getStringExtra("title");

        subordinateQId = getIntent().getStringExtra("subordinateQId");

        mTitle.setText(title+" Speaking");
        dbList.clear();
        dbList.addAll(SourceDbManager.getQuestionsDb(activity, subordinateQId,114));

        for (int i=0;i<dbList.size();i++){
            // The cache file name is qName with spaces removed, so "TPO 1" becomes .../TPO1. The
            // row counts as downloaded as long as that file exists.
            File file = new File(CacheManager.getInstance().getFileCachePath()+"/"+dbList.get(i).qName.replace(" ",""));
            if (file.exists()){
                dbList.get(i).isDownload = true;
            }

        }

        initToolBarRightTxt("","全部下载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dbList.size()>0){
                    for (int i=0;i<dbList.size();i++){
                        // Only rows not yet marked downloaded are queued.
                        if (!dbList.get(i).isDownload){
                            DownloadUtil.downloadFile(activity,dbList.get(i));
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

    private void setData(){
        int excriseCount = 0;

        for (int i = 0; i < dbList.size(); i++) {
            // Same marking as the reading list: the flag 1 check comes first, and only rows that
            // pass it are counted.
            if (ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId,1)) {
                dbList.get(i).is_done = true;
                dbList.get(i).is_start = true;
                excriseCount++;
            }else if(ToeflDbManager.isExamNewInfoDbDone(activity, dbList.get(i).qId,0)){
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = true;
            }else {
                dbList.get(i).is_done = false;
                dbList.get(i).is_start = false;
            }
        }

        mCount.setText(new SpanUtils().append("已完成").append(String.valueOf(excriseCount))
                .setForegroundColor(getResources().getColor(R.color.color_008df2))
                .append("/"+dbList.size()+"篇").create());


        if (adapter != null) {
            adapter.changeDatas(dbList);
        } else {
            adapter = new SpeakQuestionListAdapter(this, dbList,false,true);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A row opens only after its file is marked downloaded. Otherwise the tap
                    // starts its download.
                    if (dbList.get(i).isDownload) {
                        IntentManager.startSpeakSummaryActivity(activity, dbList.get(i).qName,String.valueOf(dbList.get(i).qId)
                                ,String.valueOf(dbList.get(i).SubordinateQId),String.valueOf(dbList.get(i).topic));
                    } else {
                        DownloadUtil.downloadFile(activity, dbList.get(i));
                    }
                }
            });

        }

    }


    private void updateView(int index, DownloadFileModel downloadFile) {
        // Only rows on screen have child views, and getChildAt counts from the first visible row.
        // With rows 4 to 9 visible, index 6 is child 2, and index 10 returns early.
        int visiblePos = mListView.getFirstVisiblePosition();
        int lastVisiblePosition = mListView.getLastVisiblePosition();

        int offset = index - visiblePos;
        if (offset < 0 || index < visiblePos || index > lastVisiblePosition) {
            return;
        }

        int downState = downloadFile.getDownloadState();
        long downSize = downloadFile.getDownloadSize();
        long totalSize = downloadFile.getTotalSize();
        Log.e(TAG, " +++ downState = " + downState);
        Log.e(TAG, " +++ downSize = " + downSize);
        Log.e(TAG, " +++ totalSize = " + totalSize);

        View convertView = mListView.getChildAt(offset);
        // Wraps the row's existing child view so its widgets can be changed directly, without
        // redrawing the whole list.
        SpeakQuestionListAdapter.ViewHolder myHolder = new SpeakQuestionListAdapter.ViewHolder(convertView);
        if (myHolder == null) {
            return;
        }

        // On finish the row shows the arrow, and its status icon is chosen from the is_done and
        // is_start flags that setData set.
        if (DownloadManager.DOWNLOAD_STATE_FINISH == downState) { // 下载完成
            myHolder.mImg.setImageResource(R.mipmap.ic_rightarrow);
            myHolder.mNum.setVisibility(View.GONE);
            myHolder.mTime.setText("");
            myHolder.mTime.setVisibility(View.VISIBLE);
            myHolder.mImg.setVisibility(View.VISIBLE);
            myHolder.mProgressBar.setVisibility(View.GONE);

            if (dbList.get(index).is_done) {
                myHolder.mImgStatus.setImageResource(R.mipmap.ic_wancheng);
            }else if(dbList.get(index).is_start){
                myHolder.mTime.setText("未完成");
                myHolder.mImgStatus.setImageResource(R.mipmap.ic_jinxingzhogn);
            }else {
                myHolder.mTime.setText("");
                myHolder.mImgStatus.setImageResource(R.mipmap.ic_weikaishi);
            }


        } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downState) { // 下载失败
            myHolder.mImg.setImageResource(R.mipmap.ic_reload);
            // The size is shown in units of 1,000,000 bytes to two decimals. Locale.US fixes the
            // decimal point so Float.valueOf can parse the text. A totalSize of 2,345,678 gives
            // "2.35" and the text 下载失败:2.35M. A totalSize of 500,000 gives ".50", printed as 0.5M.
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            myHolder.mTime.setText("下载失败:" + Float.valueOf(df.format((float) totalSize / 1000000f)) + "M");
            myHolder.mNum.setVisibility(View.GONE);
            myHolder.mImg.setVisibility(View.VISIBLE);

            myHolder.mProgressBar.setVisibility(View.GONE);
        } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downState) { // 下载中
            // 100 * downSize is computed as a long before the float division, so 512,000 of
            // 2,048,000 bytes gives 25. A negative result leaves the bar unchanged.
            int progress = (int) (100 * downSize / (float) totalSize);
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

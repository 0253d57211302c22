/*
 * Runs file downloads and reports their progress to one registered Handler. addDownloadTask may
 * first ask the user to confirm mobile data, then marks the model DOWNLOADING, records it in
 * hashMap, and starts an HTTP download. The download callbacks unzip the finished file and push
 * state changes through UIUtils.post into updateView. updateView decides when a task counts as
 * finished and sends the model to the Handler with its state code as Message.what. Nothing reaches
 * the UI until setmHandler has been called.
 */
package com.solverix.toefl.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.utils.CompressUtil;
import com.solverix.toefl.utils.NetStatesUtil;
import com.solverix.toefl.utils.UIUtils;
import com.yang.sdk.okhttp.HttpResponse;
import com.yang.sdk.okhttp.response.DownloadResponseHandler;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {

    private static final String TAG = DownloadManager.class.getSimpleName();

    private static DownloadManager mDownloadManager;
    private static int MAX_LOAD_NUM = 100;
    private Context mContext;
    private Handler mHandler;
    /**
     * Counts tasks that have started but not yet finished or failed. It goes up when a task starts
     * and down in onFinish and onFailure.
     */
    private int mCurrLoadNum = 0;
    /**
     * Maps download ID to its model. It is rewritten on start and on every updateView, so it
     * always holds the latest state object per ID.
     */
    public HashMap<String, DownloadFileModel> hashMap = new HashMap<String, DownloadFileModel>();
    /**
     * These codes travel to the Handler as Message.what, so receivers switch on them.
     */
    public static final int DOWNLOAD_STATE_NORMAL = 0;
    public static final int DOWNLOAD_STATE_PAUSE = 1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATE_FINISH = 3;
    public static final int DOWNLOAD_STATE_WAITING = 4;
    public static final int DOWNLOAD_STATE_WAIT = 5;
    public static final int DOWNLOAD_STATE_FAIL = 6;
    public static final int DOWNLOAD_STATE_RESTART = 7;
    public static final int DOWNLOAD_STATE_CANCLE = 8;

    public static DownloadManager getInstance() {
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager();
        }
        return mDownloadManager;
    }

    public void initialize(Context pContext) {
        mContext = pContext;
    }


    /**
     * Static, so once the user picks "continue" the mobile-data prompt stays off for the rest of
     * the process.
     */
    private static boolean notip=false;

    public void addDownloadTask(final DownloadFileModel mFile, Activity activity) {
        // The prompt appears only when a network is up, the activity reports a mobile connection,
        // and the user has not already accepted. In every other case the task starts at once.
        if (ConnectionManager.getInstance().isNetWorkAvailable() && NetStatesUtil.isMobile(activity) && !notip) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("流量提醒");
            alertDialog.setMessage("正在使用非wifi网络，继续会收取流量费用，是否下载");
            alertDialog.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // A cancelled task is never put in hashMap and never counted. It only
                            // gets the CANCLE state and a notice through updateViewFail.
                            mFile.setDownloadState(DOWNLOAD_STATE_CANCLE);
                            DownloadManager.getInstance().updateViewFail(mFile);

                        }
                    });
            alertDialog.setPositiveButton("继续下载",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            notip=true;
                            Log.e(TAG, " +++ addDownloadTask --- mFile.getDownloadID() =" + mFile.getDownloadID());
                            mCurrLoadNum++;
                            mFile.setDownloadState(DOWNLOAD_STATE_DOWNLOADING);
                            // Total size starts at 0 so updateView cannot treat an unstarted task
                            // as finished. At that point download size and total size could both
                            // be 0 and match.
                            mFile.setTotalSize(0);
                            hashMap.put(mFile.getDownloadID(), mFile);
                            downloadTask(mFile);
                        }
                    });
            AlertDialog dialog=alertDialog.create();
            dialog.show();
        }else {
            Log.e(TAG, " +++ addDownloadTask --- mFile.getDownloadID() =" + mFile.getDownloadID());
            mCurrLoadNum++;
            mFile.setDownloadState(DOWNLOAD_STATE_DOWNLOADING);
            mFile.setTotalSize(0);
            hashMap.put(mFile.getDownloadID(), mFile);
            downloadTask(mFile);
        }

    }

    /**
     * 执行下载任务
     *
     * @param downloadFile
     */
    private void downloadTask(final DownloadFileModel downloadFile) {
        final String downloadUrl = downloadFile.getDownloadurl();
        final String downloadPath = downloadFile.getDownloadTarget();
        final String fileName = downloadFile.getFileName();
        Log.e(TAG, "1 +++++++++++++++++++++++  downloadUrl = " + downloadUrl);
        Log.e(TAG, "2 +++++++++++++++++++++++  downloadPath = " + downloadPath);
        Log.e(TAG, "3 +++++++++++++++++++++++  fileName = " + fileName);
        // All three callbacks below capture downloadFile, so state changes apply to the same model
        // object that is stored in hashMap.
        HttpResponse.get().download(downloadUrl, downloadPath, fileName, new DownloadResponseHandler() {

            @Override
            public void onFinish(File download_file) {
                Log.e(TAG, " +++ DownloadTask  onSuccess --- mCurrLoadNum = " + mCurrLoadNum);
                // The counter drops before unzipping, so a task whose unzip fails is still no
                // longer counted.
                mCurrLoadNum--;
                Log.e(TAG, " +++ DownloadTask  onSuccess --- mCurrLoadNum = " + mCurrLoadNum);
                try {
                    // The downloaded archive is unzipped with a null second argument. The task
                    // only becomes FINISH if unzip returns normally, and any exception turns it
                    // into FAIL.
                    CompressUtil.unzip(download_file.getPath(), null);
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadFile.setDownloadState(DOWNLOAD_STATE_FINISH);
                            updateView(downloadFile);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadFile.setDownloadState(DownloadManager.DOWNLOAD_STATE_FAIL);
                            updateView(downloadFile);
                        }
                    });
                }
            }

            @Override
            public void onProgress(final long currentBytes, final long totalBytes) {
                Log.e(TAG, " +++ DownloadTask  onLoading --- current = " + currentBytes + "  downloadId = " + fileName);
                // Progress that arrives after the task is already FINISH is ignored, so a late
                // tick cannot switch it back to DOWNLOADING.
                if (downloadFile.getDownloadState() != DOWNLOAD_STATE_FINISH) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            long curentTimer = System.currentTimeMillis();
                            downloadFile.setTotalSize(totalBytes);
                            downloadFile.setDownloadSize(currentBytes);
                            // The state is forced back to DOWNLOADING on each tick, and updateView
                            // then decides whether the byte counts mean finished.
                            downloadFile.setDownloadState(DOWNLOAD_STATE_DOWNLOADING);
                            updateView(downloadFile);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error_msg) {
                Log.e(TAG, " +++ DownloadTask  onFail --- mCurrLoadNum = " + mCurrLoadNum);
                // A failure releases the counter slot just as onFinish does, and then reports
                // FAIL.
                mCurrLoadNum--;
                Log.e(TAG, " +++ DownloadTask  onFail --- mCurrLoadNum = " + mCurrLoadNum);
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadFile.setDownloadState(DownloadManager.DOWNLOAD_STATE_FAIL);
                        updateView(downloadFile);
                    }
                });
            }
        });

    }


    /**
     * 更新进度条
     */
    public void updateView(DownloadFileModel downloadFile) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            // Example: total 2048 and downloaded 2048 with state DOWNLOADING gives FINISH. With 0
            // and 0 the check fails because the size is 0. A FAIL state is never overwritten.
            if (downloadFile.getDownloadState() != DOWNLOAD_STATE_FAIL && downloadFile.getDownloadSize() == downloadFile.getTotalSize() && downloadFile.getDownloadSize() != 0) {
                downloadFile.setDownloadState(DOWNLOAD_STATE_FINISH);
            }
            downLoading(downloadFile);
            message.obj = downloadFile;
            message.what = downloadFile.getDownloadState();
            message.sendToTarget();
        }
    }

    /**
     * 更新下载map
     *
     * @param file
     */
    public void downLoading(DownloadFileModel file) {
        hashMap.put(file.getDownloadID(), file);
    }


    /**
     * Sends the model without setting what, so the receiver gets the Message default instead of a
     * state code and must read the state from obj.
     */
    public void updateViewFail(DownloadFileModel downloadFile) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.obj = downloadFile;
            message.sendToTarget();
        }
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * The Handler receives every progress, finish, fail and cancel message, and replacing it sends
     * later updates to the new one.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }
}

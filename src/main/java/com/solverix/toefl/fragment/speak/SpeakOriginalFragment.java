/*
 * Shows a speaking question's reading passage and listening transcript, both taken from the local
 * question database, and an audio player for the question's sound file. The player does not play
 * audio itself: its play, pause and seek actions go out as broadcasts, and the receiver registered
 * in initView updates isPlay, the play state and the progress bar from the broadcasts that come
 * back. If the audio file is already cached, initData starts MusicServiceSpeed with its path right
 * away. Otherwise a download button hands mHandlers to DownloadManager, and its messages show
 * progress and start the service once the file is on disk. initView must run before initData, and
 * the receiver stays registered on the activity until onDestroyView.
 */
package com.solverix.toefl.fragment.speak;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.service.MusicServiceSpeed;
import com.solverix.toefl.utils.DownloadUtil;
import com.solverix.toefl.utils.MediaPlayUtil;
import com.solverix.toefl.view.AudioPlayerView;
import com.solverix.toefl.widget.ReadTextView;
import com.solverix.toefl.widget.RoundProgressBar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * desc : 口语原文
 */
public class SpeakOriginalFragment extends BaseFragment {

    private ReadTextView mContent;
    private TextView mCMore;
    private RelativeLayout mCMoreContainer;
    private TextView mCMoreUp;
    private ReadTextView mListenContent;
    private TextView mListenCMore;
    private RelativeLayout mListenCMoreContainer;

    private TextView mListenCMoreUp;
    private AudioPlayerView mPlayerView;
    private RoundProgressBar mProgressBar;
    private ImageView mDownload;

    /**
     * title is also a folder name: with its spaces removed it names the cache folder of the audio
     * file, and file_name is set from the body of a docType "5" row in initData.
     */
    private String title;
    private String qId;
    private String file_name;

    /**
     * The argument keys "qid" and "title" must match the keys that createView reads back.
     */
    public static SpeakOriginalFragment newInstance(String title, String qId) {
        SpeakOriginalFragment newFragment = new SpeakOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qId);
        bundle.putString("title", title);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * isAll is true while the reading passage shows all its lines; the expand/collapse click
     * handler reads it to decide which way to toggle.
     */
    private List<QuestionDocumentDb> documentDbs;
    private String mMp3path;
    private boolean isAll;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speak_original, null);
        Bundle args = getArguments();
        // Without arguments, qId and title stay null, and the audio path built from title in
        // initData needs title to be set whenever an audio row exists.
        if (args != null) {
            qId = getArguments().getString("qid");
            title = getArguments().getString("title");
        }
        // initView must run first, because initData writes text into the views it looks up; the
        // pre-draw listener then measures the text that initData has set.
        initView();
        initData();
        return view;
    }

    private IntentFilter filter;

    //基本控件的初始化
    private void initView() {
        mContent = (ReadTextView) view.findViewById(R.id.fragment_speak_original_content);
        mCMore = (TextView) view.findViewById(R.id.fragment_speak_original_content_more);
        mCMoreUp = (TextView) view.findViewById(R.id.fragment_speak_original_content_up);
        mCMoreContainer = (RelativeLayout) view.findViewById(R.id.fragment_speak_original_content_more_container);

        mListenContent = (ReadTextView) view.findViewById(R.id.fragment_speak_original_listen);
        mListenCMore = (TextView) view.findViewById(R.id.fragment_speak_original_listen_visible);
        mListenCMoreUp = (TextView) view.findViewById(R.id.fragment_speak_original_listen_gone);
        mListenCMoreContainer = (RelativeLayout) view.findViewById(R.id.fragment_speak_original_listen_container);

        mPlayerView = (AudioPlayerView) view.findViewById(R.id.fragment_speak_original_playerview);
        mDownload = (ImageView) view.findViewById(R.id.fragment_speak_original_download);
        mProgressBar = (RoundProgressBar) view.findViewById(R.id.fragment_speak_original_bar);
        mContentTitle = (LinearLayout) view.findViewById(R.id.fragment_speak_original_content_title);

        //原文超过10行时折叠，可展开/收起
        mContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //这里的代码会执行多次，需要移除OnPreDrawListener监听
                mContent.getViewTreeObserver().removeOnPreDrawListener(this);
                // For example, a passage that lays out to 14 lines is cut to 10 and gets the
                // toggle bar, while an 8-line passage hides the bar and counts as fully shown.
                if (mContent.getLineCount() > 10) {
                    mContent.setMaxLines(10);
                    isAll = false;

                    mCMoreContainer.setVisibility(View.VISIBLE);
                    mCMoreContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isAll) {
                                mCMore.setVisibility(View.VISIBLE);
                                mCMoreUp.setVisibility(View.GONE);
                                mContent.setMaxLines(10);
                                isAll = false;
                            } else {
                                mCMore.setVisibility(View.GONE);
                                mCMoreUp.setVisibility(View.VISIBLE);
                                mContent.setMaxLines(Integer.MAX_VALUE);
                                isAll = true;
                            }
                        }
                    });
                } else {
                    mCMoreContainer.setVisibility(View.GONE);
                    isAll = true;
                }
                // Returning false cancels this drawing pass, so the next frame is drawn with the
                // new line limit already in place.
                return false;
            }
        });

        // The listening transcript starts collapsed; its bar only switches the transcript's
        // visibility and the two labels, with no line measuring.
        mListenContent.setVisibility(View.GONE);
        mListenCMoreContainer.setVisibility(View.VISIBLE);
        mListenCMore.setVisibility(View.VISIBLE);
        mListenCMoreUp.setVisibility(View.GONE);

        mListenCMoreContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListenContent.getVisibility() == View.VISIBLE) {

                    mListenCMore.setVisibility(View.VISIBLE);
                    mListenCMoreUp.setVisibility(View.GONE);
                    mListenContent.setVisibility(View.GONE);
                } else {

                    mListenCMore.setVisibility(View.GONE);
                    mListenCMoreUp.setVisibility(View.VISIBLE);
                    mListenContent.setVisibility(View.VISIBLE);
                }
            }
        });

        mPlayerView.setLeftModel(true);

        receiver = new InnerReceiver();

        // Besides the service's status actions, the filter also holds the pause and play actions
        // that this fragment sends itself, so its own clicks come back here and flip isPlay.
        filter = new IntentFilter();
        filter.addAction("com.toelf.listening.new.current_music_change");
        filter.addAction("com.toelf.listening.new.update.progress");
        filter.addAction("com.toelf.listening.new.music.done");
        filter.addAction("com.toelf.listening.new.next.refresh");
        filter.addAction("com.toelf.listening.new.seek.to.time");
        filter.addAction("com.toelf.listening.new.pause");
        filter.addAction("com.toelf.listening.new.play");

        // The receiver is registered on the host activity for every playback action this fragment
        // reacts to, until the view is destroyed.
        getActivity().registerReceiver(receiver, filter);

        mPlayerView.setOnViewClickListener(new MyListener());
    }

    private InnerReceiver receiver;

    /**
     * 广播接收器
     **/
    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Position and duration are read from the "currentProgress" and "currentDuration"
            // extras and default to 0 when absent.
            if ("com.toelf.listening.new.update.progress".equals(action)) {
                mPlayerView.setPlayState(isPlay);
                int currentPosition = intent.getIntExtra("currentProgress", 0);
                int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                Log.e(TAG, " ++++++++++++++++++++++++++  currentPosition = " + currentPosition);
                Log.e(TAG, " ++++++++++++++++++++++++++++ DoListen  ACTION_NEW_GET_POSITION currentPosition = " + currentPosition);
                mPlayerView.setProgress(currentPosition, mMusicDuration);
            } else if ("com.toelf.listening.new.current_music_change".equals(action)) {

            } else if ("com.toelf.listening.new.music.done".equals(action)) {

                // When a track ends, the player goes back to the not-playing state with its
                // position at 0, keeping the duration from the broadcast.
                isPlay = false;
                mPlayerView.setPlayState(isPlay);
                //音乐结束，设置开始状态
                int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                mPlayerView.setProgress(0, mMusicDuration);
            } else if ("com.toelf.listening.new.next.refresh".equals(action)) {

            } else if ("com.toelf.listening.new.seek.to.time".equals(action)) {

            } else if ("com.toelf.listening.new.pause".equals(action)) {

                isPlay = false;
                mPlayerView.setPlayState(isPlay);
            }else if ("com.toelf.listening.new.play".equals(action)) {

                isPlay = true;
                mPlayerView.setPlayState(isPlay);
            }
        }
    }


    /**
     * Turns user actions on the player into broadcasts. isPlay is not changed here; it changes
     * only when the matching play or pause broadcast reaches InnerReceiver.
     */
    private class MyListener implements AudioPlayerView.Listener {
        @Override
        public void onProgressChanged(int progress) {
            // The seek position goes out in the same "currentProgress" extra name that progress
            // broadcasts use.
            Intent intentSend = new Intent("com.toelf.listening.new.seek.to");
            intentSend.putExtra("currentProgress", progress);
            getActivity().sendBroadcast(intentSend);
        }

        @Override
        public void onPlayClick() {
            MediaPlayUtil.OnDestory();
            // Play and pause only take effect when SpeakQuestionFragment.isStart is false and
            // mMp3path is set, which happens only after the audio file has been found on disk.
            if (!SpeakQuestionFragment.isStart && !TextUtils.isEmpty(mMp3path)) {

                if (isPlay) {
                    getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                } else {
                    getActivity().sendBroadcast(new Intent("com.toelf.listening.new.play"));
                }
            }
        }

    }

    /**
     * Receives DownloadFileModel updates from DownloadManager in msg.obj once the download button
     * has handed this handler over.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A download that ends after the screen was left finds no activity to play it in.
            if (getActivity() == null) {
                return;
            }
            DownloadFileModel downloadFile = (DownloadFileModel) msg.obj;
            //3：下载完成，6：下载失败，2：下载中
            if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFile.getDownloadState()) {
                mDownload.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                // The path is built the same way as in initData; for example, title "TPO 1" and
                // file "a.mp3" give the cache path + "/TPO1/a.mp3".
                mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + title.replace(" ", "") + "/" + file_name;
                // The service is started only if the expected file really exists after the finish
                // state; otherwise the download button is shown again.
                if (new File(mMp3path).exists()) {
                    Intent mIntent = new Intent(getActivity(), MusicServiceSpeed.class);
                    mIntent.putExtra("music", mMp3path);
                    mIntent.putExtra("music_is_play",false);
                    getActivity().startService(mIntent);
                    mDownload.setVisibility(View.GONE);
                } else {
                    mDownload.setVisibility(View.VISIBLE);
                }
                // Drops any messages with the same what that are still queued after the finish
                // message.
                removeMessages(msg.what);
            } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFile.getDownloadState()) {
                // A failed download or unpack brings the download button back for another try.
                mProgressBar.setVisibility(View.GONE);
                mDownload.setVisibility(View.VISIBLE);
            } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downloadFile.getDownloadState()) {
                long downSize = downloadFile.getDownloadSize();
                long totalSize = downloadFile.getTotalSize();
                // Percent of bytes received; for example, 2,500,000 of 10,000,000 bytes gives 25,
                // and negative results leave the bar unchanged.
                int progress = (int) ((downSize * 100) / ((float) totalSize));
                mDownload.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                if (progress >= 0) {
                    mProgressBar.setProgress(progress);
                }
                // A US-locale format always writes '.' as the decimal point, so Float.valueOf can
                // parse the text back; for example, 2,500,000 bytes becomes "2.50" and then 2.5.
                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                String s = Float.valueOf(df.format((float) downSize / 1000000)) + "M／" + Float.valueOf(df.format((float) totalSize / 1000000)) + "M";
            }
        }
    };
    private boolean isPlay;

    /**
     * Each row's docType selects its role: "3" fills the reading passage, "6" fills the listening
     * transcript, and "5" gives the audio file name, which is checked against the cache.
     */
    private void initData() {
        documentDbs = SourceDbManager.getWriteQuestionDocumentDb(getActivity(), qId);
        if (documentDbs.size() > 0) {
            for (QuestionDocumentDb db : documentDbs) {
                if (db.docType.equals("3")) {
                    mContent.setHtmlBText(db.body);
                } else if (db.docType.equals("6")) {
                    mListenContent.setHtmlBText(db.body);
                } else if (db.docType.equals("5")) {
                    file_name = db.body;
                    File file = new File(CacheManager.getInstance().getFileCachePath() + "/" + title.replace(" ", "") + "/" + file_name);
                    // A cached file starts MusicServiceSpeed with "music_is_play" set to false; an
                    // uncached file only gets the download button.
                    if (file.exists()) {
                        mDownload.setVisibility(View.GONE);
                        mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + title.replace(" ", "") + "/" + file_name;
                        Intent mIntent = new Intent(getActivity(), MusicServiceSpeed.class);
                        mIntent.putExtra("music", mMp3path);
                        mIntent.putExtra("music_is_play",false);
                        getActivity().startService(mIntent);
                    } else {
                        mDownload.setVisibility(View.VISIBLE);
                        mDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The handler is set on the shared DownloadManager before the
                                // download starts, so its progress messages reach this fragment.
                                DownloadManager.getInstance().setmHandler(mHandlers);
                                DownloadUtil.downloadFile(getActivity(), title);
                            }
                        });
                    }
                }
            }
        }
        // With no reading text, its title, body and toggle bar are all hidden, including a bar the
        // pre-draw listener may have shown.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
            mContentTitle.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
            mCMoreContainer.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mListenContent.getText().toString())) {
            // A placeholder string is shown so the transcript section never opens blank.
            mListenContent.setText("暂无原文");
        }
    }

    private LinearLayout mContentTitle;

    @Override
    public void onDestroyView() {
        // This matches the registerReceiver call in initView; both use the host activity.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        // Sending a pause broadcast whenever the fragment stops halts playback in the service
        // while the screen is not visible.
        getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.onStop();
    }
}

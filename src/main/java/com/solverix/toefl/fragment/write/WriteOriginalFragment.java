/*
 * Shows a writing question's reading passage and the transcript of its listening audio, each
 * collapsible, together with a player for that audio. The text comes from the question's
 * documents, with type 3 for the passage and type 6 for the transcript. The audio file name comes
 * from the question's first page, and the file is looked for in the cache under a folder named
 * after the title with its spaces removed. If the file is there, the music service is started with
 * it; if not, the download button starts a download whose messages reach mHandlers. Play, pause
 * and seek go to the service by broadcast, and InnerReceiver keeps isPlay and the player view in
 * step with the service's replies.
 */
package com.solverix.toefl.fragment.write;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentFileDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.DownloadFileModel;
import com.solverix.toefl.service.MusicServiceSpeed;
import com.solverix.toefl.utils.DownloadUtil;
import com.solverix.toefl.view.AudioPlayerView;
import com.solverix.toefl.widget.ReadTextView;
import com.solverix.toefl.widget.RoundProgressBar;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class WriteOriginalFragment extends BaseFragment {
    private ReadTextView mListenContent;
    private TextView mListenCMore;
    private TextView mListenCMoreUp;
    private RelativeLayout mListenCMoreContainer;

    private ReadTextView mContent;
    private TextView mCMore;
    private TextView mCMoreUp;
    private RelativeLayout mCMoreContainer;
    /**
     * True while the passage shows all of its lines, either because it fits in ten or because the
     * user expanded it; the more/up toggle flips it.
     */
    private boolean isAll;
    private InnerReceiver receiver;
    private IntentFilter filter;

    private AudioPlayerView mPlayerView;
    private RoundProgressBar mProgressBar;
    private ImageView mDownload;

    private List<QuestionDocumentDb> documentDbs;
    /**
     * Set by initData from the first non-empty file name it finds; mHandlers rebuilds the local
     * path from it and title when a download finishes, so both must be set by then.
     */
    private String file_name;
    /**
     * Non-empty only once the audio file is known to exist locally; onPlayClick sends nothing
     * while it is empty.
     */
    private String mMp3path;
    /**
     * Mirrors the player state last reported by the play, pause and done broadcasts, and decides
     * whether a click sends play or pause.
     */
    private boolean isPlay;
    private String qId;

    private String title;

    /**
     * The values go into the arguments bundle so they survive the system re-creating the fragment;
     * createView reads them back under the same keys.
     */
    public static WriteOriginalFragment newInstance(String mTitle , String mQid) {
        WriteOriginalFragment newFragment = new WriteOriginalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", mQid);
        bundle.putString("title", mTitle);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_write_original, null);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, qId and title keep their default null.
            qId = getArguments().getString("qid");
            title = getArguments().getString("title");
        }
        // initView must run first, because initData fills the views it looks up and may start the
        // service whose broadcasts the receiver registered in initView has to catch.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mContent = (ReadTextView) view.findViewById(R.id.fragment_write_original_content);
        mCMore = (TextView) view.findViewById(R.id.fragment_write_original_content_more);
        mCMoreUp = (TextView) view.findViewById(R.id.fragment_write_original_content_up);
        mCMoreContainer = (RelativeLayout) view.findViewById(R.id.fragment_write_original_content_more_container);

        mListenContent = (ReadTextView) view.findViewById(R.id.fragment_write_original_listen);
        mListenCMore = (TextView) view.findViewById(R.id.fragment_write_original_listen_visible);
        mListenCMoreUp = (TextView) view.findViewById(R.id.fragment_write_original_listen_gone);
        mListenCMoreContainer = (RelativeLayout) view.findViewById(R.id.fragment_write_original_listen_container);
        mPlayerView = (AudioPlayerView) view.findViewById(R.id.fragment_write_original_playerview);
        mDownload = (ImageView) view.findViewById(R.id.fragment_write_original_download);
        mProgressBar = (RoundProgressBar) view.findViewById(R.id.fragment_write_original_bar);

        // The line count is only known after layout, so the check waits for the first pre-draw and
        // then removes itself so it runs once. A passage laid out in 14 lines is cut to 10 and the
        // more control is shown; one of 8 lines hides the control.
        mContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mContent.getViewTreeObserver().removeOnPreDrawListener(this);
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
                // Returning false cancels the current drawing pass, so the passage is not drawn at
                // full height once before the ten-line limit takes effect.
                return false;
            }

        });

        // The transcript starts hidden with the expand label showing; the click below toggles it
        // by reading the view's current visibility rather than a flag.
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

        // The receiver is registered on the activity, so it receives the service's play, pause,
        // progress and done broadcasts, until onDestroyView unregisters it.
        receiver = new InnerReceiver();
        filter = new IntentFilter();
        filter.addAction("com.toelf.listening.new.current_music_change");
        filter.addAction("com.toelf.listening.new.update.progress");
        filter.addAction("com.toelf.listening.new.music.done");
        filter.addAction("com.toelf.listening.new.next.refresh");
        filter.addAction("com.toelf.listening.new.seek.to.time");
        filter.addAction("com.toelf.listening.new.pause");
        filter.addAction("com.toelf.listening.new.play");

        getActivity().registerReceiver(receiver, filter);

        mPlayerView.setOnViewClickListener(new AudioPlayerView.Listener() {
            @Override
            public void onProgressChanged(int progress) {
                // The seek position is passed to the service just as the player view reports it.
                Intent intentSend = new Intent("com.toelf.listening.new.seek.to");
                intentSend.putExtra("currentProgress", progress);
                getActivity().sendBroadcast(intentSend);
            }

            @Override
            public void onPlayClick() {
                // Without a local file there is nothing to play, so clicks are ignored until a
                // download finishes. The action sent depends on isPlay, which changes only when
                // the service's own broadcast comes back.
                if (!TextUtils.isEmpty(mMp3path)) {
                    if (!isPlay) {
                        getActivity().sendBroadcast(new Intent("com.toelf.listening.new.play"));
                    } else {
                        getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                    }
                }
            }
        });

    }

    private void initData() {
        // Each type 3 document sets the passage and each type 6 document the transcript, so if two
        // documents share a type the later one wins. Html.fromHtml with toString keeps only the
        // plain text of the body.
        documentDbs = SourceDbManager.getWriteQuestionDocumentDb(getActivity(), qId);
        if (documentDbs.size() > 0) {
            for (QuestionDocumentDb db : documentDbs) {
                if (db.docType.equals("3")) {
                    String s = Html.fromHtml(db.body).toString();
                    mContent.setText(s);
                } else if (db.docType.equals("6")) {
                    String s = Html.fromHtml(db.body).toString();
                    mListenContent.setText(s);
                }
            }
        }

        // The audio comes from the first file of the first content block with editor type 9
        List<QuestionPageDb> qLists = SourceDbManager.getQuestionPageDb(getActivity(), qId);
        if (qLists != null && qLists.size() > 0) {
            // Only the first page of the question is consulted.
            List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(getActivity(), qLists.get(0).qpId);
            if (contentDbs.size() > 0) {
                for (QuestionNewContentDb cotentDb : contentDbs) {
                    if (cotentDb.editor_type == 9) {
                        List<QuestionNewContentFileDb> fDb = SourceDbManager.getQuestionNewContentFileDb(getActivity(), String.valueOf(cotentDb.id));
                        if (fDb.size() > 0) {
                            for (QuestionNewContentFileDb fileDb : fDb) {
                                if (!TextUtils.isEmpty(fileDb.file_name)) {
                                    file_name = fileDb.file_name;
                                    // The path is the cache root, then the title without spaces,
                                    // then the file name; a title "Set 1" with file a.mp3 gives
                                    // <cache>/Set1/a.mp3.
                                    File file = new File(CacheManager.getInstance().getFileCachePath()
                                            + "/" + title.replace(" ", "") + "/" + file_name);
                                    if (file.exists()) {
                                        mDownload.setVisibility(View.GONE);
                                        mMp3path = CacheManager.getInstance().getFileCachePath()
                                                + "/" + title.replace(" ", "") + "/" + file_name;

                                        Intent mIntent = new Intent(getActivity(), MusicServiceSpeed.class);
                                        mIntent.putExtra("music", mMp3path);
                                        // music_is_play is false here and in mHandlers; playback
                                        // is asked for separately through the play broadcast.
                                        mIntent.putExtra("music_is_play", false);
                                        getActivity().startService(mIntent);
                                    } else {
                                        mDownload.setVisibility(View.VISIBLE);
                                        mDownload.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // mHandlers is handed to DownloadManager just before
                                                // the download starts; its messages then drive the
                                                // progress bar and the download button.
                                                DownloadManager.getInstance().setmHandler(mHandlers);
                                                DownloadUtil.downloadFile(getActivity(), title);
                                            }
                                        });
                                    }
                                    // Only the first non-empty file name is used. The outer break
                                    // likewise stops at the first type 9 block, even if that block
                                    // had no usable file.
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }

            }
        }

        // When no type 6 document filled the transcript, a placeholder text is shown instead.
        if(TextUtils.isEmpty(mListenContent.getText().toString())){
            mListenContent.setText("暂无原文");
        }

    }

    /**
     * msg.obj must be a DownloadFileModel. State 3 is handled as finished, 6 as failed and 2 as
     * in progress. Other states are ignored.
     */
    private Handler mHandlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment is detached there is nothing to show and no activity to start the
            // service from; a finished file is found on the next visit.
            if (getActivity() == null) {
                return;
            }
            DownloadFileModel downloadFile = (DownloadFileModel) msg.obj;
            if (DownloadManager.DOWNLOAD_STATE_FINISH == downloadFile.getDownloadState()) {
                mProgressBar.setVisibility(View.GONE);
                mMp3path = CacheManager.getInstance().getFileCachePath() + "/"
                        + title.replace(" ", "") + "/" + file_name;
                File file = new File(mMp3path);
                if (file.exists()) {
                    Intent mIntent = new Intent(getActivity(), MusicServiceSpeed.class);
                    mIntent.putExtra("music", mMp3path);
                    mIntent.putExtra("music_is_play", false);
                    getActivity().startService(mIntent);
                    mDownload.setVisibility(View.GONE);
                } else {
                    mDownload.setVisibility(View.VISIBLE);
                }
                // Once the finish has been handled, any queued messages with the same what are
                // dropped.
                removeMessages(msg.what);
            } else if (DownloadManager.DOWNLOAD_STATE_FAIL == downloadFile.getDownloadState()) {
                // A failed download or unpack brings the download button back for another try.
                mProgressBar.setVisibility(View.GONE);
                mDownload.setVisibility(View.VISIBLE);
            } else if (DownloadManager.DOWNLOAD_STATE_DOWNLOADING == downloadFile.getDownloadState()) {
                long downSize = downloadFile.getDownloadSize();
                long totalSize = downloadFile.getTotalSize();
                // Percent done, worked out in float: 3,500,000 of 7,000,000 bytes gives
                // 350,000,000 / 7,000,000 = 50.
                int progress = (int) (((float) (downSize * 100)) / totalSize);
                mDownload.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                // Only a non-negative percentage is passed to the bar.
                if (progress >= 0) {
                    mProgressBar.setProgress(progress);
                }

                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
                String str = Float.valueOf(df.format(downSize / 1000000f)) +
                        "M／" + Float.valueOf(df.format(totalSize / 1000000f)) + "M";
            }
        }
    };

    /**
     * Runs for each broadcast the filter accepts; the actions with empty branches are accepted but
     * change nothing.
     */
    private class InnerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.toelf.listening.new.update.progress".equals(action)) {
                // Each progress update also reapplies isPlay to the player view before it moves
                // the position.
                mPlayerView.setPlayState(isPlay);
                int currentPosition = intent
                        .getIntExtra("currentProgress", 0);
                int mMusicDuration = intent
                        .getIntExtra("currentDuration", 0);
                Log.e(TAG, " ++++++++++++++++++++++++++  currentPosition = " + currentPosition);
                Log.e(TAG, " ++++++++++++++++++++++++++++ DoListen  ACTION_NEW_GET_POSITION currentPosition = " + currentPosition);
                mPlayerView.setProgress(currentPosition, mMusicDuration);
            } else if ("com.toelf.listening.new.current_music_change".equals(action)) {

            } else if ("com.toelf.listening.new.music.done".equals(action)) {
                // At the end of the track the position goes back to 0 while the total duration
                // from the broadcast is kept.
                isPlay = false;
                mPlayerView.setPlayState(isPlay);
                int mMusicDuration = intent
                        .getIntExtra("currentDuration", 0);
                mPlayerView.setProgress(0, mMusicDuration);
            } else if ("com.toelf.listening.new.next.refresh".equals(action)) {

            } else if ("com.toelf.listening.new.seek.to.time".equals(action)) {
            } else if ("com.toelf.listening.new.pause".equals(action)) {
                isPlay = false;
                mPlayerView.setPlayState(isPlay);
            } else if ("com.toelf.listening.new.play".equals(action)) {
                isPlay = true;
                mPlayerView.setPlayState(isPlay);
            }
        }
    }

    @Override
    public void onStop() {
        // Pausing on stop keeps the audio from playing on while the screen is not visible. The
        // broadcast is sent before super.onStop, while the activity is still reachable.
        getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in initView; each view creation registers a new
        // receiver, so each must be removed here.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

}

/*
 * Shows one speaking question, records the learner's spoken answer to an MP3 file against a
 * countdown, and saves, uploads and syncs that answer. The question text and prompt audio file
 * name come from the local source database in initData, and three child pages that share the
 * question id sit in a tabbed pager below. Tapping record starts an MP3Recorder and a one-second
 * ticker thread whose messages drive the countdown through the handler until the limit is reached
 * or a tap on stop calls stopRecord. Saving from the review dialog writes exam info and answer
 * rows locally, then uploadVideo and uploadData post the file and the answer record in turn,
 * refresh the third page and offer a share dialog. The collect icon shows and toggles the
 * server-side collected state for the question content.
 */
package com.solverix.toefl.fragment.speak;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.czt.mp3recorder.MP3Recorder;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.speak.SpeakQuestionActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentFileDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.CenterDialog;
import com.solverix.toefl.event.ShareEvent;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.event.CollectEvent;
import com.solverix.toefl.model.net.AnswerSyncDto;
import com.solverix.toefl.model.net.CollectDto;
import com.solverix.toefl.model.net.NewsDetailDto;
import com.solverix.toefl.model.net.VideoUploadDto;
import com.solverix.toefl.share.ShareModle;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MediaPlayUtil;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.view.CenterShareView;
import com.solverix.toefl.view.StopRecordView;
import com.solverix.toefl.view.UploadAudioFialedView;
import com.solverix.toefl.widget.ReadTextView;
import com.solverix.toefl.widget.RoundProgressBar;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SpeakQuestionFragment extends BaseFragment {
    private ReadTextView mContent;
    private ViewPager mViewPager;
    private SmartTabLayout mSmartTabLayout;
    private RelativeLayout mRecordContainer;
    private RelativeLayout mStopContainer;

    private TextView mRecordTime;
    private RoundProgressBar mProgressBar;
    private ImageView mImgPlay;
    private ImageView mImgCollect;

    /**
     * Tab titles and child pages are kept in the same order, and ContainAdapter reads both by
     * position, so the two lists must keep equal length.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * These are read from the fragment arguments in createView. qId is parsed with Integer.valueOf
     * when saving, so it must hold a decimal integer. title must be non-null because the recording
     * paths and the time limit are derived from it.
     */
    private String qId;
    private String title;
    private boolean toMyRecords;

    /**
     * Holds the single exam info record that uploadData serializes to JSON; it is cleared and
     * refilled for each upload.
     */
    private List<ExamNewInfoDb> uploadDatas = new ArrayList<>();
    private ExamNewAnswerDb answerDb;
    private ExamNewInfoDb infoDb;

    private AnimationDrawable voiceAnimation;
    /**
     * Both come from the first matching content row in initData. When no row matches, q_content_id
     * stays 0 and file_name stays null.
     */
    private String file_name;
    private int q_content_id;
    private List<QuestionsDb> questionsDbs = new ArrayList<>();
    /**
     * Local copy of the collected state for q_content_id. It decides which icon is shown and
     * whether doCollect calls the collect or the uncollect endpoint.
     */
    private boolean isCollect = false;

    /**
     * Packs the three values into the arguments bundle so they survive fragment recreation;
     * createView reads them back under the same keys.
     */
    public static SpeakQuestionFragment newInstance(String title, String qId, boolean toMyRecords) {
        SpeakQuestionFragment newFragment = new SpeakQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qId);
        bundle.putString("title", title);
        bundle.putBoolean("toMyRecords", toMyRecords);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_speak_question, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            qId = getArguments().getString("qid");
            title = getArguments().getString("title");
            toMyRecords = getArguments().getBoolean("toMyRecords");
        }
        // initView must run first because initData writes into the views it looks up. isCollect
        // comes after initData because q_content_id is only set there.
        initView();
        initData();
        isCollect(q_content_id + "");
        // isStart is static and so shared by every instance; resetting it here keeps a recording
        // flag left over from another instance from blocking the record button.
        isStart = false;
        return view;
    }

    private void initView() {
        mContent = (ReadTextView) view.findViewById(R.id.fragment_speak_question_content);
        mViewPager = (ViewPager) view.findViewById(R.id.fragment_speak_question_viewpager);
        mSmartTabLayout = (SmartTabLayout) view.findViewById(R.id.fragment_speak_question_tablayout);
        mRecordContainer = (RelativeLayout) view.findViewById(R.id.fragment_speak_question_record_container);
        mStopContainer = (RelativeLayout) view.findViewById(R.id.fragment_speak_question_stop_container);
        mRecordTime = (TextView) view.findViewById(R.id.fragment_speak_question_record_time);
        mProgressBar = (RoundProgressBar) view.findViewById(R.id.fragment_speak_question_record_bar);
        mImgPlay = (ImageView) view.findViewById(R.id.fragment_speak_question_play);
        mImgCollect = (ImageView) view.findViewById(R.id.fragment_speak_question_collect);
        mStopContainer.setVisibility(View.GONE);
        mRecordContainer.setVisibility(View.VISIBLE);
        mRecordContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before recording, the prompt animation and the shared player are stopped and a
                // pause broadcast is sent, so no audio started from this screen keeps playing
                // during the take.
                voiceAnimation = (AnimationDrawable) mImgPlay.getDrawable();
                voiceAnimation.stop();
                MediaPlayUtil.OnDestory();
                getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                // Taps during a running recording are ignored. Without RECORD_AUDIO permission the
                // tap only requests it with request code 1 and records nothing, so recording
                // starts on a later tap once the permission is held.
                if (!isStart) {
                    if (ContextCompat.checkSelfPermission(getContext(),
                            Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                1);
                    } else {
                        // The file lands at record cache path / title without spaces / current
                        // millis + ".mp3", so a title "Task 1" gives ".../Task1/<millis>.mp3".
                        // mRecordName is kept for the answer row and mRecordPath for playback.
                        mRecordName = System.currentTimeMillis() + ".mp3";
                        mRecordPath = CacheManager.getInstance().getRecordCachePath() + "/" + title.replaceAll(" ", "") + "/" + mRecordName;
                        mp3File = new File(mRecordPath);
                        // Creates the per-title folder on first use, because the recorder writes
                        // straight to the file path.
                        if (!mp3File.getParentFile().exists())
                            mp3File.getParentFile().mkdirs();
                        //开始录音
                        mp3Recorder = new MP3Recorder(new File(mRecordPath));
                        // A failed start is only logged; the UI still switches to the recording
                        // state below.
                        try {
                            mp3Recorder.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mStopContainer.setVisibility(View.VISIBLE);
                        mRecordContainer.setVisibility(View.GONE);
                        isStart = true;
                        // The counter restarts at zero, and the ticker thread posts one message
                        // per second while isStart is true; the handler advances recLen from those
                        // messages.
                        recLen = 0;
                        mProgressBar.setProgress(recLen);
                        myRunnable = new MyRunnable();
                        mThread = new Thread(myRunnable);
                        mThread.start();
                    }
                }
            }
        });

        mStopContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopRecord();
            }
        });

        mImgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt can only be played while not recording. It is read from the file
                // cache under the same space-stripped title folder, using the file_name found in
                // initData, and nothing happens if that file is absent.
                if (!isStart) {
                    voiceAnimation = (AnimationDrawable) mImgPlay.getDrawable();
                    String mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + title.replace(" ", "") +
                            "/" + file_name;
                    File promptFile = new File(mMp3path);
                    if (promptFile.exists()) {
                        MediaPlayUtil.playSoundFromFile(getContext(), mMp3path);

                        MediaPlayUtil.setOnViewClickListener(new MediaPlayUtil.Listener() {
                            @Override
                            public void setOnPreparedListener() {

                            }

                            @Override
                            public void setOnCompletionListener() {
                                // On completion the stopped drawable is replaced with a new
                                // play_animation and voiceAnimation points at it again. This step
                                // is skipped once the fragment is no longer attached to
                                // SpeakQuestionActivity.
                                voiceAnimation.stop();
                                if (mImgPlay != null && getContext() instanceof SpeakQuestionActivity) {
                                    mImgPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.play_animation));
                                    voiceAnimation = (AnimationDrawable) mImgPlay.getDrawable();
                                }
                            }
                        });
                        // The animation starts only after playback and its completion listener
                        // have been set up.
                        voiceAnimation.start();
                    }
                }
            }
        });

        mImgCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });
        getTotalLen();
    }

    private void initData() {
        // Only the first page row for qId is used. Its content rows are scanned for the first with
        // editor_type 4, which supplies q_content_id. Within that row's files, the first with a
        // non-empty title supplies the HTML question text and the prompt file name.
        List<QuestionPageDb> qLists = SourceDbManager.getQuestionPageDb(getActivity(), qId);
        if (qLists != null && qLists.size() > 0) {
            List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(getActivity(),
                    qLists.get(0).qpId);
            if (contentDbs.size() > 0) {
                for (QuestionNewContentDb contentDb : contentDbs) {
                    if (contentDb.editor_type == 4) {
                        q_content_id = contentDb.id;
                        List<QuestionNewContentFileDb> fileDbs = SourceDbManager.getQuestionNewContentFileDb(getActivity(),
                                String.valueOf(contentDb.id));
                        if (fileDbs.size() > 0) {
                            for (QuestionNewContentFileDb fileDb : fileDbs) {
                                if (!TextUtils.isEmpty(fileDb.title)) {
                                    mContent.setHtmlBText(fileDb.title);
                                    file_name = fileDb.file_name;
                                    break;
                                }
                            }
                        }
                        // The scan stops after the first editor_type 4 row even when none of its
                        // files had a title.
                        break;
                    }
                }
            }
        }
        // Both lists are cleared so that a repeated initData does not append duplicates.
        titles.clear();
        titles.add("同学录音");
        titles.add("名师范例");
        titles.add("练习记录");

        fragments.clear();
        // The first and third pages receive the question text as it stands after the lookup above,
        // so the lookup must come first.
        fragments.add(SpeakRecordStudentFragment.newInstance(qId, title, mContent.getText().toString()));
        fragments.add(SpeakFamousFragment.newInstance(qId));
        fragments.add(SpeakRecordMineFragment.newInstance(qId, title, mContent.getText().toString()));

        // Uses the activity's fragment manager, so the child pages are attached at activity level
        // rather than as children of this fragment.
        ContainAdapter adapter = new ContainAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mSmartTabLayout.setViewPager(mViewPager);
        // questionsDbs supplies the subordinate id and topic when an answer is saved; an empty
        // result makes the save use zeros instead.
        questionsDbs = SourceDbManager.getQuestionsDbByQID(getContext(), qId);
        // Opens the practice record page when requested, provided all three pages exist.
        if (toMyRecords && adapter.getCount() == 3)
            mViewPager.setCurrentItem(2);
    }

    /**
     * Recording limit in seconds, set once by getTotalLen from the last character of the title.
     */
    private int totalLen;

    private void getTotalLen() {
        // Titles ending in 1 or 2 allow 45 seconds, and titles ending in 3 to 6 allow 60. Any
        // other ending leaves totalLen at its default of 0. The value also becomes the progress
        // bar maximum and the countdown shown before recording.
        if (title.endsWith("1") || title.endsWith("2")) {
            totalLen = 45;
        } else if (title.endsWith("3") || title.endsWith("4") || title.endsWith("5") || title.endsWith("6")) {
            totalLen = 60;
        }
        mProgressBar.setMax(totalLen);
        mRecordTime.setText(new SpanUtils().append("Recording Time: ").append(totalLen + "s").setForegroundColor(getResources().getColor(R.color.color_008df2)).create());
    }

    @Override
    public void onStop() {
        // Sends the same pause broadcast as the record button whenever the fragment stops.
        getActivity().sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.onStop();
    }

    private MyRunnable myRunnable;
    private Thread mThread;
    /**
     * Public and static, so a single recording flag is shared by all instances; the ticker loop
     * and both click handlers check it.
     */
    public static boolean isStart = false;
    private MP3Recorder mp3Recorder;
    private File mp3File;

    /**
     * Ticker loop: every second it posts a what=1 message while isStart holds, and it exits on the
     * first wake after isStart turns false. It can therefore outlive stopRecord by up to a second.
     * Exceptions, including interrupts, are swallowed and the loop goes on.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                    if (isStart) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private int recLen;
    /**
     * Runs the countdown: each what=1 message advances recLen, fills the progress bar and shows
     * totalLen minus recLen. With totalLen 60, the 60th tick shows 0s and, because 60 > 59, calls
     * stopRecord.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If the fragment is no longer attached to SpeakQuestionActivity, the
                    // recording is ended at once instead of the views being updated.
                    if (!(getContext() instanceof SpeakQuestionActivity)) {
                        stopRecord();
                        return;
                    }
                    recLen++;
                    mProgressBar.setProgress(recLen);
                    mRecordTime.setText(new SpanUtils().append("Recording Time: ").append(totalLen - recLen + "s").setForegroundColor(getResources().getColor(R.color.color_008df2)).create());
                    if (recLen > totalLen - 1) {
                        stopRecord();
                        break;
                    }
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public void stopRecord() {
        // Nulling these references does not stop the thread; it ends on its own because isStart is
        // set to false below.
        mThread = null;
        myRunnable = null;
        handler.removeCallbacks(myRunnable);
        mStopContainer.setVisibility(View.GONE);
        mRecordContainer.setVisibility(View.VISIBLE);
        mRecordTime.setText(new SpanUtils().append("Recording Time: ").append(totalLen + "s").setForegroundColor(mRecordTime.getResources().getColor(R.color.color_008df2)).create());
        isStart = false;
        // Stopping the recorder finishes the MP3 file that the dialog below plays and the save
        // path uploads.
        mp3Recorder.stop();

        // The review dialog appears only when the file exists and the fragment is still attached;
        // recLen is passed as the recorded length in seconds.
        if (mp3File.exists() && getContext() instanceof SpeakQuestionActivity) {
            StopRecordView recordView = new StopRecordView(getContext(), mp3File, recLen);
            centerDialog = new CenterDialog(getContext(), recordView, false);
            centerDialog.show();
            recordView.setOnViewClickListener(new StopRecordView.Listener() {
                @Override
                public void onClickPlay() {
                    // Toggles playback of the take. isPlayRecord tracks the state so the button
                    // swaps between play and pause icons, and the completion listener resets both
                    // when the clip ends.
                    if (isPlayRecord) {
                        MediaPlayUtil.OnDestory();
                        recordView.mPlay.setImageResource(R.mipmap.ic_recordplay);
                        isPlayRecord = false;
                    } else {
                        isPlayRecord = true;
                        recordView.mPlay.setImageResource(R.mipmap.btn_pause);
                        MediaPlayUtil.playSoundFromFile(getContext(), mRecordPath);
                        MediaPlayUtil.getInstance().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                MediaPlayUtil.OnDestory();
                                isPlayRecord = false;
                                recordView.mPlay.setImageResource(R.mipmap.ic_recordplay);
                            }
                        });
                    }
                }

                @Override
                public void onClickCancle() {
                    MediaPlayUtil.OnDestory();
                    centerDialog.dismiss();
                }

                @Override
                public void onClickSave() {
                    MediaPlayUtil.OnDestory();
                    // Adds an exam info row for the question, using the subordinate id and topic
                    // from questionsDbs when available and zeros otherwise.
                    if (questionsDbs.size() > 0) {
                        ToeflDbManager.addExamNewInfoDb(getContext(),
                                new ExamNewInfoDb(Integer.valueOf(qId), questionsDbs.get(0).SubordinateQId,
                                        questionsDbs.get(0).topic, 114));
                    } else {
                        ToeflDbManager.addExamNewInfoDb(getContext(), new ExamNewInfoDb(Integer.valueOf(qId),
                                0, 0, 114));
                    }
                    // Reads back the first info row for qId, which may be an earlier one, and
                    // stores it again with isDone set to 1.
                    infoDb = ToeflDbManager.getExamNewInfoDb(getContext(), qId).get(0);
                    infoDb.isDone = 1;//练习当完成处理
                    ToeflDbManager.updateExamNewInfoDb(getContext(), infoDb);
                    // The answer row is keyed by the info row's server sync id when it has one,
                    // otherwise by its local id; for example, sync_id 0 and id 7 link it to 7. An
                    // existing matching row is reused rather than duplicated, and a newly inserted
                    // row is read back to get its stored fields.
                    ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId),
                            infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id, q_content_id, 0, 0, mRecordName);
                    List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(getContext(), cacheDb);
                    if (answerDbs.size() < 1) {
                        ToeflDbManager.addExamNewAnswerDb(getContext(), cacheDb);
                        answerDb = ToeflDbManager.getExamNewAnswerDb(getContext(), cacheDb).get(0);
                    } else {
                        answerDb = answerDbs.get(0);
                    }
                    // The upload runs only after answerDb and infoDb are set, because both upload
                    // callbacks write to them.
                    uploadVideo();
                }
            });
        }
    }

    private boolean isPlayRecord = false;
    private String mRecordPath;
    private String mRecordName;
    private CenterDialog centerDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayUtil.OnDestory();
        mThread = null;
        myRunnable = null;
        handler.removeCallbacks(myRunnable);
    }

    public class ContainAdapter extends FragmentPagerAdapter {
        public ContainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are served from the prebuilt list, so the adapter never creates fragments
            // itself.
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return (fragments != null) ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Any exception from committing page transactions is swallowed, so a failed update
            // leaves the pager as it was instead of crashing.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
            }
        }
    }

    /*
        上传录制的声音
     */
    private void uploadVideo() {
        // Logged-out users skip the upload: the dialog closes and the third page reloads, so the
        // answer is stored only locally.
        if (AccountUtil.isLogin(getContext())) {
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("file", mp3File);
            Trace.e("loadData", UrlConstants.UPLOAD_AUDIO + "?" + params);

            HttpRequest.post(UrlConstants.UPLOAD_AUDIO, params, new BaseHttpRequestCallback<VideoUploadDto>() {
                @Override
                protected void onSuccess(VideoUploadDto videoUploadDto) {
                    super.onSuccess(videoUploadDto);
                    // On success the local file is renamed to the server's file name in the same
                    // folder, and the answer row is marked uploaded under that name. The row is
                    // then attached to infoDb, which becomes the only entry in uploadDatas before
                    // uploadData syncs it.
                    File newFile = new File(CacheManager.getInstance().getRecordCachePath() + "/" + title.replaceAll(" ", "") + "/" + videoUploadDto.respObject.fileName);
                    mp3File.renameTo(newFile);
                    answerDb.file_upload = 1;
                    answerDb.answerContent = videoUploadDto.respObject.fileName;
                    ToeflDbManager.updateExamNewAnswerDbForSpeak(getContext(), answerDb);
                    if (infoDb.examNewAnswerList == null)
                        infoDb.examNewAnswerList = new ArrayList<>();
                    infoDb.examNewAnswerList.add(answerDb);
                    uploadDatas.clear();
                    uploadDatas.add(infoDb);
                    uploadData();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    if (fragments.size() == 3) {
                        ((SpeakRecordMineFragment) fragments.get(2)).initData();
                        mViewPager.setCurrentItem(2);
                    }
                    centerDialog.dismiss();
                    centerDialog = new CenterDialog(getContext(), new UploadAudioFialedView(getContext()));
                    centerDialog.show();
                }
            });
        } else {
            centerDialog.dismiss();
            if (fragments.size() == 3) {
                ((SpeakRecordMineFragment) fragments.get(2)).initData();
                mViewPager.setCurrentItem(2);
            }
        }
    }

    private void uploadData() {
        if (AccountUtil.isLogin(getContext())) {
            RequestParams params = new UrlParams().getUrlParams();
            // The whole info record, including its answer list, is serialized to JSON. It is sent
            // with the answer's createTime as the start time and the current time plus one
            // millisecond as the end time.
            String json = JSONObject.toJSONString(uploadDatas);
            params.addFormDataPart("message", json);
            params.addFormDataPart("clientType", "3");
            params.addFormDataPart("startTime", answerDb.createTime);
            params.addFormDataPart("endTime", System.currentTimeMillis() + 1);
            params.addFormDataPart("ifAppData", 0);
            Trace.e("loadData", UrlConstants.SYNC_TOEFL_KY_EXAMS + "?" + params);
            HttpRequest.post(UrlConstants.SYNC_TOEFL_KY_EXAMS, params, new BaseHttpRequestCallback<AnswerSyncDto>() {

                @Override
                protected void onSuccess(final AnswerSyncDto answerSyncDto) {
                    super.onSuccess(answerSyncDto);
                    // Once the server accepts the sync, the local rows are updated from the same
                    // uploadDatas, the third page is refreshed and the dialog is closed.
                    ToeflDbManager.updataExamNewAnswerDbs(getContext(), uploadDatas);
                    if (fragments.size() == 3) {
                        ((SpeakRecordMineFragment) fragments.get(2)).initData();
                        mViewPager.setCurrentItem(2);
                    }
                    centerDialog.dismiss();
                    // A share dialog is offered only when the response carries at least one info
                    // record with at least one answer. Its link is built from that answer's
                    // createUser and examId, and its text from the user's name, the title and the
                    // question text.
                    if (answerSyncDto.respObject.data != null && answerSyncDto.respObject.data.size() > 0) {
                        ExamNewInfoDb iDb = answerSyncDto.respObject.data.get(0);
                        if (iDb.examNewAnswerList != null && iDb.examNewAnswerList.size() > 0) {
                            final ExamNewAnswerDb db = answerSyncDto.respObject.data.get(0).examNewAnswerList.get(0);
                            ShareEvent shareItem = new ShareEvent();
                            shareItem.setTitle(AccountUtil.getUserInfo().name + "在学习助手录制了一段" + title + "的录音，快来听听");
                            shareItem.setDescription(mContent.getText().toString());
                            shareItem.setActionUrl("https://www.speakshare.example/h5/oralShare/oralShare.html?userId=" + db.createUser + "&examId=" + db.examId);
                            CenterShareView shareView = new CenterShareView(getContext(), ShareModle.getShareItem(shareItem));
                            centerDialog = new CenterDialog(getContext(), shareView);
                            centerDialog.show();

                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // A sync failure only closes the dialog and refreshes the third page; the
                    // local rows keep the state uploadVideo gave them.
                    centerDialog.dismiss();
                    if (fragments.size() == 3) {
                        ((SpeakRecordMineFragment) fragments.get(2)).initData();
                        mViewPager.setCurrentItem(2);
                    }
                }
            });
        }
    }

    /**
     * Queries the collected state for the given content id. The flag and icon are flipped before
     * the request and then overwritten with the server's isCollect when the response reports
     * success. Nothing happens for a logged-out user.
     */
    private void isCollect(final String contentId) {
        if (AccountUtil.isLogin(context)) {
            isCollect = !isCollect;
            mImgCollect.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("collectId", contentId);
            params.addFormDataPart("collectType", "1");
            Trace.e("isCollect", UrlConstants.IS_COLLEC + "?" + params);
            HttpRequest.post(isCollect ? UrlConstants.IS_COLLEC : UrlConstants.IS_COLLEC, params,
                    new BaseHttpRequestCallback<CollectDto>() {
                        @Override
                        public void onResponse(Response httpResponse, String response, Headers headers) {
                            super.onResponse(httpResponse, response, headers);
                            Trace.e("isCollect", response);
                        }

                        @Override
                        protected void onSuccess(CollectDto resp) {
                            super.onSuccess(resp);
                            if (resp != null && resp.result) {
                                isCollect = resp.respObject.isCollect;
                                mImgCollect.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            UIUtils.showToast(msg);
                        }
                    });
        }
    }

    /**
     * Logged-out users are sent to the landing page. Otherwise the flag and icon flip at once, and
     * the collect or uncollect endpoint matching the new flag is called for q_content_id.
     */
    private void doCollect() {
        if (!AccountUtil.isLogin(context)) {
            IntentManager.startLandingPageActivity(context, SpeakQuestionActivity.class);
        } else {
            isCollect = !isCollect;
            mImgCollect.setImageResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("collectId", q_content_id);
            params.addFormDataPart("collectType", 1);
            Trace.e("doCollect", UrlConstants.COLLECT + "?" + params);
            HttpRequest.post(isCollect ? UrlConstants.COLLECT : UrlConstants.UN_COLLECT, params,
                    new BaseHttpRequestCallback<NewsDetailDto>() {
                        @Override
                        public void onResponse(Response httpResponse, String response, Headers headers) {
                            super.onResponse(httpResponse, response, headers);
                            Trace.e("doCollect", response);
                        }

                        @Override
                        protected void onSuccess(NewsDetailDto resp) {
                            super.onSuccess(resp);
                            if (resp != null) {
                                if (resp.result) {
                                    // The toast text follows the flipped flag, and a successful
                                    // change posts a CollectEvent on the default EventBus so that
                                    // subscribers can update.
                                    UIUtils.showToast(isCollect ? "收藏成功" : "取消收藏成功");
                                    EventBus.getDefault().post(new CollectEvent());
                                } else {
                                    UIUtils.showToast(isCollect ? "收藏失败" : "取消收藏失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String msg) {
                            super.onFailure(errorCode, msg);
                            UIUtils.showToast(msg);
                        }
                    });
        }
    }
}

/*
 * Shows the result of a finished listening practice. A background thread gathers the user's
 * answers, from the intent or from stored answer rows, and loads each page's content and score
 * rows. It grades every page, writes correctness and the attempt summary to the local database,
 * and then, on the UI thread, fills a ViewPager with one analysis fragment per score row under
 * colored tabs. Audio runs in MusicServiceSpeed: the activity starts that service with a file path
 * and two flags, then drives it only through play, pause, seek and speed broadcasts, while
 * InnerReceiver updates the player view from the broadcasts it receives. For a logged-in user, the
 * saved attempt is then posted to the sync endpoint.
 */
package com.solverix.toefl.activity.listening;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewPageFileDb;
import com.solverix.toefl.db.sourcedb.QuestionNewScoreDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.fragment.listening.ListeningPracticeAnalyzeFragment;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.ListeningModel;
import com.solverix.toefl.model.net.AnswerSyncDto;
import com.solverix.toefl.service.MusicServiceSpeed;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.utils.SpanUtils;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.view.AudioPlayerView;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.view.SpeedSelectView;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 听力练习结果页面
 */
public class ListeningPracticeResultActivity extends BaseActivity {

    /**
     * Guide overlay for the answer-result type: it stays hidden when the preference flag checked
     * at the end of initializeData is true, and is shown otherwise.
     */
    @BindView(R.id.guideview)
    GuideView mGuideView;
    /**
     * Returned by ButterKnife.bind in setContentView and released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Length of indicatorColors, which holds one tab indicator color per graded page, indexed by
     * page position.
     */
    private static final int COUNT = 14;
    private static final int ANALYZE = 1;
    private static final int ORIGINAL = 3;
    private static final int TRANSLATION = 4;

    /**
     * Used as the toolbar text and, with spaces removed, as the folder name of a question clip's
     * cached audio file.
     */
    private String title;
    /**
     * Parsed with Integer.valueOf both here and when answer rows are keyed, so it must hold a
     * decimal number.
     */
    private String qId;
    /**
     * Seconds spent on the practice; shown as the total time and saved as the attempt's costTime.
     */
    private int recLen;
    /**
     * The user's answer per page, index-aligned with the pages; when getAnswerBySelf is set it is
     * rebuilt from stored answer rows.
     */
    private ArrayList<String> answers;

    private TextView mCountTip;
    private TextView mTime;
    private SmartTabLayout viewPagerTab;
    private ViewPager viewPager;
    /**
     * fragments, titles and correctAnswers are filled together in the grading loop, so index i in
     * each refers to the same page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> correctAnswers = new ArrayList<>();
    /**
     * Incremented only as a side effect of getAnswerIndicatorColor, so it holds the final score
     * only after the grading loop ends.
     */
    private int correctCount;
    /**
     * Number of page rows, which is also saved as question_num.
     */
    private int questionCount;
    private ResultTabProvider tabProvider;
    private int[] indicatorColors = new int[COUNT];
    private InnerReceiver receiver;

    /**
     * The attempt record passed in. Its sync_id, when positive, or else its local id, keys every
     * answer-row lookup.
     */
    private ExamNewInfoDb infoDb;
    /**
     * When true, the answers extra is ignored and answers are read back from the answer table.
     */
    private boolean getAnswerBySelf;
    /**
     * Holds at most the one attempt record; serialized as the sync message and passed back to the
     * database after a successful upload.
     */
    private List<ExamNewInfoDb> uploadDatas = new ArrayList<>();

    /**
     * Last position and duration reported by the service's progress broadcast.
     */
    private int currentPosition;
    private int mMusicDuration;
    private ListeningModel listeningModel;
    /**
     * Path of the passage audio, which is reloaded whenever a question clip ends or is
     * interrupted.
     */
    private String mMp3path;
    /**
     * Mirrors playback state from the play and pause broadcasts, including the ones this activity
     * sends itself.
     */
    private boolean isPlay;
    /**
     * True while a single question's clip, rather than the passage, is loaded in the service.
     * While it is set, progress, play and pause broadcasts do not change the passage player view.
     */
    private boolean isQSound;
    private IntentFilter filter;

    private AudioPlayerView mAudioPlayerView;
    private TextView mDe;
    private TextView mSpeed1;
    private PopupWindow popWinSel;
    private SpeedSelectView speedSelectView;

    @Override
    protected void setContentView() {
        // The layout must be set before bind so the @BindView field can be resolved.
        setContentView(R.layout.activity_listening_practice_result);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // receiver is assigned only when the UI build runs, so a screen closed during the load has
        // nothing to unregister.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void initializeView() {

        // Stays open through the background load and is closed at the end of the UI-thread build.
        LodDialogClass.showLodDialog(activity);

        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        recLen = getIntent().getIntExtra("recLen", 0);
        answers = getIntent().getStringArrayListExtra("answers");
        infoDb = (ExamNewInfoDb) getIntent().getSerializableExtra("infoDb");
        getAnswerBySelf = getIntent().getBooleanExtra("getAnswerBySelf", false);

        // Published to the shared Constans.Q_ID; Integer.valueOf throws here if the qid extra is
        // missing or not numeric.
        Constans.Q_ID = Integer.valueOf(qId);

        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCountTip = (TextView) findViewById(R.id.activity_listening_practice_result_countTip);
        mTime = (TextView) findViewById(R.id.activity_listening_practice_result_time);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        mAudioPlayerView = (AudioPlayerView) findViewById(R.id.activity_listening_practice_extensive_audioplayview);
        mDe = (TextView) findViewById(R.id.activity_listening_practice_extensive_detail);
        mSpeed1 = (TextView) findViewById(R.id.activity_listening_practice_extensive_speed);

        // Play click: when a question clip is active, it reloads the passage with both flags false
        // and clears isQSound instead of toggling. Otherwise it broadcasts pause or play depending
        // on isPlay. The receiver listens for those same actions, so isPlay flips when this
        // broadcast comes back.
        mAudioPlayerView.setOnViewClickListener(new AudioPlayerView.Listener() {
            @Override
            public void onPlayClick() {
                if (isQSound) {
                    Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                    mIntent.putExtra("music", mMp3path);
                    mIntent.putExtra("music_is_play", false);
                    mIntent.putExtra("music_curr_play", false);
                    startService(mIntent);
                    isQSound = false;
                } else {
                    if (isPlay) {
                        sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                    } else {
                        sendBroadcast(new Intent("com.toelf.listening.new.play"));
                    }
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                // Forwards the player view's progress value unchanged in the seek broadcast's
                // currentProgress extra.
                Intent mIntent = new Intent("com.toelf.listening.new.seek.to");
                mIntent.putExtra("currentProgress", progress);
                sendBroadcast(mIntent);
            }
        });

        mDe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the line-by-line screen for this question.
                IntentManager.startListeningLineActivity(ListeningPracticeResultActivity.this, title, qId);
            }
        });

        mSpeed1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown only if not already open, offset 25dp and 30dp from the bottom-right
                // corner and anchored on the speed label.
                if (popWinSel != null && !popWinSel.isShowing()) {
                    popWinSel.showAtLocation(mSpeed1, Gravity.BOTTOM | Gravity.RIGHT, UIUtils.dip2px(25), UIUtils.dip2px(30));
                    if (speedSelectView != null) {
                        speedSelectView.setModel(true);
                    }
                }
            }
        });

        // Built once here so the speed label can show it on every click.
        initPopView();

    }

    private void initPopView() {
        speedSelectView = new SpeedSelectView(activity);
        // The selector starts at normal speed, 1.0.
        speedSelectView.setSelect(1.0f);
        speedSelectView.setOnViewClickListener(new SpeedSelectView.Listener() {
            @Override
            public void onClick(float speed) {
                // Sends the chosen speed as a float extra; the label shows, for example, "1.25 x"
                // for 1.25.
                Intent intent = new Intent("com.toelf.listening.new.play.speed");
                intent.putExtra("com.toelf.listening.new.play.speed.num", speed);
                sendBroadcast(intent);
                mSpeed1.setText(String.valueOf(speed) + " x");
                closePopWinSel();
            }
        });
        popWinSel = new PopupWindow(speedSelectView);
        popWinSel.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWinSel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions, PopupWindow needs a background drawable for outside touches
        // to dismiss it.
        popWinSel.setBackgroundDrawable(new ColorDrawable());
        popWinSel.setTouchable(true);
        popWinSel.setOutsideTouchable(true);
        popWinSel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // closePopWinSel checks isShowing, so reaching it from this dismiss callback does
                // not dismiss a second time.
                closePopWinSel();
            }
        });
        popWinSel.setFocusable(true);
    }

    private void showPopWinSel() {
        if (popWinSel != null && !popWinSel.isShowing()) {
            popWinSel.showAtLocation(mSpeed1, Gravity.BOTTOM | Gravity.RIGHT, UIUtils.dip2px(25), UIUtils.dip2px(30));
            if (speedSelectView != null) {
                speedSelectView.setModel(true);
            }
        }
    }

    /**
     * Does nothing when the popup is null or already closed.
     */
    private void closePopWinSel() {
        if (popWinSel != null && popWinSel.isShowing()) {
            popWinSel.dismiss();
        }
    }

    @Override
    protected void initializeData() {

        // The database queries run off the main thread. Views are touched only inside the
        // UIUtils.post block below.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Rebuilds answers with one entry per page that has at least one content row,
                // looked up by qId, the attempt's id and the page's first content id. A missing
                // row or a blank answerContent adds "", so positions stay aligned with the pages.
                if (getAnswerBySelf) {
                    answers = new ArrayList<>();
                    List<QuestionPageDb> q = SourceDbManager.getQuestionPageDb(activity, qId);
                    for (int i = 0; i < q.size(); i++) {
                        List<QuestionNewContentDb> questionNewContentDbs = SourceDbManager.getQuestionNewContent(activity, q.get(i).qpId);
                        if (questionNewContentDbs.size() > 0) {
                            ExamNewAnswerDb examNewAnswerDb = new ExamNewAnswerDb(Integer.valueOf(qId),
                                    (infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id), questionNewContentDbs.get(0).id, 0, 1, "");
                            List<ExamNewAnswerDb> examNewAnswerDbs = ToeflDbManager.getExamNewAnswerDb(activity, examNewAnswerDb);
                            if (examNewAnswerDbs.size() > 0) {
                                if (!TextUtils.isEmpty(examNewAnswerDbs.get(0).answerContent)) {
                                    answers.add(examNewAnswerDbs.get(0).answerContent);
                                } else {
                                    answers.add("");
                                }
                            } else {
                                answers.add("");
                            }
                        }
                    }
                }

                // Three queries in sequence: the question's pages, then the content rows of all
                // those pages, then the score rows of all those contents. At each step the ids are
                // passed as strings.
                final List<QuestionPageDb> questionPageDbs = SourceDbManager.getQuestionPageDb(activity, qId);
                String[] qpIds = new String[questionPageDbs.size()];
                for (int i = 0; i < questionPageDbs.size(); i++) {
                    qpIds[i] = String.valueOf(questionPageDbs.get(i).qpId);
                }
                List<QuestionNewContentDb> questionNewContentDbs = SourceDbManager.getQuestionNewContent(activity, qpIds);
                String[] contentIds = new String[questionNewContentDbs.size()];
                for (int i = 0; i < questionNewContentDbs.size(); i++) {
                    contentIds[i] = String.valueOf(questionNewContentDbs.get(i).id);
                }
                List<QuestionNewScoreDb> questionNewScoreDbs = SourceDbManager.getQuestionNewScore(activity, contentIds);

                questionCount = questionPageDbs.size();

                // Loops over the score rows. Element i of the page, content and score lists are
                // taken as the same page, and answers must hold at least as many entries as there
                // are score rows.
                for (int i = 0; i < questionNewScoreDbs.size(); i++) {
                    // Tab titles are 1-based: "1", "2", and so on.
                    String mtitle = String.valueOf(i + 1);
                    titles.add(mtitle);
                    final int qpId = questionPageDbs.get(i).qpId;
                    int q_content_id = questionNewContentDbs.get(i).id;
                    int editor_type = questionNewContentDbs.get(i).editor_type;
                    final QuestionNewScoreDb scoreDb = questionNewScoreDbs.get(i);
                    correctAnswers.add(scoreDb.answer);

                    // Copied into a final local so the click listener can find this page's row
                    // later.
                    final int finalI = i;
                    // Each fragment gets the user's answer and the correct answer for its page.
                    // Its image click plays that page's own audio clip.
                    fragments.add(new ListeningPracticeAnalyzeFragment(title, qId, qpId, q_content_id, answers.get(i), scoreDb.answer, editor_type, i, new ListeningPracticeAnalyzeFragment.OnViewClick() {
                        @Override
                        public void onImgClick() {
                            // Ignored while a clip is already loaded. isQSound is set first, so
                            // the clip's progress, play and pause broadcasts leave the passage
                            // player view alone; the view is shown as paused.
                            if (!isQSound) {
                                isQSound = true;
                                isPlay = false;
                                mAudioPlayerView.setPlayState(isPlay);

                                List<QuestionNewPageFileDb> pageFileDbs = SourceDbManager.getPageFile(activity, questionPageDbs.get(finalI).qpId);
                                // Path is cache dir / title without spaces / first page file's
                                // name. For example, the title "Lecture 3" gives ".../Lecture3/"
                                // followed by the file name.
                                String mMp3pathItem = CacheManager.getInstance().getFileCachePath() + "/" + title.replaceAll(" ", "") + "/" + pageFileDbs.get(0).fileName;
                                Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                                mIntent.putExtra("music", mMp3pathItem);
                                mIntent.putExtra("music_is_play", true);
                                mIntent.putExtra("music_curr_play", false);
                                startService(mIntent);
                            }
                        }
                    }));
                    // Must run exactly once per page, because it also counts correct answers.
                    indicatorColors[i] = getAnswerIndicatorColor(answers.get(i), scoreDb.answer);

                    // The practice saves an answer under the page's first content row, which for
                    // ordering and table questions is the title row, not the scored one.
                    ExamNewAnswerDb examNewAnswerDb = new ExamNewAnswerDb(Integer.valueOf(qId),
                            (infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id), SourceDbManager.getQuestionNewContent(activity, qpId).get(0).id, 0, 1, "");
                    // Only pages with an existing answer row are updated. Such a row gets isRight
                    // set and saved, and is added to the attempt's answer list so it is uploaded
                    // with the attempt.
                    List<ExamNewAnswerDb> examNewAnswerDbs = ToeflDbManager.getExamNewAnswerDb(activity, examNewAnswerDb);
                    if (examNewAnswerDbs.size() > 0) {
                        ExamNewAnswerDb examNewAnswerDbNew = examNewAnswerDbs.get(0);
                        // Same rule as the indicator color: non-empty and equal ignoring case, so
                        // "b" against "B" counts as right.
                        examNewAnswerDbNew.isRight = isRight(answers.get(i), scoreDb.answer) ? 1 : 0;
                        ToeflDbManager.updateExamNewAnswerDb(activity, examNewAnswerDbNew);
                        if (infoDb.examNewAnswerList == null) {
                            infoDb.examNewAnswerList = new ArrayList<>();
                        }
                        infoDb.examNewAnswerList.add(examNewAnswerDbNew);
                    }

                }

                // The attempt goes into uploadDatas before its fields are updated below; the list
                // holds the same object, so the upload sees the final values.
                if (infoDb != null) {
                    uploadDatas.add(infoDb);
                }
                // Marks the attempt done with its time and score. For example, 5 pages with 3
                // right saves question_num 5 and right_num 3.
                infoDb.isDone = 1;
                infoDb.costTime = recLen;
                infoDb.question_num = questionCount;
                infoDb.right_num = correctCount;
                ToeflDbManager.updateExamNewInfoDb(activity, infoDb);

                // Everything below touches views, so it is posted to the main thread.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed during the load is not built: onDestroy has passed, so
                        // its views are unbound and a receiver registered now would stay. The
                        // attempt saved above goes up with the next sync.
                        if (getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        // Times over 59 seconds are split into minutes and seconds: 125 shows
                        // "2分5秒" and 60 shows "1分0秒"; 45 shows "45秒".
                        if (recLen > 59) {
                            mTime.setText("总用时：" + recLen / 60 + "分" + recLen % 60 + "秒");
                        } else {
                            mTime.setText("总用时：" + recLen + "秒");
                        }
                        // Builds, for example, "答对：3/5" with the correct count alone in the accent
                        // color.
                        mCountTip.setText(new SpanUtils()
                                .append("答对：").append(String.valueOf(correctCount)).setForegroundColor(getResources().getColor(R.color.color_008df2))
                                .append("/" + String.valueOf(questionCount))
                                .create());

                        // The adapter is set only after the loop, because it reads the fragments
                        // and titles lists directly.
                        viewPager.setAdapter(new ResultAdapter(getSupportFragmentManager()));
                        // The tab provider styles each tab from the adapter's correct and empty
                        // checks.
                        tabProvider = new ResultTabProvider(activity, R.layout.custom_listening_practice_result_tab, R.id.custom_listening_result_tab_text);
                        viewPagerTab.setCustomTabView(tabProvider);
                        viewPagerTab.setViewPager(viewPager);
                        // indicatorColors was filled by page index, so color i belongs to tab i.
                        viewPagerTab.setSelectedIndicatorColors(indicatorColors);
                        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        // Passage path is cache dir / listening name without spaces / its
                        // fileName. It is loaded into the service with both flags false.
                        listeningModel = SourceDbManager.getListenInfo(activity, qId);
                        mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + listeningModel.fileName;
                        Intent mIntent = new Intent(activity, MusicServiceSpeed.class);

                        mIntent.putExtra("music", mMp3path);
                        mIntent.putExtra("music_is_play", false);
                        mIntent.putExtra("music_curr_play", false);
                        startService(mIntent);

                        // Registered only here, after the views exist, because every handler
                        // updates mAudioPlayerView.
                        receiver = new InnerReceiver();
                        filter = new IntentFilter();
                        filter.addAction("com.toelf.listening.new.current_music_change");
                        filter.addAction("com.toelf.listening.new.update.progress");
                        filter.addAction("com.toelf.listening.new.music.done");
                        filter.addAction("com.toelf.listening.new.next.refresh");
                        filter.addAction("com.toelf.listening.new.seek.to.time");
                        filter.addAction("com.toelf.listening.new.pause");
                        filter.addAction("com.toelf.listening.new.play");
                        registerReceiver(receiver, filter);

                        // Runs after the local update, so the uploaded record already carries
                        // isDone, costTime and the counts.
                        uploadData();

                        LodDialogClass.closeLodDialog();

                        // The guide is hidden when the preference key GUIDE_TYPE +
                        // ANSWER_RESULT_TYPE is true, and shown with its type set otherwise.
                        if (PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.ANSWER_RESULT_TYPE)) {
                            mGuideView.setVisibility(View.GONE);
                        } else {
                            mGuideView.setGuideType(GuideView.ANSWER_RESULT_TYPE);
                            mGuideView.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }).start();
    }

    /**
     * 更新服务器数据
     */
    private void uploadData() {
        // When no user is logged in, nothing is sent and the attempt stays local only.
        if (AccountUtil.isLogin(activity)) {
            RequestParams params = new UrlParams().getUrlParams();
            // message is the JSON of uploadDatas, meaning the attempt together with its
            // examNewAnswerList. startTime and endTime are both the current millis plus one, each
            // read separately.
            params.addFormDataPart("message", JSONObject.toJSONString(uploadDatas));
            params.addFormDataPart("clientType", "3");
            params.addFormDataPart("startTime", System.currentTimeMillis() + 1);
            params.addFormDataPart("endTime", System.currentTimeMillis() + 1);
            params.addFormDataPart("ifAppData", 0);
            Trace.e("loadData", UrlConstants.SYNC_TOEFL_EXAMS + "?" + params);
            HttpRequest.post(UrlConstants.SYNC_TOEFL_EXAMS, params, new BaseHttpRequestCallback<AnswerSyncDto>() {
                @Override
                protected void onSuccess(AnswerSyncDto answerSyncDto) {
                    super.onSuccess(answerSyncDto);
                    // Only a successful response passes the uploaded records back to the answer
                    // table; a failure leaves the local rows as they were.
                    ToeflDbManager.updataExamNewAnswerDbs(activity, uploadDatas);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                }
            });
        }
    }

    @Override
    public void finish() {
        // Sends the same pause action as the player button before the screen closes.
        sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.finish();
    }

    /**
     * Empty answers get the grey color. Answers equal to the correct one ignoring case get the
     * green color and increase correctCount. Any other answer gets the red color. A null
     * correctAnswer makes equalsIgnoreCase return false, so the answer counts as wrong.
     */
    private int getAnswerIndicatorColor(String myAnswer, String correctAnswer) {
        int color;
        if (TextUtils.isEmpty(myAnswer)) {
            color = getResources().getColor(R.color.color_b0b8bf);
        } else if (myAnswer.equalsIgnoreCase(correctAnswer)) {
            color = getResources().getColor(R.color.color_00cd9a);
            correctCount++;
        } else {
            color = getResources().getColor(R.color.color_ff829a);
        }
        return color;
    }

    /**
     * Same rule as getAnswerIndicatorColor but without touching correctCount, so it can be called
     * any number of times.
     */
    private boolean isRight(String myAnswer, String correctAnswer) {
        boolean is_right = false;
        if (!TextUtils.isEmpty(myAnswer) && myAnswer.equalsIgnoreCase(correctAnswer)) {
            is_right = true;
        }
        return is_right;
    }

    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // While a question clip is loaded, progress is ignored so the passage seek bar is not
            // overwritten. Otherwise the bar takes the reported position and duration, with 0 when
            // an extra is missing.
            if ("com.toelf.listening.new.update.progress".equals(action)) {
                if (!isQSound) {
                    mAudioPlayerView.setPlayState(isPlay);

                    currentPosition = intent.getIntExtra("currentProgress", 0);
                    mMusicDuration = intent.getIntExtra("currentDuration", 0);
                    Log.e(TAG, " ++++++++++++++++++++++++++  currentPosition = " + currentPosition);
                    Log.e(TAG, " ++++++++++++++++++++++++++++ DoListen  " + "ACTION_NEW_GET_POSITION currentPosition = " + currentPosition);
                    mAudioPlayerView.setProgress(currentPosition, mMusicDuration);
                }
            } else if ("com.toelf.listening.new.current_music_change".equals(action)) {

            } else if ("com.toelf.listening.new.music.done".equals(action)) {
                // When audio ends, the bar resets to zero and shows as paused. If the audio that
                // ended was a question clip, the passage is reloaded and isQSound is cleared.
                isPlay = false;
                mAudioPlayerView.setPlayState(isPlay);

                int duration = intent.getIntExtra("currentDuration", 0);
                mAudioPlayerView.setProgress(0, duration);

                if (isQSound) {
                    Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                    mIntent.putExtra("music", mMp3path);
                    mIntent.putExtra("music_is_play", false);
                    mIntent.putExtra("music_curr_play", false);
                    startService(mIntent);
                    isQSound = false;
                }

            } else if ("com.toelf.listening.new.next.refresh".equals(action) || "com.toelf.listening.new.seek.to.time".equals(action)) {

            } else if ("com.toelf.listening.new.pause".equals(action)) {
                // Play and pause change the view only for the passage; during a clip they are
                // ignored.
                if (!isQSound) {
                    isPlay = false;
                    mAudioPlayerView.setPlayState(isPlay);
                }
            } else if ("com.toelf.listening.new.play".equals(action)) {
                if (!isQSound) {
                    isPlay = true;
                    mAudioPlayerView.setPlayState(isPlay);
                }
            }
        }
    }

    /**
     * Inflates each tab from the given layout and styles its text by the page's result: correct,
     * empty or wrong.
     */
    private class ResultTabProvider implements SmartTabLayout.TabProvider {

        private final LayoutInflater inflater;
        private final int tabViewLayoutId;
        private final int tabViewTextViewId;

        private ResultTabProvider(Context context, int tabViewLayoutId, int tabViewTextViewId) {
            inflater = LayoutInflater.from(context);
            this.tabViewLayoutId = tabViewLayoutId;
            this.tabViewTextViewId = tabViewTextViewId;
        }


        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View tabView = null;
            TextView tabTitleView = null;

            // The cast holds because ResultAdapter is the only adapter this activity gives the
            // pager.
            ResultAdapter resultAdapter = (ResultAdapter) adapter;

            // -1 means no layout or text view id was given.
            if (tabViewLayoutId != -1) {
                tabView = inflater.inflate(tabViewLayoutId, container, false);
            }

            if (tabViewTextViewId != -1 && tabView != null) {
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }

            // Falls back to the inflated root when the root itself is a TextView.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // Correct is checked first, then empty, and anything else is styled as an error.
            if (tabTitleView != null) {
                if (resultAdapter.getIsCorrect(position)) {
                    tabTitleView.setTextColor(getResources().getColorStateList(R.color.correct_answer_tab_text));
                    tabTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.answer_correct));
                } else {
                    if (resultAdapter.getIsEmpty(position)) {
                        tabTitleView.setTextColor(getResources().getColorStateList(R.color.empty_answer_tab_text));
                        tabTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.answer_empty));
                    } else {
                        tabTitleView.setTextColor(getResources().getColorStateList(R.color.error_answer_tab_text));
                        tabTitleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.answer_error));
                    }
                }
                tabTitleView.setText(adapter.getPageTitle(position));
            }
            return tabView;
        }
    }

    /**
     * Serves the prebuilt fragments and 1-based titles. Position i matches index i of answers and
     * correctAnswers.
     */
    public class ResultAdapter extends FragmentPagerAdapter {

        public ResultAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                // exceptions while finishing the update are ignored
            }
        }

        /**
         * Uses exact equals, so answers.get(position) must be non-null; an empty answer never
         * matches a non-empty correct answer.
         */
        public Boolean getIsCorrect(int position) {
            return answers.get(position).equals(correctAnswers.get(position));
        }

        /**
         * True for both null and "" answers.
         */
        public Boolean getIsEmpty(int position) {
            return TextUtils.isEmpty(answers.get(position));
        }
    }

}

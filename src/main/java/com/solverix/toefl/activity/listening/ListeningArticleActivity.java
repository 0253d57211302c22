/*
 * Runs one listening practice item on a single screen. The article audio plays first through
 * MusicServiceSpeed, and then a question view shows each question page with its own clips and its
 * choice, ordering or form options. Playback stays in the service and is steered only by
 * broadcasts; InnerReceiver turns the service's progress, play, pause and done broadcasts back
 * into player-view state and into the next step of a question's clip sequence. Answers are kept as
 * strings in doneQs, indexed in step with qLists and qContents, and are written to the answer
 * table when the user leaves a question. The exam record infoDb, filled by getQuestions before
 * getQContent reads it, keeps the position and elapsed seconds so a later visit resumes where this
 * one stopped.
 */
package com.solverix.toefl.activity.listening;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.OptionFormListAdapter;
import com.solverix.toefl.adapter.OptionListAdapter;
import com.solverix.toefl.adapter.OptionOrderListAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewPageFileDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.listener.OnRecyclerItemClickListener;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.ListeningModel;
import com.solverix.toefl.model.ListeningSelectionQuestionModel;
import com.solverix.toefl.service.MusicServiceSpeed;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.view.AudioPlayerView;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.view.QuestionSelectView;
import com.solverix.toefl.view.SpeedSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Every button registered in registerListener is routed through the one onClick switch below.
 */
public class ListeningArticleActivity extends BaseActivity implements View.OnClickListener
{
    private ScrollView mScrollView;           //数据ScrollView
    private LinearLayout mArticleContent;     //列表内容
    private TextView mArticleTitle;           //列表总标题
    private RelativeLayout mAudioplayerContent; //列表播放控件

    private RelativeLayout mBottom;           //开始做题页面
    private LinearLayout mQContainer;         //题目容器
    private ImageView mThumbnail;             //列表图片
    private TextView mStart;                  //开始做题
    private TextView mQList;                  //列表题目数
    private TextView mNext;                   //下一题
    private TextView mTime;                   //计时器
    private TextView mSpeed;                  //选择播放速度
    private TextView mTimeShow;               //标记时间显示
    private LinearLayout mTimeContainer;      //计时条
    private AudioPlayerView mAudioPlayerView;         //外层音频播放
    private AudioPlayerView subAudioPlayerView;       //每题音频播放
    private TextView mQIndex,
        mQContent;
    private RecyclerView mQOption;                   //问题选项
    private RelativeLayout mQuestionSelectViewContainer;
    private QuestionSelectView mQuestionSelectView;  //做题卡

    /**
     * Question pages in the order the source database returns them; doneQs and qContents use the
     * same indices.
     */
    private List<QuestionPageDb> qLists = new ArrayList<>();                       //题目数据
    /**
     * currentQ is the index of the shown question and stays -1 until questions start or a saved
     * position is restored. lastQ is the question whose answer getQContent saves on the next move.
     * rank tracks a question's clip sequence: 0 for a single clip or a finished sequence, 2 while
     * the first of two clips plays, and 3 while the second plays.
     */
    private int currentQ = -1,
        lastQ = -1,
        rank;
    /**
     * One answer string per question, empty while unanswered. Its format depends on the type: one
     * option name, sorted comma-joined names, a 1-based order, or one entry per form row.
     */
    private ArrayList<String> doneQs = new ArrayList<>();
    private String qId,
        subordinateQId,
        topicId,
        examId,
        title,
        mMp3path;           // 需要播放音乐的路径

    @BindView(R.id.guideview)
    GuideView mGuideView;
    private Unbinder mUnbinder;

    private IntentFilter filter;
    private InnerReceiver receiver;

    /**
     * Mirrors the service's playback state and is set only by play, pause and done broadcasts,
     * including those this screen sends itself.
     */
    private boolean isPlay;
    private boolean isRestart;
    private OptionListAdapter adapter;
    /**
     * Option names picked in the current multiple-choice question; rebuilt each time such a
     * question is shown.
     */
    private List<String> selects = new ArrayList<>();

    private ItemTouchHelper mItemTouchHelper;
    private OnRecyclerItemClickListener mOrderTouchListener;
    private OptionOrderListAdapter orderAdapter;
    private List<QuestionNewOptionDb> orderOptionDbs;
    /**
     * One entry per form row, holding the chosen option name or "-1" for a row left open.
     */
    private List<String> selectsPosition = new ArrayList<>();

    /**
     * First content row of each question page, or a (-1, -1) placeholder for a page without one,
     * so index i here always matches index i of qLists.
     */
    private List<QuestionNewContentDb> qContents = new ArrayList<>();

    private ListeningModel listeningModel;
    private ExamNewInfoDb infoDb;
    private QuestionDocumentDb dbData;
    /**
     * Set once the result screen has been opened, so onDestroy skips saving the elapsed time.
     */
    private boolean isEnd;

    //定义需要的变量 每秒刷新
    private int recLen;
    /**
     * Background ticker that posts one message per second to handler; it loops for as long as this
     * field is non-null.
     */
    private Thread mThread;
    private MyRunnable myRunnable;
    private Handler mHandler;
    /**
     * Runs on the main thread, so each tick can update recLen and the timer label without
     * synchronisation.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler(){
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    {
                        // Seconds count while the article view is shown, or while the service
                        // reports no playback. Time spent on the question view with question audio
                        // playing is not counted.
                        if (mArticleContent.getVisibility() != View.GONE || !MusicServiceSpeed.isMusicSpeekPlay){
                            recLen++;
                        }
                        mTime.setText(getTimeUsed(recLen));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private SpeedSelectView speedSelectView;
    private PopupWindow popWinSel;

    /**
     * Shared by Start and Next: a press that comes within 1000 ms of the last accepted press of
     * either button is ignored.
     */
    private long click_time = System.currentTimeMillis ();

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_listening_article);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView()
    {
        LodDialogClass.showLodDialog(activity);
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        topicId = getIntent().getStringExtra("topicId");
        examId = getIntent().getStringExtra("examId");
        isRestart = getIntent().getBooleanExtra("isRestart", false);

        // The "qid" extra must be a decimal integer string, because it is parsed here and again
        // for the exam and answer records.
        Constans.Q_ID = Integer.valueOf(qId);

        mScrollView = findViewById(R.id.activity_listening_article_scrollview);
        mArticleContent = findViewById(R.id.activity_listening_article_content);
        mArticleTitle = findViewById(R.id.activity_listening_article_title);
        mAudioplayerContent = findViewById(R.id.activity_listening_article_audioplayer_layout);

        mBottom = findViewById(R.id.activity_listening_article_bottom_layout);
        mThumbnail = findViewById(R.id.activity_listening_article_thumbnail);
        mStart = findViewById(R.id.activity_listening_article_start);
        mQList = findViewById(R.id.activity_listening_article_question_list);
        mNext  = findViewById(R.id.activity_listening_article_next);
        mTime  = findViewById(R.id.activity_listening_article_time);
        mTimeShow = findViewById(R.id.activity_listening_article_time_show);
        mTimeContainer = findViewById(R.id.activity_listening_article_time_container);
        mAudioPlayerView = findViewById(R.id.activity_listening_article_audioplayerview);
        mSpeed = findViewById(R.id.activity_listening_article_speed);

        mQContainer = findViewById(R.id.activity_listening_article_question_container);
        subAudioPlayerView = findViewById(R.id.activity_listening_article_question_audio);
        mQIndex = findViewById(R.id.activity_listening_article_question_index);
        mQContent = findViewById(R.id.activity_listening_article_question_content);
        mQOption = findViewById(R.id.activity_listening_article_question_option);
        // Every question type reuses this one vertical list, swapping only its adapter and touch
        // handling.
        mQOption.setLayoutManager(new LinearLayoutManager(this));

        mQuestionSelectViewContainer = findViewById(R.id.activity_listening_article_questionselectview_container);
        mQuestionSelectView = findViewById(R.id.activity_listening_article_questionselectview);
        mQuestionSelectViewContainer.setVisibility(View.GONE);

        mAudioPlayerView.setOnViewClickListener(new MyListener());
        subAudioPlayerView.setOnViewClickListener(new MyListener());
        subAudioPlayerView.setLeftModel(true);

        initPopView();              //自定义选择速度弹框
        registerListener();

        // The timer starts at zero. getQuestions may later replace recLen with a saved cost time,
        // and ticks then continue from that value.
        recLen = 0;
        myRunnable =new MyRunnable();
        mThread = new Thread(myRunnable);
        mThread.start();
    }

    @Override
    protected void onDestroy() {
        // Clearing mThread makes MyRunnable's loop condition false, so the ticker exits after its
        // current sleep.
        if (mThread != null){
            myRunnable = null;
            mThread = null;
        }
        // Elapsed seconds are saved on every exit except after a submit, and only once a record
        // exists.
        if (!isEnd && infoDb != null){
            infoDb.costTime = recLen;
            ToeflDbManager.updateExamNewInfoDb(activity, infoDb);
        }

        super.onDestroy();
        if (mUnbinder != null){
            mUnbinder.unbind();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    protected void initializeData()
    {
        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // The question view and its bottom bar stay hidden until Start is pressed.
        mQContainer.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);

        listeningModel = SourceDbManager.getListenInfo(activity, qId);
        if (listeningModel != null)
        {
            mArticleTitle.setText(listeningModel.title);
        }
        else
        {
            // Without its audio record the item has nothing to play, so the screen closes.
            LodDialogClass.closeLodDialog();
            finish();
            return;
        }
        // Media files sit under the cache directory, in a folder named after the item with its
        // spaces removed; for example, a name "Part 1" gives the folder "Part1".
        String path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + listeningModel.thumbail;
        File file = new File(path);
        if (file.exists())
        {
            Bitmap bm = BitmapFactory.decodeFile(path);
            mThumbnail.setImageBitmap(bm);
        }
        else
        {
            mThumbnail.setImageResource(R.mipmap.placeholder_04);
        }

        mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + listeningModel.fileName;

        // The service receives a file path and an autoplay flag; here the article starts playing
        // as soon as the screen opens.
        Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
        mIntent.putExtra("music", mMp3path);
        mIntent.putExtra("music_is_play", true);
        startService(mIntent);

        //注册广播
        receiver = new InnerReceiver();
        // Only these actions reach InnerReceiver. The speed and "seek.to" actions this screen
        // sends are not in the list.
        filter = new IntentFilter();
        filter.addAction("com.toelf.listening.new.current_music_change");
        filter.addAction("com.toelf.listening.new.update.progress");
        filter.addAction("com.toelf.listening.new.music.done");
        filter.addAction("com.toelf.listening.new.next.refresh");
        filter.addAction("com.toelf.listening.new.seek.to.time");
        filter.addAction("com.toelf.listening.new.pause");
        filter.addAction("com.toelf.listening.new.play");

        try
        {
            registerReceiver(receiver, filter);
        }
        catch (Exception e)
        {
        }

        // getQuestions runs 500 ms later on the main thread, after this method has returned and
        // the loading dialog has closed.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                getQuestions();
            }
        }, 500);

        LodDialogClass.closeLodDialog();
    }

    private void initPopView()
    {
        // The picker starts at 1.0. A chosen speed is broadcast to the service and shown on the
        // label, for example "1.5 x".
        speedSelectView = new SpeedSelectView(activity);
        speedSelectView.setSelect(1.0f);
        speedSelectView.setOnViewClickListener(new SpeedSelectView.Listener()
        {
            @Override
            public void onClick(float speed)
            {
                //通知Service调整倍速
                Intent intentSpeed = new Intent("com.toelf.listening.new.play.speed");
                intentSpeed.putExtra("com.toelf.listening.new.play.speed.num", speed);
                ListeningArticleActivity.this.sendBroadcast(intentSpeed);

                mSpeed.setText(String.valueOf(speed) + " x");

                closePopWinSel();
            }
        });

        popWinSel = new PopupWindow(speedSelectView);
        popWinSel.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWinSel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that an outside touch can close the window.
        popWinSel.setBackgroundDrawable(new ColorDrawable());
        popWinSel.setTouchable(true);
        popWinSel.setOutsideTouchable(true);
        // Dismissing the window by an outside touch calls closePopWinSel, which returns early
        // because the window is no longer showing.
        popWinSel.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                closePopWinSel();
            }
        });
        popWinSel.setFocusable(true);
    }

    private void showPopWinSel()
    {
        // Stops the same window from being shown twice.
        if (popWinSel == null || popWinSel.isShowing())
        {
            return;
        }

        // Placed at the bottom-left of the window that holds mSpeed, offset by 25 dp horizontally
        // and 30 dp vertically.
        popWinSel.showAtLocation(mSpeed, Gravity.BOTTOM | Gravity.LEFT, UIUtils.dip2px(25), UIUtils.dip2px(30));

        if (speedSelectView != null)
        {
            speedSelectView.setModel(true);
        }
    }

    private void closePopWinSel()
    {
        if (popWinSel == null || !popWinSel.isShowing())
        {
            return;
        }
        popWinSel.dismiss();
    }

    @Override
    public void finish() {
        // Every way out of the screen passes through here, so the pause broadcast keeps playback
        // from going on after the screen closes.
        sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.finish();
    }

    /**
     * Formats seconds as minutes and seconds, each padded to two digits. For example, 125 gives
     * min 2 and sec 5, so "02:05"; 3600 gives "60:00", because minutes are never carried into
     * hours.
     */
    private String getTimeUsed(int time) {
        String t = "";
        int min = 0;
        if (time / 60 > 0) {
            min = time / 60;
        }
        int sec = time - min * 60;
        t = t + (min < 10 ? "0" + min : min);
        t = t + ":";
        t = t + (sec < 10 ? "0" + sec : sec);
        return t;
    }

    private void registerListener()
    {
        mStart.setOnClickListener(this);
        mQList.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mQuestionSelectViewContainer.setOnClickListener(this);
        mTimeContainer.setOnClickListener(this);
        mTimeShow.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.activity_listening_article_speed:
                //弹出倍速选择框
                showPopWinSel();
                break;
            case R.id.activity_listening_article_start:

                if (System.currentTimeMillis () - click_time < 1000)
                {

                }
                else
                {
                    click_time = System.currentTimeMillis ();

                    // While questions are shown, the toolbar's left item becomes a text button
                    // that returns to the article view instead of closing the screen.
                    initToolBarLeftTxt(title, "\u9000\u51fa", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Leaving the questions keeps currentQ, so pressing Start again
                            // reopens the same question.
                            mQContainer.setVisibility(View.GONE);
                            mBottom.setVisibility(View.GONE);

                            mArticleContent.setVisibility(View.VISIBLE);
                            mAudioplayerContent.setVisibility(View.VISIBLE);

                            //发送广播 重新构建播放文件
                            sendBroadcast(new Intent("com.toelf.listening.new.pause"));

                            // Reloads the whole article audio without autoplay, replacing the
                            // question clip the service had loaded. rank goes back to 0, so the
                            // article shows its progress and its end loads no second clip.
                            rank = 0;
                            mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + listeningModel.fileName;

                            Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                            mIntent.putExtra("music", mMp3path);
                            mIntent.putExtra("music_is_play", false);
                            startService(mIntent);

                            // Restores the back icon, so the next back press closes the screen
                            // again.
                            initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    finish();
                                }
                            });
                        }
                    });

                    mQContainer.setVisibility(View.VISIBLE);
                    mBottom.setVisibility(View.VISIBLE);

                    mArticleContent.setVisibility(View.GONE);
                    mAudioplayerContent.setVisibility(View.GONE);
                    // Switching to the questions pauses the article audio; configQuestionAudio may
                    // start a question clip right after.
                    sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                    // With no saved position the first question is shown; a resumed record has
                    // already set currentQ in getQuestions.
                    if (currentQ < 0)
                    {
                        currentQ = 0;
                    }
                    getQContent();
                    // The guide overlay appears only while its preference flag reads false.
                    if (PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.QUESTION_TYPE))
                    {
                        mGuideView.setVisibility(View.GONE);
                    }
                    else
                    {
                        mGuideView.setGuideType(GuideView.QUESTION_TYPE);
                        mGuideView.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.activity_listening_article_question_list:
                // The picker is given the answers so it can show which questions have one,
                // together with the current index.
                mQuestionSelectView.setData(doneQs, currentQ);
                mQuestionSelectViewContainer.setVisibility(View.VISIBLE);
                mQuestionSelectView.setViewClickListener(new QuestionSelectView.OnClickListener()
                {
                    @Override
                    public void OnItemClick(int position)
                    {
                        // The question being left goes into lastQ, so getQContent saves its answer
                        // before showing the chosen one.
                        lastQ = currentQ;
                        currentQ = position;
                        // Choosing the last question turns Next into Submit; any index past the
                        // end is pulled back to the last question.
                        if (currentQ >= qLists.size () - 1)
                        {
                            mNext.setText("Submit");
                            currentQ = qLists.size () - 1;
                        }
                        else
                        {
                            mNext.setText("Next");
                        }
                        getQContent();
                        mQuestionSelectViewContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnBackClick()
                    {
                        mQuestionSelectViewContainer.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.activity_listening_article_next:
                if (System.currentTimeMillis () - click_time < 1000)
                {

                }
                else
                {
                    click_time = System.currentTimeMillis ();
                    mNext.setClickable(false);

                    // The question being left is recorded first, so its answer is the one saved by
                    // getQContent.
                    lastQ = currentQ;
                    currentQ ++;
                    // With five questions, Next on index 3 shows index 4. Next on index 4 makes
                    // currentQ 5, so the else branch saves the answer for index 4 and opens the
                    // result screen.
                    if (qLists.size() > currentQ)
                    {
                        getQContent();
                    }
                    else
                    {
                        //完成
                        getQContent();
                        // getQContent has already returned early after saving the last answer,
                        // because currentQ equals the size.
                        isEnd = true;
                        IntentManager.startListeningPracticeResultActivity(ListeningArticleActivity.this, title, qId, doneQs, recLen, infoDb, false);
                        finish();
                    }
                    // Relabels the button for the question now shown. After a submit this also
                    // pulls currentQ back to the last index.
                    if (currentQ >= qLists.size () - 1)
                    {
                        mNext.setText("Submit");
                        currentQ = qLists.size () - 1;
                    }
                    else
                    {
                        mNext.setText("Next");
                    }
                    mNext.setClickable(true);
                }
                break;
            case R.id.activity_listening_article_time_container:
                mTimeContainer.setVisibility(View.GONE);
                mTimeShow.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_listening_article_time_show:
                mTimeContainer.setVisibility(View.VISIBLE);
                mTimeShow.setVisibility(View.GONE);
                break;
            case R.id.activity_listening_article_questionselectview_container:
                mQuestionSelectViewContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void getQuestions()
    {
        // Both lists are rebuilt, so a repeated call leaves no stale entries; doneQs starts with
        // one empty answer per page.
        qLists.clear();
        doneQs.clear();
        qLists.addAll(SourceDbManager.getQuestionPageDb(activity, qId));
        for (int i = 0;i < qLists.size();i ++)
        {
            doneQs.add("");
        }

        // A restart always creates a fresh record instead of resuming a saved one.
        if (isRestart)
        {
            ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 113));
            infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);
        }
        else
        {
            // With an exam id the record is looked up by that id; otherwise it is looked up by
            // question id.
            if (!TextUtils.isEmpty(examId))
            {
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbById(activity, examId);
                if (infoDbs.size() > 0)
                {
                    // Resuming restores the saved question index and elapsed seconds. The branches
                    // that create a record leave currentQ at -1 and recLen as counted so far.
                    infoDb = infoDbs.get(0);

                    //读取记录
                    currentQ = infoDb.position;
                    recLen = infoDb.costTime;
                }
                else
                {
                    // After the insert, the record is read back by question id so that infoDb
                    // holds the stored row and its ids.
                    ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 112));
                    infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);
                }
            }
            else
            {
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDb(activity, qId);
                if (infoDbs.size() > 0)
                {
                    infoDb = infoDbs.get(0);

                    //读取记录
                    currentQ = infoDb.position;
                    recLen = infoDb.costTime;
                }
                else
                {
                    ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 113));
                    infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);
                }
            }
        }

        // The record's question count is set from the pages loaded now.
        infoDb.question_num = qLists.size();
        ToeflDbManager.updateExamNewInfoDb(activity, infoDb);

        // This has to follow the record setup, because each answer lookup is keyed by infoDb's
        // ids.
        getqContentIds();
    }

    public void getqContentIds()
    {
        qContents.clear();
        for (int i = 0;i < qLists.size();i ++)
        {
            // Only the first content row of each page is kept, and its id keys that question's
            // saved answer.
            List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(activity, qLists.get(i).qpId);
            if (contentDbs.size() > 0)
            {
                qContents.add(contentDbs.get(0));

                // Answer rows are keyed by question id, by the record's sync_id when it is
                // positive or its local id otherwise, and by the content id. This template serves
                // only as the lookup key.
                ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId), (infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id), contentDbs.get(0).id, 0, 1, "");
                List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
                if (answerDbs.size() > 0)
                {
                    doneQs.set(i, answerDbs.get(0).answerContent);
                }
            }
            else
            {
                // A page without content rows gets a placeholder, and its answer in doneQs stays
                // empty.
                qContents.add(new QuestionNewContentDb(-1, -1));
            }
        }
    }

    private void getQContent()
    {
        // currentQ equals the size after the last question, on submit: only its answer is saved.
        if (qLists.size() >= currentQ)
        {
            // lastQ is -1 until the user first leaves a question, so nothing is saved for the
            // first question shown.
            if (lastQ >= 0)
            {
                // isPassAnswer is 1 for an empty answer and 0 otherwise; for example, "" gives 1
                // and "A" gives 0.
                ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId), (infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id), qContents.get(lastQ).id, TextUtils.isEmpty(doneQs.get(lastQ)) ? 1 : 0, 1, doneQs.get(lastQ));
                List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
                // An existing row is updated in place; without one, the template is inserted as a
                // new row.
                if (answerDbs.size() > 0)
                {
                    ExamNewAnswerDb cacheDb1 = answerDbs.get(0);
                    cacheDb1.answerContent = doneQs.get(lastQ);
                    cacheDb1.isPassAnswer = TextUtils.isEmpty(doneQs.get(lastQ)) ? 1 : 0;
                    ToeflDbManager.updateExamNewAnswerDb(activity, cacheDb1);
                }
                else
                {
                    ToeflDbManager.addExamNewAnswerDb(activity, cacheDb);
                }
            }
            // On submit the answer has been saved and there is nothing further to show.
            if (qLists.size() == currentQ)
            {
                return;
            }
            // Persisting the position lets a later visit reopen this question.
            infoDb.position = currentQ;
            ToeflDbManager.updateExamNewInfoDb(activity, infoDb);

            mScrollView.smoothScrollTo(0,0);
            // The counter reads "3/10" for index 2 of ten questions.
            mQList.setText(String.valueOf(currentQ + 1) + "/" + qLists.size());

            // configQuestionAudio decides whether the options are hidden while a clip plays, and
            // configQuestionType fills them.
            Integer currentQpId = qLists.get(currentQ).qpId;
            configQuestionAudio(currentQpId);
            configQuestionType(currentQpId);
        }
    }

    private void configQuestionAudio(int qpId)
    {
        rank = 0;
        List<QuestionNewPageFileDb> fileDbs = SourceDbManager.getPageFile(activity, qpId);
        // Two or more page files mean the question has two clips, the first two files, played in
        // sequence. rank 2 starts that sequence, and the done handler in InnerReceiver carries it
        // on.
        if (fileDbs.size() > 1) //判断音频数
        {
            subAudioPlayerView.setVisibility(View.VISIBLE);
            mQContent.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), 0);
            mQContent.setBackgroundDrawable(getResources().getDrawable(R.color.color_f7f7f7));

            rank = 2;
        }
        else
        {
            subAudioPlayerView.setVisibility(View.GONE);
            mQContent.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(5), UIUtils.dip2px(20), UIUtils.dip2px(20));
            mQContent.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        }

        // Audio is started only for an unanswered question; an answered question starts no clip.
        if (TextUtils.isEmpty(doneQs.get(currentQ)))
        {
            //通知Service调整倍速
            Intent intentSpeed = new Intent("com.toelf.listening.new.play.speed");
            // Every unanswered question clip starts at normal speed, whatever the speed label
            // shows.
            intentSpeed.putExtra("com.toelf.listening.new.play.speed.num", 1.0f);
            sendBroadcast(intentSpeed);

            // Options stay hidden until the done broadcast for the clip or clip sequence.
            mQOption.setVisibility(View.GONE);
            // The first page file is played here; with two files, the second follows from the done
            // handler.
            mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + fileDbs.get(0).fileName;
            Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
            mIntent.putExtra("music", mMp3path);
            mIntent.putExtra("music_is_play", true);
            startService(mIntent);
        }
    }

    /**
     * Two content rows mean a title plus an ordering (editor_type 30) or form (editor_type 31)
     * body. A single row with editor_type 2 is a choice question. Other types, and a page with no
     * content rows, leave the previous options in place.
     */
    private void configQuestionType(int qpId)
    {
        mQIndex.setText("Question " + String.valueOf(currentQ + 1) + " of " + qLists.size());
        // The drag of an ordering question shown before leaves the shared option list, so a long
        // press on another question's options starts no drag.
        if (mItemTouchHelper != null)
        {
            mItemTouchHelper.attachToRecyclerView(null);
            mQOption.removeOnItemTouchListener(mOrderTouchListener);
        }
        // Content rows are fetched again here, because qContents kept only the first row of each
        // page.
        List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(activity, qpId);
        if (contentDbs.size() > 1)      //排序，表格类题目
        {
            QuestionNewContentDb titleContent = contentDbs.get(0);
            QuestionNewContentDb optionContent = contentDbs.get(1);

            List<QuestionNewTitleDb> titleDbs = SourceDbManager.getQuestionNewTitle(activity, titleContent.id);
            if (titleDbs.size() > 0)
            {
                mQContent.setText(Html.fromHtml(titleDbs.get(0).title));
            }

            if (optionContent.editor_type == 30)
            {
                configOrderQuestion(optionContent);
            }
            else if (optionContent.editor_type == 31)
            {
                configFormQuestion(optionContent);
            }
        }
        else if (contentDbs.size() > 0)
        {
            if (contentDbs.get(0).editor_type == 2)
            {
                configSelectQuestion(contentDbs.get(0));
            }
        }
    }

    private void configSelectQuestion(QuestionNewContentDb contentDb)
    {
        ListeningSelectionQuestionModel model = SourceDbManager.getListeningSelectionQuestionInfo(activity, String.valueOf(contentDb.id));
        List<QuestionNewOptionDb> optionDbs = new ArrayList<>();
        optionDbs.addAll(SourceDbManager.getQuestionNewOption(activity, contentDb.id));

        mQContent.setText(Html.fromHtml(model.title));
        // A single-choice question stores one name, while a multiple-choice one caps its picks at
        // the correct-answer count.
        if (model.getIsSingle())
        {
            configSigleSelectQuestion(optionDbs);
        }
        else
        {
            int answerCount = model.getCorrectAnswerCount();
            configMutileSelectQuestion(optionDbs, answerCount);
        }
    }

    private void configMutileSelectQuestion(List<QuestionNewOptionDb> optionDbs, int answerCount)
    {
        if (optionDbs.size() > 0)
        {
            // Letters are added to the freshly loaded option text: the first option becomes "A  "
            // plus its text, the second "B  " plus its text, and so on.
            for (int i = 0;i < optionDbs.size();i ++)
            {
                String s = optionDbs.get(i).content;
                optionDbs.get(i).content = (char)(65 + i) + "  " + s;
            }
            adapter = new OptionListAdapter(ListeningArticleActivity.this, optionDbs);

            // 遍历已选答案
            selects.clear();
            // Saved picks are restored by testing whether the saved answer string contains each
            // option's name.
            for (int i = 0;i < optionDbs.size();i ++)
            {
                if (doneQs.get(currentQ).contains(optionDbs.get(i).name))
                {
                    adapter.setSelectPositions(i, answerCount);
                    selects.add(optionDbs.get(i).name);
                }
            }

            adapter.setOnItemClickListener(new OptionListAdapter.OnClickListener()
            {
                @Override
                public void OnItemClick(int position)
                {
                    // A tap on a picked option removes it. A tap on an unpicked option adds it
                    // only while fewer than answerCount are picked; with a cap of 2 and two picks,
                    // a third tap changes nothing.
                    if (selects.contains(optionDbs.get(position).name))
                    {
                        selects.remove(optionDbs.get(position).name);
                    }
                    else if (!selects.contains(optionDbs.get(position).name) && selects.size() < answerCount)
                    {
                        selects.add(optionDbs.get(position).name);
                    }

                    String answer = "";
                    // Sorting makes the answer independent of tap order, so picks B then A are
                    // saved as "A,B".
                    Collections.sort(selects);
                    for (int i = 0;i < selects.size();i ++)
                    {
                        if (TextUtils.isEmpty(answer))
                        {
                            answer = answer + selects.get(i);
                        }
                        else
                        {
                            answer = answer + "," + selects.get(i);
                        }
                    }
                    doneQs.set(currentQ, answer);
                    // The adapter's highlight is updated with the same cap, so the list matches
                    // what was stored.
                    adapter.setSelectPositions(position, answerCount);
                }
            });
            mQOption.setAdapter(adapter);
        }
    }

    private void configSigleSelectQuestion(List<QuestionNewOptionDb> optionDbs)
    {
        if (optionDbs.size() > 0)
        {
            for (int i = 0;i < optionDbs.size();i ++)
            {
                String s = optionDbs.get(i).content;
                optionDbs.get(i).content = (char)(65 + i) + "  " + s;
            }
            adapter = new OptionListAdapter(ListeningArticleActivity.this, optionDbs);

            // 遍历已选答案
            for (int i = 0;i < optionDbs.size();i ++)
            {
                // The saved pick is restored with the same contains test as for multiple choice.
                if (doneQs.get(currentQ).contains(optionDbs.get(i).name))
                {
                    adapter.setSelectPosition(i);
                }
            }

            adapter.setOnItemClickListener(new OptionListAdapter.OnClickListener()
            {
                @Override
                public void OnItemClick(int position)
                {
                    // A tap replaces the answer with the tapped option's name.
                    doneQs.set(currentQ, optionDbs.get(position).name);
                    adapter.setSelectPosition(position);
                }
            });
            mQOption.setAdapter(adapter);
        }
    }

    private void configOrderQuestion(QuestionNewContentDb contentDb)
    {
        // An unanswered question shows its options in database order; an answered one is rebuilt
        // in the saved order.
        if (TextUtils.isEmpty(doneQs.get(currentQ)))
        {
            orderOptionDbs = SourceDbManager.getOptionFromNewTitle(activity, contentDb.id);
        }
        else
        {
            orderOptionDbs = generateOrderOption(SourceDbManager.getOptionFromNewTitle(activity, contentDb.id), doneQs.get(currentQ));
        }
        orderAdapter = new OptionOrderListAdapter(ListeningArticleActivity.this, orderOptionDbs);
        // The helper is kept in a field so that configQuestionType can detach it when another
        // question is shown.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback()
        {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                // Grid layouts could drag in four directions, but the linear list set up in
                // initializeView allows only up and down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
                {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                }
                else
                {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                // The dragged item moves step by step and shifts the others: moving from 0 to 2 in
                // [a,b,c] gives [b,a,c], then [b,c,a].
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                if (fromPosition < toPosition)
                {
                    for (int i = fromPosition; i < toPosition; i++)
                    {
                        Collections.swap(orderOptionDbs, i, i + 1);
                    }
                }
                else
                {
                    for (int i = fromPosition; i > toPosition; i--)
                    {
                        Collections.swap(orderOptionDbs, i, i - 1);
                    }
                }
                orderAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {

            }

            @Override
            public boolean isLongPressDragEnabled()
            {
                // Drags start only through startDrag in the long-press listener added below.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
            {
                // While an item is being dragged, it shows the highlighted text colour and border.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                {
                    OptionOrderListAdapter.ViewHolder mViewHolder = (OptionOrderListAdapter.ViewHolder) viewHolder;
                    mViewHolder.mOption.setTextColor(activity.getResources().getColor(R.color.color_2e3033));
                    mViewHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_008df2_1dp);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
            {
                // When the item is released its normal look returns, and the answer is rebuilt
                // from the new list order.
                super.clearView(recyclerView, viewHolder);
                OptionOrderListAdapter.ViewHolder mViewHolder = (OptionOrderListAdapter.ViewHolder) viewHolder;
                mViewHolder.mOption.setTextColor(activity.getResources().getColor(R.color.color_b0b8bf));
                mViewHolder.mContainer.setBackgroundResource(R.drawable.shape_bg_white_cornors_5_stroke_ebedf0_1px);

                doneQs.set(currentQ, generateOrderAnswer(orderOptionDbs));
            }
        });
        mQOption.setAdapter(orderAdapter);
        // The listener is kept in a field so it can be removed before the next question is shown.
        mQOption.addOnItemTouchListener(mOrderTouchListener = new OnRecyclerItemClickListener(mQOption)
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh)
            {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh)
            {
                mItemTouchHelper.startDrag(vh);
            }
        });
        mItemTouchHelper.attachToRecyclerView(mQOption);
    }

    private void configFormQuestion(QuestionNewContentDb contentDb)
    {
        selectsPosition.clear();

        String answer = doneQs.get(currentQ);
        List<QuestionNewTitleDb> titleDbs = SourceDbManager.getQuestionNewTitle(activity, contentDb.id);
        List<QuestionNewOptionDb> optionDbs = SourceDbManager.getQuestionNewOption(activity, contentDb.id);
        // With no answer, each title row starts at "-1"; a saved answer supplies one entry per
        // comma-separated part.
        if (TextUtils.isEmpty(answer))
        {
            for (int i = 0;i < titleDbs.size();i ++)
            {
                selectsPosition.add("-1");
            }
        }
        else
        {
            String [] array = answer.split(",");
            selectsPosition.addAll(Arrays.asList(array));
        }

        OptionFormListAdapter formListAdapter = new OptionFormListAdapter(this, titleDbs, optionDbs, selectsPosition);
        formListAdapter.setOnItemClickListener(new OptionFormListAdapter.OnClickListener()
        {
            @Override
            public void OnItemClick(int position, String name)
            {
                // For example, with three rows and no earlier answer, choosing "B" on row 1 makes
                // the answer "-1,B,-1".
                selectsPosition.set(position, name);
                doneQs.set(currentQ, StringUtils.join(selectsPosition, ","));
            }
        });
        mQOption.setAdapter(formListAdapter);
    }

    private void playAudio()
    {
    }

    private String generateOrderAnswer(List<QuestionNewOptionDb> optionDbs)
    {
        String answer = "";
        for (int i = 0;i < optionDbs.size();i ++)
        {
            // Option names are zero-based positions as text and are stored one higher. Names "2",
            // "0" and "1" in that order give "3,1,2".
            int order = Integer.parseInt(optionDbs.get(i).name) + 1;
            if (TextUtils.isEmpty(answer))
            {
                answer = answer + String.valueOf(order);
            }
            else
            {
                answer = answer + "," + String.valueOf(order);
            }
        }
        return answer;
    }

    private List<QuestionNewOptionDb> generateOrderOption(List<QuestionNewOptionDb> optionDbs, String answer)
    {
        // Reverses generateOrderAnswer: "3,1,2" looks up the names "2", "0" and "1" and returns
        // those options in that order.
        String [] array = answer.split(",");
        HashMap<String, QuestionNewOptionDb> map = new HashMap<>();
        for (int i = 0;i < optionDbs.size();i ++)
        {
            map.put(optionDbs.get(i).name, optionDbs.get(i));
        }

        List<QuestionNewOptionDb> newAnswer = new ArrayList<>();
        for (int i = 0;i < array.length;i ++)
        {
            String name = String.valueOf(Integer.parseInt(array[i]) - 1);
            newAnswer.add(map.get(name));
        }
        return newAnswer;
    }

    private void setPlayState()
    {
        // During the second clip (rank 3) the player views are left as they are; whenever rank is
        // 2 or lower they follow isPlay.
        if (currentQ <= -1 || rank <= 2)
        {
            mAudioPlayerView.setPlayState(isPlay);
            subAudioPlayerView.setPlayState(isPlay);
        }
    }

    /**
     * Receives the service's broadcasts and the ones this screen sends itself; filtered actions
     * without a branch body do nothing.
     */
    private class InnerReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("com.toelf.listening.new.update.progress".equals(action))
            {
                // Progress goes to both player views, except while the second of two question
                // clips is playing.
                if (currentQ <= -1 || rank <= 2)
                {
                    setPlayState();

                    int currentPosition = intent.getIntExtra("currentProgress", 0);
                    int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                    Log.e(TAG, " ++++++++++++++++++++++++++  currentPosition = "+currentPosition);
                    Log.e(TAG, " ++++++++++++++++++++++++++++ DoListen  ACTION_NEW_GET_POSITION currentPosition = "+currentPosition);

                    mAudioPlayerView.setProgress(currentPosition, mMusicDuration);
                    subAudioPlayerView.setProgress(currentPosition, mMusicDuration);
                }
            }
            else if ("com.toelf.listening.new.current_music_change".equals(action))
            {

            }
            else if ("com.toelf.listening.new.music.done".equals(action))
            {
                // A finished clip resets both views to the start, and rank decides what happens
                // next.
                isPlay = false;
                setPlayState();

                int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                mAudioPlayerView.setProgress(0, mMusicDuration);
                subAudioPlayerView.setProgress(0, mMusicDuration);
                Log.e("ACTION_NEW_MUSIC_DONE", rank + "");
                //播放完毕
                if (rank == 2 || rank == 3)
                {
                    //判断当前是否为二次播放
                    List<QuestionNewPageFileDb> fileDbs = SourceDbManager.getPageFile(activity, qLists.get(currentQ).qpId);
                    // The file count is read again for the current page to choose the layout and
                    // the next clip.
                    if (fileDbs.size() > 1) //判断音频数
                    {
                        subAudioPlayerView.setVisibility(View.VISIBLE);
                        mQContent.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(20), UIUtils.dip2px(20), 0);
                        mQContent.setBackgroundDrawable(getResources().getDrawable(R.color.color_f7f7f7));

                        if (rank == 2)
                        {
                            mQOption.setVisibility(View.GONE);

                            // After the first clip, the second file is started 500 ms later, and
                            // rank becomes 3 only when that start is sent.
                            mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + fileDbs.get(1).fileName;
                            UIUtils.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                                    mIntent.putExtra("music", mMp3path);
                                    mIntent.putExtra("music_is_play", true);
                                    startService(mIntent);

                                    rank = 3;
                                }
                            }, 500);
                        }
                        else if (rank == 3)
                        {
                            // After the second clip the options appear and the first clip is
                            // reloaded paused, ready to replay from the player view.
                            rank = 0;
                            mQOption.setVisibility(View.VISIBLE);

                            mMp3path = CacheManager.getInstance().getFileCachePath() + "/" + listeningModel.name.replaceAll(" ", "") + "/" + fileDbs.get(0).fileName;
                            Intent mIntent = new Intent(activity, MusicServiceSpeed.class);
                            mIntent.putExtra("music", mMp3path);
                            mIntent.putExtra("music_is_play", false);
                            startService(mIntent);
                        }
                    }
                    else
                    {
                        // With rank 2 or 3 but a single file, the options are shown in the
                        // single-clip layout.
                        subAudioPlayerView.setVisibility(View.GONE);
                        mQContent.setPadding(UIUtils.dip2px(20), UIUtils.dip2px(5), UIUtils.dip2px(20), UIUtils.dip2px(20));
                        mQContent.setBackgroundDrawable(getResources().getDrawable(R.color.white));
                        mQOption.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Any other rank, such as 0 after the article or after a single clip, simply
                    // reveals the options.
                    mQOption.setVisibility(View.VISIBLE);
                }
            }
            else if ("com.toelf.listening.new.next.refresh".equals(action))
            {

            }
            else if ("com.toelf.listening.new.seek.to.time".equals(action))
            {

            }
            else if ("com.toelf.listening.new.pause".equals(action))
            {
                isPlay = false;
                setPlayState();
            }
            else if ("com.toelf.listening.new.play".equals(action))
            {
                isPlay = true;
                setPlayState();
            }
        }
    }

    /**
     * Both player views share this listener, so either one controls the single stream in the
     * service.
     */
    private class MyListener implements AudioPlayerView.Listener
    {

        @Override
        public void onProgressChanged(int progress)
        {
            //发送广播通知Service跳到指定位置并播放
            Intent intentSend = new Intent("com.toelf.listening.new.seek.to");
            // Seeking uses the "seek.to" action, which carries the new position to the service.
            intentSend.putExtra("currentProgress", progress);
            sendBroadcast(intentSend);
        }

        @Override
        public void onPlayClick()
        {
            // The toggle reads isPlay, which flips when this screen's own play or pause broadcast
            // comes back through InnerReceiver.
            if (isPlay)
            {
                //发送广播暂停播放并获取当前播放位置
                sendBroadcast(new Intent("com.toelf.listening.new.pause"));
            }
            else
            {
                //发送广播开始播放
                sendBroadcast(new Intent("com.toelf.listening.new.play"));
            }
        }
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            // onDestroy clears mThread, which ends the ticker.
            while (mThread != null) {
                try {

                    // The sleep comes before each message, so the first tick arrives one second
                    // after the thread starts.
                    Thread.sleep(1000);			//线程暂停1秒，单位毫秒
                    Message message = new Message();	//消息(一个消息必须有message.what)
                    message.what = 1;
                    handler.sendMessage(message);	//发送消息

                } catch (Exception e) {
                }
            }
        }
    }
}

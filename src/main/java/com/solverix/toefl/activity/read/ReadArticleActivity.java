/*
 * Runs a timed TOEFL reading practice: a passage view, then a question view where answers are
 * recorded and saved so the session can resume. initializeView reads the intent extras and starts
 * a count-up timer thread. initializeData loads the passage HTML for the chosen docType and, on
 * its first call, schedules getQuestions. getQuestions loads the question pages, finds or creates
 * the progress record, then getqContentIds loads each question's content and any saved answers.
 * getQContent saves the answer of the question being left and then renders the current one by its
 * editor type. qLists, qContents and doneQs are parallel lists indexed by question position, and
 * the click handlers move currentQ through them.
 */
package com.solverix.toefl.activity.read;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.OptionListAdapter;
import com.solverix.toefl.adapter.OptionReadFormListAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.db.sourcedb.QuestionDocumentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewContentDb;
import com.solverix.toefl.db.sourcedb.QuestionNewOptionDb;
import com.solverix.toefl.db.sourcedb.QuestionNewScoreDb;
import com.solverix.toefl.db.sourcedb.QuestionNewTitleDb;
import com.solverix.toefl.db.sourcedb.QuestionPageDb;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.view.QuestionSelectView;
import com.solverix.toefl.widget.ReadTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ReadArticleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two docType values passed to SourceDbManager.getQuestionDocumentDb to pick which
     * document body is loaded; the mTrans button switches between them.
     */
    private static final int ORIGINAL = 3, TRANSLATION = 4;

    /**
     * Bound by ButterKnife in setContentView; every other view of this screen is looked up with
     * findViewById in initializeView.
     */
    @BindView(R.id.guideview)
    GuideView mGuideView;

    /**
     * Taken from the "qid" extra and parsed with Integer.valueOf into Constans.Q_ID and the exam
     * records, so it has to be a numeric string.
     */
    private String qId;
    private String subordinateQId;
    private String topicId;
    private String examId;
    private ReadTextView mReadTextView;
    private TextView mContentTrans;
    private TextView mTrans;
    private TextView mStart;
    private TextView mQList;
    private TextView mNext;
    private TextView mTime;
    private TextView mTimeShow;
    private LinearLayout mTimeContainer;
    private LinearLayout mQContainer;
    private TextView mQContent;
    private TextView mQInsertContent;
    private TextView mNoData;
    private TextView mQPage;
    private RecyclerView mQOption;
    private QuestionSelectView mQuestionSelectView;
    private RelativeLayout mQuestionSelectViewContainer;
    private String title;
    private int docType;
    private QuestionDocumentDb dbData;
    private ScrollView mScrollView;
    private Handler mHandler;

    /**
     * qLists, qContents and doneQs share indexes: position i in each is the same question. doneQs
     * holds that question's answer string, or "" while it is unanswered.
     */
    private List<QuestionPageDb> qLists = new ArrayList<>();
    /**
     * lastQ of -1 tells getQContent there is no previous question whose answer must be saved.
     * currentQ may be restored from the progress record in getQuestions.
     */
    private int lastQ = -1, currentQ;
    private ArrayList<String> doneQs = new ArrayList<>();

    /**
     * isRestart makes getQuestions always create a new progress record. isEnd is set on submit so
     * onDestroy leaves the saved cost time alone.
     */
    private boolean isRestart, isEnd;
    /**
     * Progress record for this passage, set in getQuestions. Its sync_id, when positive, or else
     * its id keys every answer record, and it holds the position, question count and elapsed time.
     */
    private ExamNewInfoDb infoDb;
    private RelativeLayout mNoTransContainer;

    /**
     * ButterKnife.bind has to follow setContentView, since it binds views from the inflated
     * layout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_read_article);
        mUnbinder = ButterKnife.bind(this);
    }

    private Unbinder mUnbinder;

    /**
     * Reads the extras, wires the views into reading mode and starts the timer; the questions are
     * loaded later, from initializeData.
     */
    @Override
    protected void initializeView() {
        // Closed again at the end of initializeData.
        LodDialogClass.showLodDialog(activity);

        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        subordinateQId = getIntent().getStringExtra("subordinateQId");
        topicId = getIntent().getStringExtra("topicId");
        examId = getIntent().getStringExtra("examId");
        isRestart = getIntent().getBooleanExtra("isRestart", false);
        docType = ORIGINAL;
        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stores the passage id in a static field of Constans, visible to any other code that
        // reads Constans.Q_ID.
        Constans.Q_ID = Integer.valueOf(qId);

        mScrollView = (ScrollView) findViewById(R.id.activity_read_article_scrollview);
        mReadTextView = (ReadTextView) findViewById(R.id.activity_read_article_content);
        mContentTrans = (TextView) findViewById(R.id.activity_read_article_content_translate);
        mTrans = (TextView) findViewById(R.id.activity_read_article_trans);
        mStart = (TextView) findViewById(R.id.activity_read_article_start);
        mQList = (TextView) findViewById(R.id.activity_read_article_question_list);
        mNext = (TextView) findViewById(R.id.activity_read_article_next);
        mTime = (TextView) findViewById(R.id.activity_read_article_time);
        mTimeShow = (TextView) findViewById(R.id.activity_read_article_time_show);
        mTimeContainer = (LinearLayout) findViewById(R.id.activity_read_article_time_container);
        mQContainer = (LinearLayout) findViewById(R.id.activity_read_article_question_container);
        mQContent = (TextView) findViewById(R.id.activity_read_article_question_content);
        mQInsertContent = (TextView) findViewById(R.id.activity_read_article_question_content_insert);
        mQPage = (TextView) findViewById(R.id.activity_read_article_question_page);
        mQOption = (RecyclerView) findViewById(R.id.activity_read_article_question_option);
        mQOption.setLayoutManager(new LinearLayoutManager(this));
        mNoData = (TextView) findViewById(R.id.view_no_data_txt);
        mNoTransContainer = (RelativeLayout) findViewById(R.id.activity_read_article_content_no_translate);
        mQuestionSelectViewContainer = (RelativeLayout) findViewById(R.id.activity_read_article_questionselectview_container);
        mQuestionSelectView = (QuestionSelectView) findViewById(R.id.activity_read_article_questionselectview);

        // Starting state is reading mode: the passage and the translate and start buttons show;
        // the question counter, Next button and question area are hidden.
        mTrans.setVisibility(View.VISIBLE);
        mQList.setVisibility(View.GONE);
        mStart.setVisibility(View.VISIBLE);
        mNext.setVisibility(View.GONE);
        mNoTransContainer.setVisibility(View.GONE);
        mContentTrans.setVisibility(View.GONE);
        mReadTextView.setVisibility(View.VISIBLE);
        mQuestionSelectViewContainer.setVisibility(View.GONE);
        registerListener();

        // The count starts at zero here; getQuestions may then replace recLen with the saved
        // costTime, and the handler keeps counting up from there.
        recLen = 0;
        myRunnable = new MyRunnable();
        mThread = new Thread(myRunnable);
        mThread.start();
    }

    @Override
    protected void onDestroy() {
        // Setting mThread to null is what ends MyRunnable's loop, since it polls mThread; the
        // thread leaves after its current sleep and one more queued tick.
        if (mThread != null) {
            myRunnable = null;
            mThread = null;
        }
        // Elapsed time is written back only when the session was not submitted. infoDb is still
        // null if the screen closes before getQuestions has run.
        if (!isEnd && infoDb != null) {
            infoDb.costTime = recLen;
            ToeflDbManager.updateExamNewInfoDb(activity, infoDb);
        }

        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Called again from the translate toggle, so it must cope with being run more than once; the
     * question area is hidden because only the passage is shown in reading mode.
     */
    @Override
    protected void initializeData() {
        mQContainer.setVisibility(View.GONE);

        // Only the first matching document is used; when none exists dbData is null and the
        // content stays empty.
        List<QuestionDocumentDb> documentDbs = SourceDbManager.getQuestionDocumentDb(activity, qId, docType);
        if (documentDbs.size() > 0) {
            dbData = documentDbs.get(0);
        } else {
            dbData = null;
        }
        String content = "";
        if (dbData != null && !TextUtils.isEmpty(dbData.body)) {
            // Keeps the text of each non-empty <p> and joins them with a blank line; for example
            // "<p>A</p><p></p><p>B</p>" becomes "A\n\nB".
            Document doc = Jsoup.parse(dbData.body);
            Elements eles = doc.getElementsByTag("p");
            for (Element link : eles) {
                if (!TextUtils.isEmpty(link.text())) {
                    if (!TextUtils.isEmpty(content))
                        content += "\n\n";

                    content += link.text();
                }
            }
        }
        // The no-text panel shows only when no paragraph text was found; its message is set below
        // according to docType.
        if (!TextUtils.isEmpty(content))
            mNoTransContainer.setVisibility(View.GONE);
        else
            mNoTransContainer.setVisibility(View.VISIBLE);

        // The passage goes into the ReadTextView and the translation into a plain TextView, so
        // each keeps its own text; the one not loaded now keeps its last content.
        if (docType == ORIGINAL) {
            mContentTrans.setVisibility(View.GONE);
            mReadTextView.setVisibility(View.VISIBLE);
            mReadTextView.setText(content);
            mNoData.setText("暂无英文原文");
        } else {
            mContentTrans.setVisibility(View.VISIBLE);
            mReadTextView.setVisibility(View.GONE);
            mContentTrans.setText(content);
            mNoData.setText("暂无中文译文");
        }
        // Only the first call schedules getQuestions. A translation toggle swaps the text and
        // keeps the question list, doneQs and the progress record as they are.
        if (mHandler == null) {
            mHandler = new Handler();
            // getQuestions runs on the main thread 500 ms later; until then qLists is empty and
            // infoDb is null.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getQuestions();
                }
            }, 500);
        }

        // Closes the loading dialog opened in initializeView; on a translation toggle it runs
        // again.
        LodDialogClass.closeLodDialog();
    }

    /**
     * Formats seconds as mm:ss. For 125, min is 125 / 60 = 2 and sec is 125 - 120 = 5, giving
     * "02:05". Minutes are not capped, so 6000 gives "100:00".
     */
    private String getTimeUsed(int time) {
        String t = "";
        int min = 0;
        if (time / 60 > 0) {
            min = time / 60;
        }
        int sec = time - min * 60;
        t += (min < 10 ? ("0" + min) : min);
        t += ":";
        t += (sec < 10 ? ("0" + sec) : sec);
        return t;
    }


    //正计时
    private int recLen;
    /**
     * The runnable and thread are only created in initializeView; onDestroy clears both.
     */
    private MyRunnable myRunnable;
    /**
     * Volatile because the timer thread reads it in its loop while the main thread clears it in
     * onDestroy.
     */
    private volatile Thread mThread;

    /**
     * Created as a field, so it is tied to the main thread's looper; handleMessage therefore runs
     * there and may update mTime. what == 1 is the only message it handles.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // recLen is changed only here on the main thread, so the timer thread never
                    // writes it.
                    recLen++;
                    mTime.setText(getTimeUsed(recLen));
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Posts one tick per second until onDestroy clears mThread. Any exception, including an
     * interrupt, is swallowed and the loop continues.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            while (mThread != null) {
                try {
                    Thread.sleep(1000);    //线程暂停1秒，单位毫秒
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);  //发送计时消息到消息队列
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Every listener is this activity; onClick tells them apart by view id.
     */
    private void registerListener() {
        mTrans.setOnClickListener(this);
        mStart.setOnClickListener(this);
        mQList.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mQuestionSelectViewContainer.setOnClickListener(this);
        mTimeContainer.setOnClickListener(this);
        mTimeShow.setOnClickListener(this);
    }

    /**
     * Time of the last accepted Next press; presses less than 1000 ms after it are ignored.
     */
    private long click_time = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_read_article_question_list:
                // The selector gets doneQs to mark answered questions and currentQ to mark the
                // current one.
                mQuestionSelectView.setData(doneQs, currentQ);
                mQuestionSelectViewContainer.setVisibility(View.VISIBLE);
                mQuestionSelectView.setViewClickListener(new QuestionSelectView.OnClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // Setting lastQ first makes getQContent save the answer of the question
                        // being left before it shows the one picked.
                        lastQ = currentQ;
                        currentQ = position;
                        // Picking the last question, or anything past it, clamps currentQ to the
                        // last index and relabels the button Submit.
                        if (currentQ >= qLists.size() - 1) {
                            mNext.setText("Submit");
                            currentQ = qLists.size() - 1;
                        } else {
                            mNext.setText("Next");
                        }
                        getQContent();
                        mQuestionSelectViewContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void OnBackClick() {
                        mQuestionSelectViewContainer.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.activity_read_article_trans:
                // The button text names the version the next press will show; initializeData then
                // reloads the passage for the new docType.
                if (docType == ORIGINAL) {
                    docType = TRANSLATION;
                    mTrans.setText("英文原文");
                } else if (docType == TRANSLATION) {
                    docType = ORIGINAL;
                    mTrans.setText("中文译文");
                }
                initializeData();
                break;
            case R.id.activity_read_article_next:
                // Debounce: a second press within one second does nothing, and the button is also
                // made unclickable while this press is handled.
                if (System.currentTimeMillis() - click_time >= 1000) {
                    click_time = System.currentTimeMillis();
                    mNext.setClickable(false);

                    // lastQ records the question being left so getQContent can save its answer.
                    lastQ = currentQ;
                    currentQ++;
                    // Moving past the last question submits: it saves the last answer, opens the
                    // result screen with the answers and elapsed time, then finishes.
                    if (qLists.size() > currentQ) {
                        getQContent();
                    } else {
                        isEnd = true;
                        getQContent();
                        // The result screen receives the answer list, elapsed seconds and progress
                        // record; finish follows so this screen does not stay on the back stack.
                        IntentManager.startReadPracticeResultActivity(this, title, qId, doneQs, recLen, infoDb, false);
                        finish();
                    }
                    // Relabels for the question now shown. With five questions, moving from index
                    // 3 to 4 shows Submit; currentQ is also clamped to the last index.
                    if (currentQ >= qLists.size() - 1) {
                        mNext.setText("Submit");
                        currentQ = qLists.size() - 1;
                    } else {
                        mNext.setText("Next");
                    }
                    mNext.setClickable(true);
                }
                break;
            case R.id.activity_read_article_start:
                // In question mode the toolbar's left item becomes an exit text that returns to
                // reading mode instead of finishing the activity.
                initToolBarLeftTxt(title, "退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reading mode is restored without reloading: mReadTextView still holds
                        // the passage from the last ORIGINAL load, since translations go into
                        // mContentTrans.
                        mTrans.setVisibility(View.VISIBLE);
                        mQList.setVisibility(View.GONE);
                        mStart.setVisibility(View.VISIBLE);
                        mNext.setVisibility(View.GONE);
                        mQContainer.setVisibility(View.GONE);
                        mReadTextView.setVisibility(View.VISIBLE);
                        mContentTrans.setVisibility(View.GONE);
                        mNoTransContainer.setVisibility(View.GONE);

                        docType = ORIGINAL;
                        mTrans.setText("中文译文");
                        // Puts back the back arrow, which finishes the activity as it did in
                        // initializeView.
                        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                });
                // Question mode: the counter and Next button replace the translate and start
                // buttons, and the passage views are hidden because the page text is shown with
                // each question.
                mTrans.setVisibility(View.GONE);
                mQList.setVisibility(View.VISIBLE);
                mStart.setVisibility(View.GONE);
                mNext.setVisibility(View.VISIBLE);
                mQContainer.setVisibility(View.VISIBLE);
                mReadTextView.setVisibility(View.GONE);
                mContentTrans.setVisibility(View.GONE);
                mNoTransContainer.setVisibility(View.GONE);

                // Shows currentQ, which may be a resumed position. On the first start lastQ is -1,
                // so nothing is saved; after an exit and a new start, lastQ may be set and that
                // answer is saved again.
                getQContent();

                // The guide shows until the preference key GUIDE_TYPE + QUESTION_TYPE is true. Nothing
                // here sets that key.
                if (PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.QUESTION_TYPE))
                    mGuideView.setVisibility(View.GONE);
                else {
                    mGuideView.setGuideType(GuideView.QUESTION_TYPE);
                    mGuideView.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping the timer hides it behind mTimeShow, and tapping mTimeShow brings it back.
            case R.id.activity_read_article_time_container:
                mTimeContainer.setVisibility(View.GONE);
                mTimeShow.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_read_article_time_show:
                mTimeContainer.setVisibility(View.VISIBLE);
                mTimeShow.setVisibility(View.GONE);
                break;
            // A tap on the dimmed container outside the selector closes it without changing the
            // question.
            case R.id.activity_read_article_questionselectview_container:
                mQuestionSelectViewContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds qLists and doneQs from scratch, one "" answer per page, so the two lists stay the
     * same length.
     */
    private void getQuestions() {
        qLists.clear();
        doneQs.clear();
        qLists.addAll(SourceDbManager.getQuestionPageDb(activity, qId));
        for (int i = 0; i < qLists.size(); i++) {
            doneQs.add("");
        }
        // A restart always adds a new record and then takes the first record that getExamNewInfoDb
        // returns for qId as the one to update.
        if (isRestart) {
            ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 112));
            infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);//用于获取更新ID
        } else {
            // With an examId the record is looked up by that id, otherwise by qId; a found record
            // restores the position and elapsed time, and a missing one is created as on restart.
            if (!TextUtils.isEmpty(examId)) {
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbById(activity, examId);
                if (infoDbs.size() > 0) {
                    infoDb = infoDbs.get(0);
                    currentQ = infoDb.position;
                    recLen = infoDb.costTime;
                } else {
                    ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 112));
                    infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);//用于获取更新ID
                }
            } else {
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDb(activity, qId);
                if (infoDbs.size() > 0) {
                    infoDb = infoDbs.get(0);
                    currentQ = infoDb.position;
                    recLen = infoDb.costTime;
                } else {
                    ToeflDbManager.addExamNewInfoDb(activity, new ExamNewInfoDb(Integer.valueOf(qId), Integer.valueOf(subordinateQId), Integer.valueOf(topicId), 112));
                    infoDb = ToeflDbManager.getExamNewInfoDb(activity, qId).get(0);//用于获取更新ID
                }
            }
        }
        // The question count is rewritten on every load to match the pages just read.
        infoDb.question_num = qLists.size();
        ToeflDbManager.updateExamNewInfoDb(activity, infoDb);//添加总题目数

        // Has to run after infoDb is set, since the saved answers are looked up by its id.
        getqContentIds();
    }

    /**
     * One content row per page; a placeholder with id -1 stands in where a page has none, so
     * indexes still match qLists.
     */
    private List<QuestionNewContentDb> qContents = new ArrayList<>();

    public void getqContentIds() {
        qContents.clear();
        for (int i = 0; i < qLists.size(); i++) {
            List<QuestionNewContentDb> contentDbs = SourceDbManager.getQuestionNewContent(activity, qLists.get(i).qpId);
            if (contentDbs.size() > 0) {
                qContents.add(contentDbs.get(0));

                // Built only as a lookup key for an answer saved earlier; any saved answer found
                // is copied into doneQs so the question opens with it.
                ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId), infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id, contentDbs.get(0).id, 0, 1, "");
                List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
                if (answerDbs.size() > 0)
                    doneQs.set(i, answerDbs.get(0).answerContent);
            } else {
                // getQContent checks id > 0, so a question with this placeholder shows only its
                // page text.
                qContents.add(new QuestionNewContentDb(-1, -1));
            }
        }
    }

    /**
     * Before showing currentQ, saves the answer of lastQ and the new position, so leaving the
     * screen resumes at the same question with its answers. On submit, when currentQ is just past
     * the last question, only the last answer is saved.
     */
    private void getQContent() {
        // currentQ equal to qLists.size() is allowed here: it is the submit case, where the last
        // answer is saved and the method returns early.
        if (qLists.size() >= currentQ) {
            if (lastQ >= 0) {
                // The key uses sync_id when positive and id otherwise, the same choice as in
                // getqContentIds, so saves and lookups meet the same record. The fourth argument
                // is 1 when the answer is empty and 0 when it is not.
                ExamNewAnswerDb cacheDb = new ExamNewAnswerDb(Integer.valueOf(qId), infoDb.sync_id > 0 ? infoDb.sync_id : infoDb.id, qContents.get(lastQ).id, TextUtils.isEmpty(doneQs.get(lastQ)) ? 1 : 0, 0,
                        doneQs.get(lastQ));
                List<ExamNewAnswerDb> answerDbs = ToeflDbManager.getExamNewAnswerDb(activity, cacheDb);
                // An existing answer record is updated in place, so moving back and forth does not
                // add duplicates; otherwise a new one is added.
                if (answerDbs.size() > 0) {
                    ExamNewAnswerDb cacheDb1 = answerDbs.get(0);
                    cacheDb1.answerContent = doneQs.get(lastQ);
                    cacheDb1.isPassAnswer = TextUtils.isEmpty(doneQs.get(lastQ)) ? 1 : 0;
                    ToeflDbManager.updateExamNewAnswerDb(activity, cacheDb1);//添加答案缓存
                } else {
                    ToeflDbManager.addExamNewAnswerDb(activity, cacheDb);//添加答案缓存
                }
            }
            // The submit case stops here, before qLists.get(currentQ) would run one past the end.
            if (qLists.size() == currentQ) {
                return;
            }
            // The position is saved before rendering so leaving now resumes at this question.
            infoDb.position = currentQ;
            ToeflDbManager.updateExamNewInfoDb(activity, infoDb);

            mScrollView.smoothScrollTo(0, 0);//切换到界面顶部
            mQPage.setVisibility(View.VISIBLE);
            mQInsertContent.setVisibility(View.GONE);

            // The question-list button doubles as a counter: index 2 of 10 shows "3/10".
            mQList.setText(String.valueOf(currentQ + 1) + "/" + qLists.size());
            setHtmlPText(mQPage, qLists.get(currentQ).body);

            if (qContents.get(currentQ).id > 0) {
                int editor_type = qContents.get(currentQ).editor_type;
                int q_content_id = qContents.get(currentQ).id;
                List<QuestionNewTitleDb> titleDbs = SourceDbManager.getQuestionNewTitle(activity, q_content_id);
                final List<QuestionNewOptionDb> optionDbs = new ArrayList<>();
                // The editor type chooses the layout; any other type shows only the page text.
                switch (editor_type) {
                    case 2://选择题
                        if (titleDbs.size() > 0)
                            setHtmlCText(mQContent, titleDbs.get(0).title);
                        optionDbs.addAll(SourceDbManager.getQuestionNewOption(activity, q_content_id));
                        if (optionDbs.size() > 0) {
                            List<QuestionNewScoreDb> scoreDbs = SourceDbManager.getQuestionNewScore(activity, q_content_id);
                            // The number of allowed picks is the length of the correct answer
                            // string: "AC" gives 2 and a multi-select, while a missing score
                            // record leaves single choice.
                            int answerNum = 1;
                            if (scoreDbs.size() > 0)
                                answerNum = scoreDbs.get(0).answer.length();

                            adapter = new OptionListAdapter(this, optionDbs);
                            selects.clear();
                            for (int i = 0; i < optionDbs.size(); i++) {
                                // An option starts selected when its name occurs in the saved
                                // answer, so "AC" reselects both A and C.
                                if (doneQs.get(currentQ).contains(optionDbs.get(i).name)) {
                                    adapter.setSelectPositions(i, answerNum);
                                    selects.add(optionDbs.get(i).name);
                                }
                            }

                            final int finalAnswerNum = answerNum;
                            adapter.setOnItemClickListener(new OptionListAdapter.OnClickListener() {
                                @Override
                                public void OnItemClick(int position) {
                                    // A pick toggles the option, and a new one is added only while
                                    // fewer than finalAnswerNum are chosen. The names are sorted
                                    // before joining, so picking C then A saves "AC" whatever the
                                    // order.
                                    if (finalAnswerNum > 1) {
                                        if (selects.contains(optionDbs.get(position).name)) {
                                            selects.remove(optionDbs.get(position).name);
                                        } else if (!selects.contains(optionDbs.get(position).name) && selects.size() < finalAnswerNum) {
                                            selects.add(optionDbs.get(position).name);
                                        }
                                        String s = "";
                                        Collections.sort(selects);
                                        for (int i = 0; i < selects.size(); i++) {
                                            s += selects.get(i);
                                        }
                                        doneQs.set(currentQ, s);
                                        adapter.setSelectPositions(position, finalAnswerNum);
                                    } else {
                                        // Single choice simply replaces the saved answer with the
                                        // picked name.
                                        doneQs.set(currentQ, optionDbs.get(position).name);
                                        adapter.setSelectPosition(position);
                                    }
                                }
                            });
                            mQOption.setAdapter(adapter);
                        }
                        break;
                    case 6://插入句子
                        if (titleDbs.size() > 0) {
                            mQContent.setText("Look at the four squares \u2588 that indicate where the following sentence could be added to the passage.");
                            mQInsertContent.setVisibility(View.VISIBLE);
                            mQInsertContent.setText("“ " + titleDbs.get(0).title + " ”");

                            // The four insertion points are fixed options named "1" to "4"; list
                            // position 0 stands for the first square.
                            optionDbs.add(new QuestionNewOptionDb(1, "Position 1", "1"));
                            optionDbs.add(new QuestionNewOptionDb(2, "Position 2", "2"));
                            optionDbs.add(new QuestionNewOptionDb(3, "Position 3", "3"));
                            optionDbs.add(new QuestionNewOptionDb(4, "Position 4", "4"));

                            // The page text is taken once, before any pick, so each click rebuilds
                            // from the unmodified text and only one insertion is shown at a time.
                            final String s = mQPage.getText().toString();
                            if (optionDbs.size() > 0) {
                                adapter = new OptionListAdapter(this, optionDbs);
                                for (int i = 0; i < optionDbs.size(); i++) {
                                    if (doneQs.get(currentQ).contains(optionDbs.get(i).name)) {
                                        adapter.setSelectPosition(i);
                                    }
                                }

                                adapter.setOnItemClickListener(new OptionListAdapter.OnClickListener() {
                                    @Override
                                    public void OnItemClick(int position) {
                                        doneQs.set(currentQ, optionDbs.get(position).name);
                                        adapter.setSelectPosition(position);

                                        // The title is placed in the gap after segment position
                                        // and the other gaps get " █ " back. For "a█b█c█d█e" and
                                        // position 1 the result is "a █ b", the highlighted title,
                                        // then "c █ d █ e".
                                        String[] ss = s.split("█");
                                        SpannableStringBuilder sb = new SpannableStringBuilder();
                                        for (int i = 0; i < ss.length; i++) {
                                            sb.append(ss[i]);
                                            if (i == position) {
                                                SpannableStringBuilder spannable = new SpannableStringBuilder(titleDbs.get(0).title);
                                                BackgroundColorSpan span = new BackgroundColorSpan(Color.LTGRAY);
                                                spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                                sb.append(spannable);
                                            } else if (i < (ss.length - 1))
                                                sb.append(" \u2588 ");
                                        }
                                        mQPage.setText(sb);
                                    }
                                });
                                mQOption.setAdapter(adapter);
                            }
                        }
                        break;
                    case 7://多选题
                        if (titleDbs.size() > 0) {
                            // The summary question hides the page text and shows the introductory
                            // sentence from the title in mQInsertContent.
                            mQPage.setVisibility(View.GONE);
                            mQContent.setText("Direction: An introductory sentence for a brief summary of the passage is provided complete the summary by selecting the THREE answer choices that express the most important ideas in the passage. Some sentences do not belong in the summary because they express ideas that are not presented in the passage or are minoir ideas in the passage. This question is worth 2 points.");
                            mQInsertContent.setVisibility(View.VISIBLE);
                            mQInsertContent.setText("“ " + titleDbs.get(0).title + " ”");

                            optionDbs.addAll(SourceDbManager.getQuestionNewOption(activity, q_content_id));
                            if (optionDbs.size() > 0) {
                                for (int i = 0; i < optionDbs.size(); i++) {
                                    String s = optionDbs.get(i).content;
                                    // Puts two spaces after the first character of each option
                                    // text, so "ASome idea" shows as "A  Some idea".
                                    optionDbs.get(i).content = s.substring(0, 1) + "  " + s.substring(1, s.length());
                                }

                                adapter = new OptionListAdapter(this, optionDbs);
                                selects.clear();
                                for (int i = 0; i < optionDbs.size(); i++) {
                                    if (doneQs.get(currentQ).contains(optionDbs.get(i).name)) {
                                        adapter.setSelectPositions(i, 3);
                                        selects.add(optionDbs.get(i).name);
                                    }
                                }

                                adapter.setOnItemClickListener(new OptionListAdapter.OnClickListener() {
                                    @Override
                                    public void OnItemClick(int position) {
                                        // Same toggle and sorted join as the choice question, with
                                        // the limit fixed at three.
                                        if (selects.contains(optionDbs.get(position).name)) {
                                            selects.remove(optionDbs.get(position).name);
                                        } else if (!selects.contains(optionDbs.get(position).name) && selects.size() < 3) {
                                            selects.add(optionDbs.get(position).name);
                                        }
                                        String s = "";
                                        Collections.sort(selects);
                                        for (int i = 0; i < selects.size(); i++) {
                                            s += selects.get(i);
                                        }
                                        doneQs.set(currentQ, s);
                                        adapter.setSelectPositions(position, 3);
                                    }
                                });
                                mQOption.setAdapter(adapter);
                            }
                        }
                        break;
                    case 8://表格题
                        List<QuestionNewScoreDb> scoreDbs = SourceDbManager.getQuestionNewScore(activity, q_content_id);
                        // The title holds the two table categories separated by "&&"; c[0] and
                        // c[1] are used in the directions and in the saved answer.
                        String[] c = titleDbs.get(0).title.split("&&");

                        String ans = "";
                        if (scoreDbs.size() > 0)
                            ans = scoreDbs.get(0).answer;

                        // The wording follows the correct answer: "ACE,BD" has a first part of
                        // three letters, so the first category gets three sentences; "AB,CEG"
                        // gives the other text.
                        if (ans.split(",").length > 1 && ans.split(",")[0].length() > 2) {
                            String s = "Directions: Select from the seven sentences below the three sentences that are true of " + c[0] + " and the two sentences that are true of " + c[1]
                                    + " Drag each sentence you select into the appropriate column of the table. Two of the sentences will NOT be used. This question is worth 3 points.";
                            mQContent.setText(s);
                        } else {
                            String s = "Directions: Select from the seven sentences below the two sentences that are true of " + c[0] + " and the three sentences that are true of " + c[1]
                                    + " Drag each sentence you select into the appropriate column of the table. Two of the sentences will NOT be used. This question is worth 3 points.";
                            mQContent.setText(s);
                        }

                        optionDbs.addAll(SourceDbManager.getQuestionNewOption(activity, q_content_id));
                        if (optionDbs.size() > 0) {
                            selects.clear();
                            String answer = doneQs.get(currentQ);
                            // With no saved answer every category starts empty, and the answer is
                            // stored as ",", meaning both categories are empty.
                            if (TextUtils.isEmpty(answer)) {
                                for (int i = 0; i < c.length; i++) {
                                    selects.add("");
                                }
                                doneQs.set(currentQ, ",");
                            } else {
                                // "ACE,BD" becomes ["ACE", "BD"]. The limit -1 keeps empty
                                // parts, so "ACE," gives ["ACE", ""], one entry per category.
                                String[] array = answer.split(",", -1);
                                selects.addAll(Arrays.asList(array));
                            }

                            // choose holds, for each option, the category name it is placed in, or
                            // "". With selects ["ACE", "BD"], option B gets c[1] because "BD"
                            // contains "B".
                            final List<String> choose = new ArrayList<>();
                            for (int i = 0; i < optionDbs.size(); i++) {
                                choose.add("");

                                for (int j = 0; j < selects.size(); j++) {
                                    if (selects.get(j).contains(optionDbs.get(i).name)) {
                                        choose.set(i, c[j]);
                                    }
                                }
                            }

                            // The adapter gets the category entries in selects to show where each
                            // sentence currently sits.
                            OptionReadFormListAdapter formListAdapter = new OptionReadFormListAdapter(activity, titleDbs, optionDbs, selects);
                            formListAdapter.setOnItemClickListener(new OptionReadFormListAdapter.OnClickListener() {
                                @Override
                                public void OnItemClick(int position, String name) {
                                    // The answer is rebuilt from choose after each move, not
                                    // edited in place.
                                    choose.set(position, name);

                                    String a1 = "";
                                    String a2 = "";
                                    for (int i = 0; i < choose.size(); i++) {
                                        if (!TextUtils.isEmpty(choose.get(i))) {
                                            for (int j = 0; j < c.length; j++) {
                                                if (choose.get(i).equals(c[j])) {
                                                    if (j == 0) {
                                                        // The letter comes from the option's index, not its
                                                        // name: index 0 gives 'A'. Only the first two
                                                        // categories are written, so choose ["X", "", "Y"]
                                                        // with c = ["X", "Y"] gives "A,C".
                                                        char ch = (char) (i + 'A');
                                                        a1 += ch;
                                                    } else if (j == 1) {
                                                        char ch = (char) (i + 'A');
                                                        a2 += ch;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    doneQs.set(currentQ, a1 + "," + a2);
                                }
                            });
                            mQOption.setAdapter(formListAdapter);
                        }
                        break;
                }
            }
        }
    }

    /**
     * adapter is shared by the choice, insertion and summary listeners; selects is the working
     * pick list of the current question, cleared or refilled each time one is shown.
     */
    private OptionListAdapter adapter;
    private List<String> selects = new ArrayList<>();

    /**
     * ReadTextView holds the one implementation; plain TextViews of this screen use it too.
     */
    public void setHtmlPText(TextView text, String htmlContent) {
        ReadTextView.setHtmlPText(text, htmlContent);
    }

    /**
     * Same delegation as setHtmlPText; here it renders a choice question's title into mQContent.
     */
    public void setHtmlCText(TextView text, String htmlContent) {
        ReadTextView.setHtmlCText(text, htmlContent);
    }

}

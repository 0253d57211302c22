/*
 * Drives the practice screen. It shows the user's avatar and name, a done-count badge per section
 * read from the local exam database, and index data fetched from the server: target days and
 * score, the keep-days count, sign-in state and a banner. It routes taps to other screens and runs
 * a sync chain: exam records, then new words, then notes. Each step posts locally flagged records
 * with a per-user time window, replaces the local table when the server returns data, and then
 * starts the next step. The centerDialog field, the spinning animation on mUpdata and uploadDatas
 * are shared across these steps and their worker threads.
 */
package com.solverix.toefl.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.my.NewWordNoteBookActivity;
import com.solverix.toefl.activity.my.SetTargetActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.sourcedb.QuestionsDb;
import com.solverix.toefl.db.toefldb.ExamNewInfoDb;
import com.solverix.toefl.dialog.CenterDialog;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.IndexAmModel;
import com.solverix.toefl.model.TargetModel;
import com.solverix.toefl.model.net.AnswerSyncDto;
import com.solverix.toefl.model.net.IndexMarkDto;
import com.solverix.toefl.model.net.MainIndexDto;
import com.solverix.toefl.model.net.NewWordSyncDto;
import com.solverix.toefl.model.net.NoteBookSyncDto;
import com.solverix.toefl.model.net.UserInfo;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.GlideUtils;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.view.CommonDialogView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 练习
 */
public class PricticeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The four section tiles; onClick opens each section's own activity through IntentManager.
     */
    private RelativeLayout mListeningContainer;
    private RelativeLayout mSpeakingContainer;
    private RelativeLayout mReadContainer;
    private RelativeLayout mWriteContainer;
    /**
     * Avatar and name both open the login page when logged out and account info when logged in.
     */
    private ImageView prictice_avater;
    private TextView prictice_name;
    /**
     * Sync button; it spins with animation from the start of upData until the chain ends in
     * success or failure.
     */
    private ImageView mUpdata;
    /**
     * Dialog currently shown by the sync chain; each step dismisses the one held here before
     * assigning a new progress, result or retry dialog.
     */
    private CenterDialog centerDialog;
    /**
     * Created once in creatAnimation during initView, started in upData and cancelled at every end
     * of the sync chain.
     */
    private Animation animation;
    private TextView fragment_prictice_newword_book;
    private RelativeLayout mKeepDaysContainer;
    private TextView mTargetDay;
    private TextView mTargetScore;
    private TextView mKeedDay;
    private TextView mSign;
    private LinearLayout mTargetContainer;
    /**
     * Last target returned by loadData; null until a response with a target arrives, and it is
     * passed as is to SetTargetActivity.
     */
    private TargetModel mTargetItem;
    /**
     * Banner container, its text and its close icon; loadData shows or hides the container on each
     * response.
     */
    private RelativeLayout mGuangC;
    private TextView mGuangT;
    private ImageView mGuangI;
    /**
     * Done-count labels and their containers for listening, speaking, reading and writing, filled
     * by initData.
     */
    private TextView mLDone;
    private TextView mSDone;
    private TextView mRDone;
    private TextView mWDone;
    private LinearLayout mLDoneC;
    private LinearLayout mSDoneC;
    private LinearLayout mRDoneC;
    private LinearLayout mWDoneC;
    /**
     * Filled on a worker thread in upData just before it is serialized into the exam sync request.
     */
    private List<ExamNewInfoDb> uploadDatas = new ArrayList<>();

    /**
     * initView must run before registerClickListener, because registration dereferences the fields
     * that initView assigns from the inflated view.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited view field, which initView uses for every findViewById lookup.
        view = inflater.inflate(R.layout.fragment_prictice, null);
        initView();
        registerClickListener();
        return view;
    }

    /**
     * Binds every widget field from the inflated layout; a missing id leaves a null field, and
     * registerClickListener would then fail on it.
     */
    private void initView() {
        mListeningContainer = (RelativeLayout) view.findViewById(R.id.fragment_prictice_listen_container);
        mSpeakingContainer = (RelativeLayout) view.findViewById(R.id.fragment_prictice_speak_container);
        mReadContainer = (RelativeLayout) view.findViewById(R.id.fragment_prictice_read_container);
        mWriteContainer = (RelativeLayout) view.findViewById(R.id.fragment_prictice_write_container);
        mKeepDaysContainer= (RelativeLayout) view.findViewById(R.id.fragment_prictice_keepdays_container);
        prictice_avater = (ImageView) view.findViewById(R.id.fragment_prictice_avater);
        prictice_name = (TextView) view.findViewById(R.id.fragment_prictice_name);
        mTargetDay= (TextView) view.findViewById(R.id.fragment_prictice_days);
        mTargetScore= (TextView) view.findViewById(R.id.fragment_prictice_score);
        mKeedDay= (TextView) view.findViewById(R.id.fragment_prictice_keepdays);
        mSign= (TextView) view.findViewById(R.id.fragment_prictice_sign);
        fragment_prictice_newword_book = (TextView) view.findViewById(R.id.fragment_prictice_newword_book);
        mUpdata = (ImageView) view.findViewById(R.id.fragment_prictice_updata);
        mTargetContainer= (LinearLayout) view.findViewById(R.id.fragment_prictice_target_container);
        mGuangC= (RelativeLayout) view.findViewById(R.id.fragment_prictice_guanggao_container);
        mGuangT= (TextView) view.findViewById(R.id.fragment_prictice_guanggao_content);
        mGuangI= (ImageView) view.findViewById(R.id.fragment_prictice_guanggao_close);

        // Containers are shown or hidden as a whole, and the TextViews below hold only the number.
        mLDoneC = (LinearLayout) view.findViewById(R.id.fragment_prictice_listen_done_container);
        mSDoneC = (LinearLayout) view.findViewById(R.id.fragment_prictice_speak_done_container);
        mRDoneC = (LinearLayout) view.findViewById(R.id.fragment_prictice_read_done_container);
        mWDoneC = (LinearLayout) view.findViewById(R.id.fragment_prictice_write_done_container);

        mLDone = (TextView) view.findViewById(R.id.fragment_prictice_listen_done);
        mSDone = (TextView) view.findViewById(R.id.fragment_prictice_speak_done);
        mRDone = (TextView) view.findViewById(R.id.fragment_prictice_read_done);
        mWDone = (TextView) view.findViewById(R.id.fragment_prictice_write_done);
        // Built here so animation is non-null before any tap on mUpdata can reach upData.
        creatAnimation();
    }

    /**
     * Each view registered here has a matching case in onClick; a view added without a case falls
     * to the empty default.
     */
    private void registerClickListener() {
        mListeningContainer.setOnClickListener(this);
        mSpeakingContainer.setOnClickListener(this);
        mReadContainer.setOnClickListener(this);
        mWriteContainer.setOnClickListener(this);
        prictice_avater.setOnClickListener(this);
        prictice_name.setOnClickListener(this);
        fragment_prictice_newword_book.setOnClickListener(this);
        mUpdata.setOnClickListener(this);
        mSign.setOnClickListener(this);
        mGuangC.setOnClickListener(this);
        mGuangI.setOnClickListener(this);
        mTargetContainer.setOnClickListener(this);
        mKeepDaysContainer.setOnClickListener(this);
    }

    /**
     * Refreshes on every return to the foreground, so counts and login state reflect practice or
     * login done in other activities.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Fills the header from the stored login, then the four badges from the local database, then
     * starts loadData for the server-driven fields.
     */
    private void initData() {
        if (AccountUtil.isLogin(context)) {
            UserInfo userInfo = AccountUtil.getUserInfo();
            String photoUrl = "";
            String name = "";
            // A logged-in state with no stored UserInfo leaves photoUrl and name empty, giving the
            // default avatar and a blank name.
            if (userInfo != null) {
                photoUrl = userInfo.photo;
                name = userInfo.name;
            }
            // An empty photo URL loads the default avatar resource as both the image and its
            // placeholder.
            if (!TextUtils.isEmpty(photoUrl)) {
                GlideUtils.loadCircle(context, photoUrl, R.mipmap.img_defaut_avater, prictice_avater);
            } else {
                GlideUtils.loadCircle(context, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, prictice_avater);
            }
            prictice_name.setText(name);
        } else {
            GlideUtils.loadCircle(context, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, prictice_avater);
            prictice_name.setText("点击登录");
        }
        // Category 113 with flag 1 feeds the listening badge; a count of 0 hides the container,
        // and a count of 3 shows it with the text "3". The query runs once for the test and again
        // for the label.
        if (ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),113,1)>0){
            mLDoneC.setVisibility(View.VISIBLE);
            mLDone.setText(""+ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),113,1));
        }else {
            mLDoneC.setVisibility(View.GONE);
        }

        // Same rule as above: category 114 feeds the speaking badge.
        if (ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),114,1)>0){
            mSDoneC.setVisibility(View.VISIBLE);
            mSDone.setText(""+ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),114,1));
        }else {
            mSDoneC.setVisibility(View.GONE);
        }

        // Category 112 feeds the reading badge.
        if (ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),112,1)>0){
            mRDoneC.setVisibility(View.VISIBLE);
            mRDone.setText(""+ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),112,1));
        }else {
            mRDoneC.setVisibility(View.GONE);
        }
        // Category 115 feeds the writing badge.
        if (ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),115,1)>0){
            mWDoneC.setVisibility(View.VISIBLE);
            mWDone.setText(""+ToeflDbManager.getExamNewInfoDbDoneCountByQCategory(getContext(),115,1));
        }else {
            mWDoneC.setVisibility(View.GONE);
        }
        // Called last, so every initData call, including those made after a sync ends, also
        // refreshes the server-driven header fields.
        loadData();
    }

    /**
     * Routes each registered view by its id; the setting of a target, the avatar and the name
     * depend on login state, and the other cases do not check it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A logged-in tap passes mTargetItem, which is still null if loadData has not yet
            // succeeded.
            case R.id.fragment_prictice_target_container:
                if (AccountUtil.isLogin(getContext())) {
                    SetTargetActivity.startActivity(context, mTargetItem);
                } else {
                    IntentManager.startLandingPageActivity(getContext());
                }
                break;
            case R.id.fragment_prictice_listen_container:
                IntentManager.startListeningModeSelectActivity(getContext());
                break;
            case R.id.fragment_prictice_speak_container:
                IntentManager.startSpeakListActivity(getContext());
                break;
            case R.id.fragment_prictice_read_container:
                IntentManager.startReadListActivity(getContext());
                break;
            case R.id.fragment_prictice_write_container:
                IntentManager.startWriteListActivity(getContext());
                break;
            case R.id.fragment_prictice_avater:
                if (!AccountUtil.isLogin(context)) {
                    IntentManager.startLandingPageActivity(getContext());
                } else {
                    IntentManager.startAccountInfoActivity(getActivity());
                }
                break;
            case R.id.fragment_prictice_name:
                if (!AccountUtil.isLogin(context)) {
                    IntentManager.startLandingPageActivity(getContext());
                } else {
                    IntentManager.startAccountInfoActivity(getActivity());
                }
                break;
            // The sync flow starts from a dialog decision, not from upData directly.
            case R.id.fragment_prictice_updata:
                showSyncDialog();
                break;
            case R.id.fragment_prictice_newword_book:
                NewWordNoteBookActivity.startActivity(context);
                break;
            // Sign-in is sent to the server; markCreate itself handles the logged-out case.
            case R.id.fragment_prictice_sign:
                markCreate();
                break;
            case R.id.fragment_prictice_guanggao_container:
                UIUtils.showToast("不知道往哪跳");
                break;
            // Hides the banner only until the next loadData response with non-empty content shows
            // it again.
            case R.id.fragment_prictice_guanggao_close:
                mGuangC.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rotates the icon about its own centre from 0 to 359 degrees once per 1000 ms, repeating
     * until it is cancelled. With fill-after off, the icon returns to its resting angle when the
     * animation is cleared.
     */
    private void creatAnimation() {
        animation = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setFillAfter(false);
    }

    /**
     * Has three paths. Logged out, it offers login. Logged in with no stored exam-sync time for
     * this uuid, it asks for confirmation first. Logged in with a stored time, it calls upData at
     * once. Only the exam key is checked, not the word or note keys.
     */
    private void showSyncDialog() {
        //判断用户是否登录
        if (AccountUtil.isLogin(getContext())) {
            //判断这个用户是否同步过数据
            if (TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_EXAM + AccountUtil.getUserInfo().uuid))) {
                //首次同步数据
                final CommonDialogView dialogView = new CommonDialogView(getContext(),
                        0,
                        "是否同步做题记录",
                        "首次同步可能花费您几十秒的时间",
                        "稍后同步", "立即同步");
                // Held in a local rather than the centerDialog field, so the button handlers below
                // dismiss it themselves before upData shows its own dialog.
                final CenterDialog centerDialog = new CenterDialog(getContext(), dialogView);
                centerDialog.show();
                // Left button only closes; right button closes and then starts the sync chain.
                dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                    @Override
                    public void onClickLeft() {
                        centerDialog.dismiss();
                    }

                    @Override
                    public void onClickRight() {
                        centerDialog.dismiss();
                        upData();

                    }
                });
            } else {
                //不是第一次同步
                upData();
            }
        } else {
            //用户未登录
            final CommonDialogView dialogView = new CommonDialogView(getContext(),
                    0,
                    "未登录状态下不保存学习记录",
                    "登录超能学帐号后，我会为你保存所有学习及做题记录",
                    "暂不登录", "立即登录");
            // Local dialog again; the right button closes it and opens the login page, and no sync
            // is started from this path.
            final CenterDialog centerDialog = new CenterDialog(getContext(), dialogView);
            centerDialog.show();

            // Neither button here touches the sync state or the animation.
            dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                @Override
                public void onClickLeft() {
                    centerDialog.dismiss();
                }

                @Override
                public void onClickRight() {
                    centerDialog.dismiss();
                    IntentManager.startLandingPageActivity(getContext());
                }
            });
        }
    }

    /**
     * Entry point of the chain, also reached from every retry button. It starts the spin and
     * replaces any dialog in the field with a progress dialog. It then gathers, uploads and merges
     * exam records on worker threads, and on success moves on to upDataWord.
     */
    private void upData() {
        mUpdata.startAnimation(animation);
        // Dismisses any dialog left from an earlier run before the field is overwritten, so it
        // does not stay on screen unreferenced.
        if (centerDialog != null) {
            centerDialog.dismiss();
        }
        CommonDialogView dialogView = new CommonDialogView(getContext(),
                R.mipmap.toast_tongbu_02,
                null,
                "同步数据中，请稍等...", null, null);
        // Unlike the result and retry dialogs, this progress dialog is built with an extra false
        // argument.
        centerDialog = new CenterDialog(getContext(), dialogView, false);
        centerDialog.show();
        // Database reads and request building run off the calling thread; the HTTP result comes
        // back through the callback below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records selected by their sync flag; each gets a fresh answer list loaded by its
                // own id, so the JSON carries each record with its answers.
                List<ExamNewInfoDb> infoDbs = ToeflDbManager.getExamNewInfoDbBySyncFlag(getContext());
                for (ExamNewInfoDb infoDb : infoDbs) {
                    infoDb.examNewAnswerList = new ArrayList<>();
                    infoDb.examNewAnswerList.addAll(ToeflDbManager.getExamNewAnswerDb(getContext(), infoDb.id));
                }
                // uploadDatas is the list serialized as the message part below. It holds only
                // this sync's records, not those of an earlier sync or failed attempt.
                uploadDatas.clear();
                // Serialized as the message field after the call below; clientType and ifAppData
                // are fixed values in all three sync steps.
                uploadDatas.addAll(infoDbs);
                // Each sync request starts from UrlParams' base parameters and adds form fields on
                // top.
                RequestParams params = new UrlParams().getUrlParams();
                // 设置请求参数
                params.addFormDataPart("message", JSONObject.toJSONString(uploadDatas));
                params.addFormDataPart("clientType", "3");
                // startTime is the last successful exam-sync time for this uuid, stored as a
                // millisecond string, or 0 if none is stored. A stored "12345" sends 12345, and a
                // non-numeric stored value makes Long.valueOf throw.
                if (!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_EXAM + AccountUtil.getUserInfo().uuid))) {
                    params.addFormDataPart("startTime", Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_EXAM + AccountUtil.getUserInfo().uuid)));
                } else {
                    params.addFormDataPart("startTime", 0);
                }
                // endTime is the current time; the window therefore runs from the last stored sync
                // time up to this moment.
                params.addFormDataPart("endTime", System.currentTimeMillis());
                params.addFormDataPart("ifAppData", 1);
                // Success handling starts another worker thread, because it replaces the local
                // table and queries the source database.
                HttpRequest.post(UrlConstants.SYNC_TOEFL_EXAMS, params, new BaseHttpRequestCallback<AnswerSyncDto>() {
                    @Override
                    protected void onSuccess(final AnswerSyncDto answerSyncDto) {
                        super.onSuccess(answerSyncDto);
                        //同步数据
                        //第一步，保存成功后，删除存储的记录
                        //第二步，将返回数据，存组到本地
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a non-empty server list replaces local data. It deletes all
                                // local exam records and inserts the returned ones. A null or
                                // empty list keeps local records and the stored time, and the
                                // chain still moves to words.
                                if (answerSyncDto.respObject.data != null && answerSyncDto.respObject.data.size() > 0) {
                                    ToeflDbManager.deleteExamNewInfoDbs(context);
                                    List<ExamNewInfoDb> examNewInfoDbs = answerSyncDto.respObject.data;
                                    // right_num is recomputed from the returned answers: isRight
                                    // values 1, 0 and 1 give right_num 2. question_num is the
                                    // number of page rows that the source database holds for that
                                    // qId.
                                    for (int i = 0; i < examNewInfoDbs.size(); i++) {
                                        int rightNum = 0;
                                        for (int j = 0; j < examNewInfoDbs.get(i).examNewAnswerList.size(); j++) {
                                            if (examNewInfoDbs.get(i).examNewAnswerList.get(j).isRight == 1) {
                                                rightNum++;
                                            }
                                        }
                                        examNewInfoDbs.get(i).right_num = rightNum;
                                        examNewInfoDbs.get(i).question_num = SourceDbManager.getQuestionPageDb(context, String.valueOf(examNewInfoDbs.get(i).qId)).size();
                                        //为题目类型赋值
                                        List<QuestionsDb> questionsDbs = SourceDbManager.getQuestionsDbByQID(context, String.valueOf(examNewInfoDbs.get(i).qId));
                                        // Category and topic come from the first QuestionsDb row
                                        // for the qId; with no row, both keep whatever the server
                                        // sent.
                                        if (questionsDbs.size() > 0) {
                                            examNewInfoDbs.get(i).QCategory = questionsDbs.get(0).QCategory;
                                            examNewInfoDbs.get(i).topicId = questionsDbs.get(0).topic;
                                        }
                                    }
                                    // The time is stored only after the insert, so a failure
                                    // before this line leaves the previous startTime for the next
                                    // attempt.
                                    ToeflDbManager.addExamNewInfoDbs(context, examNewInfoDbs);
                                    ACache.get(context).put(Constans.UPDATA_TIME_EXAM + AccountUtil.getUserInfo().uuid, String.valueOf(System.currentTimeMillis()));
                                }
                                // Runs after every successful exam response, whether or not it
                                // carried data.
                                upDataWord();
                            }
                        }).start();
                    }

                    // Shows a retry dialog after dismissing the progress dialog; both retry
                    // buttons restart at upData. It stops the spin and refreshes the screen
                    // through initData.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        centerDialog.dismiss();
                        CommonDialogView dialogView = new CommonDialogView(getContext(),
                                R.mipmap.toast_error_02,
                                null,
                                "同步失败", "稍后同步", "重试");
                        // Assigned to the field so the next upData or this dialog's own buttons
                        // dismiss this instance.
                        centerDialog = new CenterDialog(getContext(), dialogView);
                        dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                            @Override
                            public void onClickLeft() {
                                centerDialog.dismiss();
                            }

                            @Override
                            public void onClickRight() {
                                centerDialog.dismiss();
                                upData();
                            }
                        });
                        centerDialog.show();
                        animation.cancel();
                        mUpdata.clearAnimation();
                        initData();
                    }
                });
            }
        }).start();
    }

    /**
     * 上传生词本单词
     */
    private void upDataWord() {
        // Second step. It posts new-word records selected by sync flag, using a time window keyed
        // by UPDATA_TIME_WORD and the uuid, the same way the exam step does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new UrlParams().getUrlParams();
                // 设置请求参数
                params.addFormDataPart("message", JSONObject.toJSONString(ToeflDbManager.getNewWordDbBySyncFlag(getContext())));
                params.addFormDataPart("clientType", "3");
                // Same startTime rule as the exam step, read from the word key: a stored
                // millisecond string or 0.
                if (!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_WORD + AccountUtil.getUserInfo().uuid))) {
                    params.addFormDataPart("startTime", Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_WORD + AccountUtil.getUserInfo().uuid)));
                } else {
                    params.addFormDataPart("startTime", 0);
                }
                params.addFormDataPart("endTime", System.currentTimeMillis());
                params.addFormDataPart("ifAppData", 1);
                HttpRequest.post(UrlConstants.SYNC_NEW_WORD, params, new BaseHttpRequestCallback<NewWordSyncDto>() {
                    @Override
                    protected void onSuccess(final NewWordSyncDto wordSyncDto) {
                        super.onSuccess(wordSyncDto);
                        //同步数据
                        //第一步，保存成功后，删除存储的记录
                        //第二步，将返回数据，存组到本地
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty server list replaces all local new words and records
                                // the word-sync time; an empty one keeps them. Either way the
                                // chain continues to upDataNote.
                                if (wordSyncDto.respObject.data != null && wordSyncDto.respObject.data.size() > 0) {
                                    ToeflDbManager.deleteNewWordDbDbs(context);
                                    ToeflDbManager.addNewWordDbs(context, wordSyncDto.respObject.data);
                                    ACache.get(context).put(Constans.UPDATA_TIME_WORD + AccountUtil.getUserInfo().uuid, String.valueOf(System.currentTimeMillis()));
                                }
                                upDataNote();
                            }
                        }).start();
                    }

                    // Retry restarts the whole chain at upData, so exam records are sent again.
                    // Unlike the exam failure path, this one does not call initData.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        centerDialog.dismiss();
                        CommonDialogView dialogView = new CommonDialogView(getContext(),
                                R.mipmap.toast_error_02,
                                null,
                                "同步失败", "稍后同步", "重试");
                        centerDialog = new CenterDialog(getContext(), dialogView);
                        dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                            @Override
                            public void onClickLeft() {
                                centerDialog.dismiss();
                            }

                            @Override
                            public void onClickRight() {
                                centerDialog.dismiss();
                                upData();
                            }
                        });
                        centerDialog.show();
                        animation.cancel();
                        mUpdata.clearAnimation();
                    }
                });
            }
        }).start();

    }

    /**
     * 上传笔记
     */
    private void upDataNote() {
        // Final step. It posts note records selected by sync flag in a window keyed by
        // UPDATA_TIME_NOTE and the uuid, then ends the chain with a completion dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new UrlParams().getUrlParams();
                // 设置请求参数
                params.addFormDataPart("message", JSONObject.toJSONString(ToeflDbManager.getNoteBookDbBySyncFlag(getContext())));
                params.addFormDataPart("clientType", "3");
                // startTime follows the same rule as the other two steps, read from the note key.
                if (!TextUtils.isEmpty(ACache.get(context).getAsString(Constans.UPDATA_TIME_NOTE + AccountUtil.getUserInfo().uuid))) {
                    params.addFormDataPart("startTime", Long.valueOf(ACache.get(context).getAsString(Constans.UPDATA_TIME_NOTE + AccountUtil.getUserInfo().uuid)));
                } else {
                    params.addFormDataPart("startTime", 0);
                }
                params.addFormDataPart("endTime", System.currentTimeMillis());
                params.addFormDataPart("ifAppData", 1);
                HttpRequest.post(UrlConstants.SYNC_NOTE_BOOK, params, new BaseHttpRequestCallback<NoteBookSyncDto>() {
                    @Override
                    protected void onSuccess(final NoteBookSyncDto noteBookSyncDto) {
                        super.onSuccess(noteBookSyncDto);
                        //同步数据
                        //第一步，保存成功后，删除存储的记录
                        //第二步，将返回数据，存组到本地
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-empty list replaces all local notes and stores the
                                // note-sync time, the same rule as the other two steps.
                                if (noteBookSyncDto.respObject.data != null && noteBookSyncDto.respObject.data.size() > 0) {
                                    ToeflDbManager.deleteNoteBookDbs(context);
                                    ToeflDbManager.addNoteBookDbs(context, noteBookSyncDto.respObject.data);
                                    ACache.get(context).put(Constans.UPDATA_TIME_NOTE + AccountUtil.getUserInfo().uuid, String.valueOf(System.currentTimeMillis()));
                                }
                                // The completion dialog, animation and view refresh go through
                                // UIUtils.post rather than running directly on this worker thread.
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        centerDialog.dismiss();
                                        // Only the left button label is given, and both handlers
                                        // just dismiss, so the dialog serves only as a
                                        // confirmation.
                                        CommonDialogView dialogView = new CommonDialogView(getContext(),
                                                R.mipmap.toast_correctness_02,
                                                null,
                                                "同步完成", "关闭", null);
                                        centerDialog = new CenterDialog(getContext(), dialogView);
                                        dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                                            @Override
                                            public void onClickLeft() {
                                                centerDialog.dismiss();
                                            }

                                            @Override
                                            public void onClickRight() {
                                                centerDialog.dismiss();
                                            }
                                        });
                                        centerDialog.show();
                                        // Stops the spin and calls initData, so the badges reflect
                                        // the replaced local records and the header is fetched
                                        // again.
                                        animation.cancel();
                                        mUpdata.clearAnimation();
                                        initData();
                                    }
                                });
                            }
                        }).start();
                    }

                    // As with the other failures, retry restarts from upData, and this path leaves
                    // the screen as it is without an initData call.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                        centerDialog.dismiss();
                        CommonDialogView dialogView = new CommonDialogView(getContext(),
                                R.mipmap.toast_error_02,
                                null,
                                "同步失败", "稍后同步", "重试");
                        centerDialog = new CenterDialog(getContext(), dialogView);
                        dialogView.setOnViewClickListener(new CommonDialogView.Listener() {
                            @Override
                            public void onClickLeft() {
                                centerDialog.dismiss();
                            }

                            @Override
                            public void onClickRight() {
                                centerDialog.dismiss();
                                upData();
                            }
                        });
                        centerDialog.show();
                        animation.cancel();
                        mUpdata.clearAnimation();
                    }
                });
            }
        }).start();


    }

    //set index top content
    public void loadData() {
        // Posts only the base parameters; onResponse logs the raw body through Trace before
        // onSuccess receives the parsed MainIndexDto.
        RequestParams params = new UrlParams().getUrlParams();
        HttpRequest.post(UrlConstants.MAIN_INDEX, params, new BaseHttpRequestCallback<MainIndexDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(MainIndexDto resp) {
                super.onSuccess(resp);
                if (resp != null && resp.respObject != null) {
                    // A present target is kept in mTargetItem. Negative day counts show "--": -3
                    // shows "--" and 45 shows "45". With no target, both fields show "--" and
                    // mTargetItem keeps its previous value.
                    if (resp.respObject.target != null && !"".equals(resp.respObject.target)) {
                        mTargetItem = resp.respObject.target;
                        if (mTargetItem.getDateDays() < 0) {
                            mTargetDay.setText("--");
                        } else {
                            mTargetDay.setText(mTargetItem.getDateDays() + "");
                        }
                        mTargetScore.setText(mTargetItem.getTargetScore() + "");
                    } else {
                        mTargetDay.setText("--");
                        mTargetScore.setText("--");
                    }
                    // The banner is visible only while indexAm has non-empty content, which undoes
                    // an earlier tap on the close icon.
                    if(resp.respObject.indexAm != null && !TextUtils.isEmpty(resp.respObject.indexAm.content)){
                        mGuangC.setVisibility(View.VISIBLE);
                        IndexAmModel amModel = resp.respObject.indexAm;
                        mGuangT.setText(amModel.content);
                    }else{
                        mGuangC.setVisibility(View.GONE);
                    }
                    // A dayCount of 0 or less shows "--"; 7 shows "7".
                    if(resp.respObject.dayCount > 0){
                        mKeedDay.setText(resp.respObject.dayCount+"");
                    }else{
                        mKeedDay.setText("--");
                    }

                    // The label joins the sign-in text with markCount, for example a count of 5
                    // gives the count 5 inside it; when not marked it shows the unsigned text.
                    if(resp.respObject.isMark){
                        mSign.setText("签到"+resp.respObject.markCount+"天");
                    }else{
                        mSign.setText("未签到");
                    }
                }
            }

            // A failed request leaves every header view and mTargetItem as they were.
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }
        });
    }


    /**
     * Logged in, it posts sign-in type 0. A true result writes the returned count into the sign
     * label, and a false result shows the server's errorMsg. A null response or respObject changes
     * nothing. Logged out, it opens the login page instead.
     */
    private void markCreate(){
        if (AccountUtil.isLogin(context)) {
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("type", 0);
            // Only this log line carries the uuid after the URL; the request itself sends just the
            // base params and type.
            Trace.e(TAG,UrlConstants.MARK_CREATE+"?"+AccountUtil.getUserInfo().uuid);
            HttpRequest.post(UrlConstants.MARK_CREATE, params, new BaseHttpRequestCallback<IndexMarkDto>() {
                @Override
                protected void onSuccess(IndexMarkDto resp) {
                    super.onSuccess(resp);
                    if(resp != null && resp.respObject != null) {
                        if(resp.result) {
                            mSign.setText("签到" + resp.respObject.count+"天");
                        }else{
                            UIUtils.showToast(resp.errorMsg);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    // Transport failures surface the library's message as a toast, and the sign
                    // label keeps its previous text.
                    UIUtils.showToast(msg);
                }
            });
        } else {
            IntentManager.startLandingPageActivity(getContext());
        }
    }
}

/*
 * Shows the profile tab: the user's avatar, name and ID, exam date and target score, plus entry
 * points to other screens. Views are bound once in createView, and every onResume re-runs
 * initData. initData fills the header from the local account and preferences and, when logged in,
 * starts loadData to fetch the target from the server. A successful fetch overwrites the shown
 * date and score, writes non-empty values back to preferences, and keeps the returned TargetModel
 * for the target and exam-date click handlers. Several handlers send a logged-out user to the
 * landing page instead of the requested screen.
 */
package com.solverix.toefl.fragment.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.activity.my.AboutActivity;
import com.solverix.toefl.activity.my.FavariteActivity;
import com.solverix.toefl.activity.my.FeedbackActivity;
import com.solverix.toefl.activity.my.LearningPathActivity;
import com.solverix.toefl.activity.my.MessageActivity;
import com.solverix.toefl.activity.my.NewWordNoteBookActivity;
import com.solverix.toefl.activity.my.NoteBookActivity;
import com.solverix.toefl.activity.my.OfflineManagerActivity;
import com.solverix.toefl.activity.my.SetTargetActivity;
import com.solverix.toefl.activity.my.SettingActivity;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.event.ShareEvent;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.TargetModel;
import com.solverix.toefl.model.net.TargetDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.GlideUtils;
import com.solverix.toefl.utils.ToelfPreferences;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 我
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.iv_user_icon)
    ImageView mUserIcon;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_no_login)
    TextView tv_no_login;
    @BindView(R.id.tv_target)
    TextView tv_target;
    @BindView(R.id.tv_exam_time)
    TextView tv_exam_time;

    /**
     * Holds the binding made in initViews; released in onDestroyView so the fragment stops
     * referencing widgets of a destroyed view.
     */
    private Unbinder mUnbinder;
    /**
     * Exam date last shown: read from preferences in initData, then replaced by the server value
     * in loadData; empty means no date is set.
     */
    private String mExamTime = "";
    /**
     * Target from the latest successful loadData, handed to SetTargetActivity; it stays null until
     * such a response arrives.
     */
    private TargetModel mTargetItem;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        view = inflater.inflate(R.layout.fragment_mine, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the header follows the current login
        // state and stored target each time the tab is shown again.
        initData();
    }

    private void initViews(View view) {
        mUnbinder = ButterKnife.bind(this, view);
    }

    private void initData() {
        if (AccountUtil.isLogin(context)) {
            // The request starts before the local values below are drawn; its callback runs later
            // and may overwrite the date and score lines.
            loadData();
            tv_name.setText(AccountUtil.getUserInfo().name);
            tv_id.setText("ID:" + AccountUtil.getUserInfo().userId);

            mExamTime = ToelfPreferences.getInstance().getExamTime();
            // An empty stored date shows the prompt text; otherwise the date is passed as the
            // argument of the exam_time string resource.
            if (TextUtils.isEmpty(mExamTime)) {
                tv_exam_time.setText("设置考试日期");
            } else {
                tv_exam_time.setText(getString(R.string.exam_time, mExamTime));
            }

            int targetScore = ToelfPreferences.getInstance().getExamTargetScore();
            // Zero counts as no target: a stored 0 shows the prompt, while 100 shows the label
            // ending in 100 分.
            if (targetScore != 0) {
                tv_target.setText("目标  |  " + targetScore + " 分");
            } else {
                tv_target.setText("设置目标分数");
            }
            tv_name.setVisibility(View.VISIBLE);
            tv_id.setVisibility(View.VISIBLE);
            tv_no_login.setVisibility(View.GONE);

            String photoUrl = AccountUtil.getUserInfo().photo;
            // Falls back to the default avatar, which is also the placeholder while a remote photo
            // loads.
            if (!TextUtils.isEmpty(photoUrl)) {
                GlideUtils.loadCircle(context, photoUrl, R.mipmap.img_defaut_avater, mUserIcon);
            } else {
                GlideUtils.loadCircle(context, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, mUserIcon);
            }
        } else {
            // Logged-out state resets every header field, so values from an earlier session do not
            // stay on screen after logout.
            GlideUtils.loadCircle(context, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, mUserIcon);

            tv_name.setVisibility(View.GONE);
            tv_id.setVisibility(View.GONE);
            tv_no_login.setVisibility(View.VISIBLE);
            tv_exam_time.setText("设置考试日期");
            tv_target.setText("设置目标分数");
        }
        // The listener is set again on each initData call and checks login at click time, not the
        // state seen when it was set.
        mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountUtil.isLogin(context)) {
                    IntentManager.startLandingPageActivity(getContext());
                } else {
                    IntentManager.startAccountInfoActivity(getActivity());
                }
            }
        });
    }

    @OnClick(R.id.tv_no_login)
    void noLoginClicked() {
        IntentManager.startLandingPageActivity(context);
    }

    /**
     * 设置目标分数
     */
    @OnClick(R.id.tv_target)
    void setTarget() {
        if (AccountUtil.isLogin(context)) {
            SetTargetActivity.startActivity(context,mTargetItem);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 打开消息界面
     */
    @OnClick(R.id.rl_message)
    void gotoMessageActivity() {
        if (AccountUtil.isLogin(context)) {
            MessageActivity.startActivity(context);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 离线专区
     */
    @OnClick(R.id.rl_offline_manager)
    void gotoOfflineManagerActivity() {
        // Opens without a login check, unlike the gated entries.
        OfflineManagerActivity.startActivity(context);
    }

    /**
     * 设置
     */
    @OnClick(R.id.rl_setting)
    void gotoSettingActivity() {
        if (AccountUtil.isLogin(context)) {
            SettingActivity.startActivity(context);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.rl_about)
    void gotoAboutActivity() {
        // The About screen is given a fixed page address from Constans.
        AboutActivity.startActivity(context, Constans.ABOUT_US_URL);
    }

    /**
     * 生词本
     */
    @OnClick(R.id.ll_new_word_notebook)
    void gotoNewWordNoteBookActivity() {
        NewWordNoteBookActivity.startActivity(context);
    }

    /**
     * 学习路径
     */
    @OnClick(R.id.ll_leaning_path)
    void gotoLearningPathActivity() {
        if (AccountUtil.isLogin(context)) {
            LearningPathActivity.startActivity(context);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 收藏
     */
    @OnClick(R.id.ll_favarite)
    void gotoFavariteActivity() {
        if (AccountUtil.isLogin(context)) {
            FavariteActivity.startActivity(context);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 笔记
     */
    @OnClick(R.id.ll_notebook)
    void gotoNoteBookActivity() {
        NoteBookActivity.startActivity(context);
    }

    /**
     * 反馈
     */
    @OnClick(R.id.rl_feedback)
    void gotoFeedbackActivity() {
        if (AccountUtil.isLogin(context)) {
            FeedbackActivity.startActivity(context);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    /**
     * 分享
     */
    @OnClick(R.id.rl_share)
    void doShare() {
        ShareEvent shareItem = new ShareEvent();
        shareItem.setTitle("托福提分利器—托福超能学");
        shareItem.setDescription("超好用的托福TPO真题练习APP，生词、真题一网打尽，高效练习，迅速提分，早日与托福考试说分手。");
        shareItem.setActionUrl("https://www.learning-app.example/app/toefl.html");
        // Only posts the share content on the default EventBus; whatever is subscribed to
        // ShareEvent presents it.
        EventBus.getDefault().post(shareItem);
    }

    @OnClick(R.id.tv_exam_time)
    void setExameDate() {
        if (AccountUtil.isLogin(context)) {
            // Opens the same screen, with the same TargetModel, as tapping the target score.
            SetTargetActivity.startActivity(context,mTargetItem);
        } else {
            IntentManager.startLandingPageActivity(context);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if createView never ran for this instance.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    public void loadData() {
        // Request parameters come from UrlParams; the log line below prints the endpoint with the
        // user's uuid.
        RequestParams params = new UrlParams().getUrlParams();
        Trace.e(TAG, UrlConstants.GET_TARGET + "?" + AccountUtil.getUserInfo().uuid);
        HttpRequest.post(UrlConstants.GET_TARGET, params, new BaseHttpRequestCallback<TargetDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(TargetDto resp) {
                super.onSuccess(resp);
                // getView guards against a response that arrives after the view is gone; the other
                // checks drop empty or partial responses before any widget is touched.
                if ((getView() != null) && (resp != null) && (resp.respObject != null) && (resp.respObject.target != null) && (!"".equals(resp.respObject.target))) {
                    mTargetItem = resp.respObject.target;
                    mExamTime = mTargetItem.getTargetDate();
                    if (TextUtils.isEmpty(mExamTime)) {
                        tv_exam_time.setText("设置考试日期");
                    } else {
                        // Only a non-empty date is saved, so an empty server date leaves the
                        // stored one for the next initData while the screen shows the prompt now.
                        ToelfPreferences.getInstance().setExamTime(mExamTime);
                        tv_exam_time.setText(getString(R.string.exam_time, mExamTime));
                    }

                    int targetScore = mTargetItem.getTargetScore();
                    if (targetScore != 0) {
                        // Likewise a server score of 0 is not saved, so the stored score survives
                        // even though the prompt is shown.
                        ToelfPreferences.getInstance().setExamTargetScore(targetScore);
                        tv_target.setText("目标  |  " + targetScore + " 分");
                    } else {
                        tv_target.setText("设置目标分数");
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Failures are reported only as a toast with the callback's message; the widgets
                // keep the values drawn by initData.
                UIUtils.showToast(msg);
            }
        });
    }
}

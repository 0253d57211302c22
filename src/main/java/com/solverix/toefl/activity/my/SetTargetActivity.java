/*
 * Lets the user choose a school stage, a planned exam date and target scores, then posts them to
 * the SET_TARGET endpoint. The TargetModel passed in the intent, or a fresh one with stage 1, is
 * the shared state. The radio group writes its schoolMomentType, SetTargetScoreActivity sends back
 * an updated copy through onActivityResult, and updateTarget copies the date parts into it. The
 * stored exam time and target score are read from ToelfPreferences to fill the labels and written
 * back when the server confirms. needWarn records unsaved edits so that leaving by the back button
 * asks first.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.dialog.WarnDialog;
import com.solverix.toefl.model.TargetModel;
import com.solverix.toefl.model.net.TargetDto;
import com.solverix.toefl.utils.ToelfPreferences;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.CustomDatePicker;

import java.util.Date;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 设置目标
 */
public class SetTargetActivity extends BaseActivity {

  /**
   * Request code for the score page, matched in onActivityResult so that only that page's result
   * is applied.
   */
  private static final int REQUESTCODE = 1000;
  @BindView(R.id.iv_top_back) ImageView iv_top_back;
  @BindView(R.id.rg_grade) RadioGroup mRadioGroup;
  @BindView(R.id.tv_exam_time) TextView tv_exam_time;
  @BindView(R.id.tv_target_score) TextView tv_target_score;
  @BindView(R.id.tv_save) TextView tv_save;
  @BindView(R.id.rootview) View rootview;

  private TargetModel mTargetItem;
  private CustomDatePicker mDatePicker;
  private String mExamTime = "";
  private WarnDialog mSuccessDialog;
  private Unbinder mUnbinder;

  /**
   * Set to true by picking a date or returning from the score page, and cleared after a successful
   * save; backClick reads it to decide whether to ask.
   */
  private boolean needWarn = false;
  private MaterialDialog mWarnDialog;

  /**
   * item may be null; initializeData then creates a default model with stage 1.
   */
  public static void startActivity(Context ctx, TargetModel item) {
    Intent intent = new Intent(ctx, SetTargetActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("TargetModel", item);
    intent.putExtras(bundle);

    ctx.startActivity(intent);
  }

  @Override protected void setContentView() {
    setContentView(R.layout.activity_set_target);
    mUnbinder = ButterKnife.bind(this);
  }

  @Override protected void initializeView() {
    initDatePicker();
    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // A check change can arrive while mTargetItem is still unset, so a blank model is made
        // before writing the stage.
        if (mTargetItem == null) {
          mTargetItem = new TargetModel();
        }

        // Maps the three buttons to stage 0, 1 and 2; any other id leaves the stored stage as it
        // was.
        switch (checkedId) {
          case R.id.rb_gaozhong:
            mTargetItem.schoolMomentType = 0;
            break;
          case R.id.rb_benke:
            mTargetItem.schoolMomentType = 1;
            break;
          case R.id.rb_yanjiushen:
            mTargetItem.schoolMomentType = 2;
            break;
        }
      }
    });
  }

  @Override protected void initializeData() {
    mTargetItem = (TargetModel) getIntent().getSerializableExtra("TargetModel");
    if (mTargetItem == null) {
      mTargetItem = new TargetModel();
      // Stage 1 picks the second radio button in the selection step below.
      mTargetItem.schoolMomentType = 1;
    }
    // 获取本地保存的 设置的考试时间
    String examTime = ToelfPreferences.getInstance().getExamTime();

    // Only a non-empty stored time replaces mExamTime and the label; otherwise the date already
    // shown stays.
    if (!TextUtils.isEmpty(examTime)) {
      mExamTime = examTime;
      tv_exam_time.setText(mExamTime);
    }

    // 本地设置 目标分数
    int targetScore = ToelfPreferences.getInstance().getExamTargetScore();

    // A stored score of 0 counts as never set, so the label keeps its layout text.
    if (targetScore != 0) {
      tv_target_score.setText(getString(R.string.target_score, targetScore));
    }

    // 选中之前设置的 选项
    if (mRadioGroup.getChildCount() > mTargetItem.schoolMomentType) {
      RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(mTargetItem.schoolMomentType);
      if (radioButton != null) radioButton.setChecked(true);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other result, such as the score page closing without a confirmed choice, leaves the
    // model and label untouched.
    if (RESULT_OK == resultCode && REQUESTCODE == requestCode) {
      needWarn = true;
      int score = data.getIntExtra("score", 1);
      // The returned model replaces the current one whole. It began as a copy of this model, so it
      // still carries the selected stage.
      mTargetItem = (TargetModel) data.getSerializableExtra("TargetModel");
      // 本地设置 目标分数
      tv_target_score.setText(getString(R.string.target_score, score));
      // The score is stored locally at once, before the user presses save.
      ToelfPreferences.getInstance().setExamTargetScore(score);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * 设置计划考试日期
   */
  @OnClick(R.id.rl_plan_exam_time) void setExameDate() {
    // With no date yet, the picker opens on today, formatted with sdf1 like every other value of
    // mExamTime.
    if (TextUtils.isEmpty(mExamTime)) {
      mExamTime = CustomDatePicker.sdf1.format(new Date());
    }
    mDatePicker.show(mExamTime);
  }

  /**
   * 设置目标分数
   */
  @OnClick(R.id.rl_set_score) void setExameScore() {
    // Passes the current model so the score page starts from the values already chosen.
    SetTargetScoreActivity.startActivityResult(this, REQUESTCODE, mTargetItem);
  }

  private void initDatePicker() {
    mExamTime = CustomDatePicker.sdf1.format(new Date());
    tv_exam_time.setText(mExamTime);

    // Each pick counts as an unsaved change and replaces both mExamTime and the label.
    mDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
      @Override public void handle(String time) { // 回调接口，获得选中的时间
        needWarn = true;
        mExamTime = time;
        tv_exam_time.setText(mExamTime);
      }
    }, CustomDatePicker.getStartTimeSDF1(), CustomDatePicker.getEndTimeSDF1());

    // Only the date is picked and the wheels stop at their ends instead of wrapping.
    mDatePicker.showSpecificTime(false); // 不显示时和分
    mDatePicker.setIsLoop(false); // 不允许循环滚动
  }

  /*********************
   * 功能描述：点击后退按钮，有未保存的修改时提示，否则finish页面
   **********************/
  @OnClick(R.id.ll_top_back) void backClick() {
    if (needWarn) {
      showWarnDialog();
    } else {
      finish();
    }
  }

  /**
   * 返回时提示框
   */
  private void showWarnDialog() {
    // The dialog is built once and reused; confirming dismisses it and finishes the page, while
    // cancelling only dismisses it.
    if (mWarnDialog == null) {
      mWarnDialog =
          new MaterialDialog(this).setTitle("提示")
              .setMessage("您设置的内容还未保存，确定离开？")
              .setPositiveButton("确定", new View.OnClickListener() {
                @Override public void onClick(View v) { // 确定离开
                  mWarnDialog.dismiss();
                  finish();
                }
              })
              .setNegativeButton("取消", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  mWarnDialog.dismiss();
                }
              });
    }
    mWarnDialog.show();
  }

  /**
   * 保存
   */
  @OnClick(R.id.tv_save) void doSave() {
    updateTarget();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (mUnbinder != null) mUnbinder.unbind();
    // Also closes the loading dialog opened by updateTarget in case the page goes away before the
    // request answers.
    LodDialogClass.closeLodDialog();
    if (mDatePicker != null) {
      mDatePicker = null;
    }

    if (mWarnDialog != null) {
      mWarnDialog.dismiss();
      mWarnDialog = null;
    }

    if (mSuccessDialog != null) {
      mSuccessDialog.dismiss();
      mSuccessDialog = null;
    }
  }

  /**
   * 提交用户的目标信息，成功后保存到本地
   */
  public void updateTarget() {
    // Both checks run before the loading dialog appears, so an early return leaves nothing to
    // close.
    if (TextUtils.isEmpty(mExamTime)) {
      UIUtils.showToast("请设置考试时间");
      return;
    }

    if (mTargetItem == null) {
      UIUtils.showToast("请设置目标分数");
      return;
    }
    // onSuccess and onFailure each close this dialog on every branch.
    LodDialogClass.showLodDialog(this);
    if (!TextUtils.isEmpty(mExamTime)) {
      // A string with exactly three '-'-separated parts gives year, month and day in that order.
      // Any other shape keeps the model's earlier year, month and day.
      String[] timeStr = mExamTime.split("-");
      if (timeStr.length == 3) {
        String year = timeStr[0];
        String month = timeStr[1];
        String day = timeStr[2];
        mTargetItem.day = day;
        mTargetItem.month = month;
        mTargetItem.year = year;
      }
    }

    // Common parameters come from UrlParams. The total is sent as "mark" using getTargetScore,
    // followed by the section scores, exam type and date parts.
    RequestParams params = new UrlParams().getUrlParams();
    params.addFormDataPart("schoolMomentType", mTargetItem.schoolMomentType);
    params.addFormDataPart("mark", mTargetItem.getTargetScore());
    params.addFormDataPart("listen", mTargetItem.listen);
    params.addFormDataPart("speak", mTargetItem.speak);
    params.addFormDataPart("read", mTargetItem.read);
    params.addFormDataPart("write", mTargetItem.write);
    params.addFormDataPart("examType", mTargetItem.examType);

    params.addFormDataPart("year", mTargetItem.year);
    params.addFormDataPart("month", mTargetItem.month);
    params.addFormDataPart("day", mTargetItem.day);

    Trace.e(TAG, UrlConstants.SET_TARGET + "?" + params);
    HttpRequest.post(UrlConstants.SET_TARGET, params, new BaseHttpRequestCallback<TargetDto>() {
      @Override public void onResponse(Response httpResponse, String response, Headers headers) {
        super.onResponse(httpResponse, response, headers);
        Trace.e(TAG, response);
      }

      @Override protected void onSuccess(TargetDto resp) {
        super.onSuccess(resp);
        // An empty body or respObject only closes the loading dialog: no message is shown, and
        // needWarn keeps its value.
        if (resp == null || resp.respObject == null) {
          LodDialogClass.closeLodDialog();
          return;
        }
        needWarn = false;
        LodDialogClass.closeLodDialog();
        // A page the user has already left can show no dialog.
        if (!isFinishing()) {
          showSuccessDialog();
        }
        // 将目标 保存在本地
        ToelfPreferences.getInstance().setExamTime(mExamTime);
        mTargetItem.examTime = mExamTime;
        int targetScore = mTargetItem.getTargetScore();
        ToelfPreferences.getInstance().setExamTargetScore(targetScore);
      }

      @Override public void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);

        LodDialogClass.closeLodDialog();
        // Shows the server's message as a toast and keeps needWarn, so leaving still asks.
        UIUtils.showToast(msg);
      }
    });
  }

  private void showSuccessDialog() {
    // Built once; its button dismisses it and finishes the page.
    if (mSuccessDialog == null) {
      mSuccessDialog = new WarnDialog(this, new WarnDialog.WarnDialogListener() {
        @Override public void onClick() {
          mSuccessDialog.dismiss();
          finish();
        }
      });
    }
    if (mSuccessDialog != null) {
      mSuccessDialog.show();
    }
  }
}

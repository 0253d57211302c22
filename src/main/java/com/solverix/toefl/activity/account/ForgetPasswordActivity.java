/*
 * Resets a forgotten or changed password for a phone account in two steps. First the user requests
 * an SMS code, then submits phone, code and new password, and a successful reply is saved as the
 * logged-in account. Tapping the code button runs getRegCode, which validates the phone and asks
 * SmsUtil to send a code; only a successful send starts the 60-second countdown that mHandler
 * drives once per second, tracked by both canClickAble and the button's enabled state. The submit
 * button runs login_btn_Click, which validates every field, posts the form and hands the parsed
 * reply to setLoginState.
 */
package com.solverix.toefl.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.manager.ActivityStackManager;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.model.net.SmsSendDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;
import com.solverix.toefl.utils.SmsUtil;
import com.solverix.toefl.utils.StringUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;

import okhttp3.Headers;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_arrow;
    private ImageView iv_eye;
    /**
     * Mirrors whether the password is shown as plain text; onClick flips it together with the
     * transformation method and the icon, so the three must stay in step.
     */
    private boolean eyeOpen = false;
    private TextView tv_login;
    private EditText edt_sms_code;
    private TextView tv_phone_country;
    private EditText username;
    private TextView tv_get_sms_code;
    private RelativeLayout rl_phone;
    private EditText password;
    /**
     * Gates the code button in onClick. It is set false while a countdown runs and back to true
     * when the countdown ends or a send fails, so a tap mid-countdown does nothing.
     */
    private boolean canClickAble = true;

    /**
     * Read from the "modify" intent extra; it only picks the toolbar title and button label, and
     * both modes submit the same reset request.
     */
    private boolean modify;

    /**
     * Seconds left on the resend countdown; the handler shows the value before decrementing it and
     * restores 60 once it drops below zero.
     */
    private int countDownSecond = 60;
    /**
     * Reschedules itself every second while MSG_ID_DEFAULT ticks remain; setGetCodeState posts the
     * first tick.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ID_DEFAULT:
                    if (tv_get_sms_code != null) {
                        // Post-decrement shows the current value, then counts down: starting at 60
                        // the label reads 60, 59 and so on, on successive ticks.
                        String codeContent = String.format(UIUtils.getString(R.string.verificationcode_post_reset), countDownSecond--);
                        tv_get_sms_code.setText(codeContent);
                        // After the tick that prints 0 the counter is -1, so the else branch
                        // resets it and overwrites that 0 with the resend text in the same pass;
                        // the user sees 60 down to 1, then the resend label.
                        if (countDownSecond >= 0) {
                            canClickAble = false;
                            // Removing pending messages first keeps at most one tick queued, so a
                            // repeated start does not make the timer run faster.
                            mHandler.removeMessages(MSG_ID_DEFAULT);
                            mHandler.sendEmptyMessageDelayed(MSG_ID_DEFAULT, 1000);
                        } else {
                            // Resetting to 60 prepares the next countdown, and the button is
                            // re-enabled and unlocked together.
                            countDownSecond = 60;
                            tv_get_sms_code.setEnabled(true);
                            canClickAble = true;
                            tv_get_sms_code.setText(getResources().getString(R.string.verificationcode_repost));
                        }
                    }
                    break;
                case 1:
                    Object content = msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    public static final int MSG_ID_DEFAULT = 0x000;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    protected void initializeView() {
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_phone.setOnClickListener(this);

        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_phone_country = (TextView) findViewById(R.id.tv_phone_country);

        username = (EditText) findViewById(R.id.username);
        edt_sms_code = (EditText) findViewById(R.id.edt_sms_code);

        tv_get_sms_code = (TextView) findViewById(R.id.tv_get_sms_code);
        tv_get_sms_code.setOnClickListener(this);

        password = (EditText) findViewById(R.id.password);

        iv_eye = (ImageView) findViewById(R.id.iv_eye);

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        // Starts masked, which matches eyeOpen being false and the hide icon set below.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_eye.setBackgroundResource(R.mipmap.ic_hide);
        iv_eye.setOnClickListener(this);
        eyeOpen = false;
    }

    @Override
    protected void initializeData() {
        modify = getIntent().getBooleanExtra("modify", false);
        if (modify) {
            tv_login.setText("修改密码");
            // In both modes the toolbar back icon closes only this activity through
            // ActivityStackManager.
            initToolBarLeftImg("修改密码", R.mipmap.ic_balck_back, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityStackManager.getInstance().finishActivity(ForgetPasswordActivity.class);
                }
            });
        } else {
            tv_login.setText("重设密码并登陆");
            initToolBarLeftImg("忘记密码", R.mipmap.ic_balck_back, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityStackManager.getInstance().finishActivity(ForgetPasswordActivity.class);
                }
            });
        }
    }

    /**
     * Called from getRegCode after a successful send. It disables the code button at once and
     * schedules the first tick one second later, so the label keeps its old text until then.
     */
    public void setGetCodeState() {
        mHandler.removeMessages(MSG_ID_DEFAULT);
        mHandler.sendEmptyMessageDelayed(MSG_ID_DEFAULT, 1000);
        tv_get_sms_code.setEnabled(false);
        canClickAble = false;
    }

    /**
     * Undoes a failed send by unlocking the phone field and the code button; no countdown starts,
     * so the user can retry right away.
     */
    private void getRegisterFailure() {
        username.setEnabled(true);
        canClickAble = true;
    }

    private String mPhone;

    /**
     * Validates the trimmed phone in order, empty and then format, showing one toast and stopping
     * at the first problem; only a valid number reaches SmsUtil.
     */
    private void getRegCode() {
        mPhone = username.getText().toString().trim();
        if (StringUtils.isEmpty(mPhone)) {
            UIUtils.showToast("手机号不能为空!");
        } else if (!StringUtil.isPhone(mPhone)) {
            UIUtils.showToast("手机号格式不正确!");
        } else {
            SmsUtil.sendLoginSms(ForgetPasswordActivity.this, mPhone, 2, new SmsUtil.SendSmsCallBack() {
                @Override
                public void sendLoginSmsCallBack(SmsSendDto status) {
                    // status.result decides the outcome: success locks the button into the
                    // countdown, and anything else unlocks it for another try.
                    if (status.result) {
                        username.setEnabled(true);
                        setGetCodeState();
                    } else {
                        getRegisterFailure();
                    }
                }
            });
        }
    }

    /**
     * Filled by login_btn_Click from the form on each submit, so they hold the last attempted
     * values.
     */
    String phoneNo = "";
    String pwd = "";

    /**
     * Checks fields in a fixed order (phone empty, phone format, code empty, password empty,
     * password length) and shows only the first failing message. A request is built only after
     * every check passes.
     */
    private void login_btn_Click() {
        phoneNo = username.getText().toString().trim();
        String valCode = edt_sms_code.getText().toString().trim();
        pwd = password.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNo)) {
            UIUtils.showToast("手机号不能为空!");

        } else if (!StringUtil.isPhone(phoneNo)) {
            UIUtils.showToast("手机号格式不正确!");

        } else if (StringUtils.isEmpty(valCode)) {
            UIUtils.showToast("验证码不能为空!");
        } else if (StringUtils.isEmpty(pwd)) {
            UIUtils.showToast("密码不能为空!");

        } else if (pwd.trim().length() < 6 || pwd.trim().length() > 16) {
            UIUtils.showToast(UIUtils.getString(R.string.login_phone_edit_pwd_hint));
        } else {
            // Starts from the UrlParams base parameters and adds the three form fields; the
            // password goes through MD5.md5_32, so the typed text is never placed in the form.
            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("phoneNo", phoneNo);//手机号码
            params.addFormDataPart("valCode", valCode);//验证码
            params.addFormDataPart("pwd", MD5.md5_32(pwd));//密码

            Trace.d("USER_RE_PWD", UrlConstants.USER_RE_PWD);

            HttpRequest.post(UrlConstants.USER_RE_PWD, params, new BaseHttpRequestCallback<LoginDto>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The busy dialog opens when the request starts and is closed in onResponse
                    // and again in onFailure, so both outcomes dismiss it.
                    LodDialogClass.showLodDialog(ForgetPasswordActivity.this, "登录中...");
                }

                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);
                    Trace.d("USER_RE_PWD", response);
                    LodDialogClass.closeLodDialog();
                }

                @Override
                protected void onSuccess(LoginDto resp) {
                    super.onSuccess(resp);
                    // A parsed reply can still report a failed reset; setLoginState checks its
                    // result flag before saving anything.
                    setLoginState(resp);
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    LodDialogClass.closeLodDialog();
                    UIUtils.showToast(UIUtils.getString(R.string.error_net_work));
                }
            });
        }
    }

    private void phoneLogin(String phoneNo, String pwd) {
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("phoneNo", phoneNo);
        params.addFormDataPart("pwd", MD5.md5_32(pwd));

        Trace.d("USER_LOGIN_PHONE", UrlConstants.USER_LOGIN_PHONE);

        HttpRequest.post(UrlConstants.USER_LOGIN_PHONE, params, new BaseHttpRequestCallback<LoginDto>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.d("USER_LOGIN_PHONE", response);
            }

            @Override
            protected void onSuccess(LoginDto resp) {
                super.onSuccess(resp);
                setLoginState(resp);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                UIUtils.showToast(UIUtils.getString(R.string.error_net_work));
            }
        });
    }

    /**
     * On a true result the whole reply is turned into JSON with Gson and stored through
     * AccountUtil, and loginSuccess runs only when that save returns true. An exception is printed
     * and swallowed, leaving the screen as it is, while a false result shows the server's
     * errorMsg.
     */
    private void setLoginState(LoginDto resp) {
        if (resp.result) {
            Gson gson = new Gson();
            String content = gson.toJson(resp);
            try {
                if (AccountUtil.saveLoginuserDto(content, ForgetPasswordActivity.this)) {
                    AccountUtil.loginSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UIUtils.showToast(resp.errorMsg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_sms_code:
                // Taps are ignored while canClickAble is false, that is, during a countdown or
                // before it is unlocked again.
                if (canClickAble) {
                    getRegCode();
                }
                break;
            case R.id.iv_eye:
                if (eyeOpen) {
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.ic_hide);
                    eyeOpen = false;
                } else {
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eye.setBackgroundResource(R.mipmap.ic_show);
                    eyeOpen = true;
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of any text.
                String pwd = password.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    password.setSelection(pwd.length());
                break;
            case R.id.tv_login://找回密码
                login_btn_Click();
                break;
            default:
                break;
        }
    }
}

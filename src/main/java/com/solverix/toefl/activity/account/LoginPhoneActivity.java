/*
 * Signs a user in with phone number and password and links to the SMS-code login and password
 * reset screens. initializeView builds the toolbar, masks the password and wires the buttons.
 * onClick routes taps, and the login button goes through phoneLogin, which validates the fields,
 * posts the form and passes a parsed reply to setLoginState. A successful reply is stored as JSON
 * through AccountUtil before loginSuccess is called, and the eye icon toggles password visibility,
 * with eyeOpen tracking the current state.
 */
package com.solverix.toefl.activity.account;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MD5;
import com.solverix.toefl.utils.StringUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;

import okhttp3.Headers;
import okhttp3.Response;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_login;
    private EditText username;
    private EditText password;
    private ImageView iv_eye;
    /**
     * Tracks whether the password is visible; onClick switches the icon and transformation method
     * with it, and they must agree with it.
     */
    private boolean eyeOpen = false;
    private TextView tv_sms_login;
    private TextView tv_forget_pwd;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login_phone);
    }

    @Override
    protected void initializeView() {
        // The toolbar back icon closes this activity through ActivityStackManager rather than by
        // calling finish directly.
        initToolBarLeftImg("登录", R.mipmap.ic_balck_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityStackManager.getInstance().finishActivity(LoginPhoneActivity.class);

            }
        });
        username = (EditText) findViewById(R.id.username);

        password = (EditText) findViewById(R.id.password);

        // Starts masked so that the field, the hide icon and eyeOpen being false all agree at
        // launch.
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        iv_eye.setBackgroundResource(R.mipmap.ic_hide);
        iv_eye.setOnClickListener(this);
        eyeOpen = false;

        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_sms_login = (TextView) findViewById(R.id.tv_sms_login);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);

        tv_login.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Checks phone empty, phone format, then password empty, stopping at the first problem with
     * one toast. There is no length rule here, so any non-empty trimmed password is sent.
     */
    private void phoneLogin() {
        String phoneNo = username.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        if (StringUtils.isEmpty(phoneNo)) {
            UIUtils.showToast("手机号不能为空!");
        } else if (!StringUtil.isPhone(phoneNo)) {
            UIUtils.showToast("手机号格式不正确!");
        } else if (StringUtils.isEmpty(pwd)) {
            UIUtils.showToast("密码不能为空!");
        } else {

            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("phoneNo", phoneNo);
            // The password is passed through MD5.md5_32 before it goes into the form, the same way
            // the reset screen sends it.
            params.addFormDataPart("pwd", MD5.md5_32(pwd));


            Trace.d("USER_LOGIN_PHONE", UrlConstants.USER_LOGIN_PHONE);

            HttpRequest.post(UrlConstants.USER_LOGIN_PHONE, params, new BaseHttpRequestCallback<LoginDto>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog opened here is closed in onResponse and in onFailure, so it does
                    // not stay up after either outcome.
                    LodDialogClass.showLodDialog(LoginPhoneActivity.this, "登录中...");

                }

                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);

                    Trace.d("USER_LOGIN_PHONE", response);
                    LodDialogClass.closeLodDialog();
                }

                @Override
                protected void onSuccess(LoginDto resp) {
                    super.onSuccess(resp);
                    // A parsed reply may still carry a false result; setLoginState decides between
                    // saving the account and showing errorMsg.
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

    /**
     * Saves the whole reply as JSON and calls loginSuccess only when the save returns true. Any
     * exception is printed and otherwise ignored, so the user stays on this screen with no
     * message.
     */
    private void setLoginState(LoginDto resp) {
        if (resp.result) {
            Gson gson = new Gson();
            String content = gson.toJson(resp);
            try {
                if (AccountUtil.saveLoginuserDto(content, LoginPhoneActivity.this)) {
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
                // Swapping the transformation method moves the cursor, so it is returned to the
                // end when there is text.
                String pwd = password.getText().toString();
                if (!TextUtils.isEmpty(pwd))
                    password.setSelection(pwd.length());
                break;
            case R.id.tv_login://登录
                phoneLogin();

                break;
            case R.id.tv_sms_login://短信登录
                IntentManager.startLoginSmsCodeActivity(LoginPhoneActivity.this);
                break;
            case R.id.tv_forget_pwd://忘记密码
                IntentManager.startForgetPasswordActivity(LoginPhoneActivity.this, false);
                break;
            default:
                break;
        }
    }
}

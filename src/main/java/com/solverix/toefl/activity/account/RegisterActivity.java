/*
 * Registers a new account from a phone number, an SMS code and a password. The code button checks
 * the number and asks SmsUtil for a code. A successful send starts a Handler countdown that
 * disables the button and relabels it every second until it can be pressed again. The register
 * button checks all three inputs, hashes the password with MD5 and posts the form. A true result
 * flag stores the returned LoginDto and signs the user in through AccountUtil. An eye icon toggles
 * whether the password is shown, and a protocol link opens AboutActivity with USER_PROTOCOL_URL.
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
import com.solverix.toefl.activity.my.AboutActivity;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.Constans;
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

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int MSG_ID_DEFAULT = 0;
	private TextView tv_get_sms_code;
	private RelativeLayout rl_phone;
	private ImageView iv_arrow;
	private TextView tv_phone_country;
	private EditText username, edt_sms_code, password;
	private TextView tv_login;
	private TextView tv_protocol;
	private ImageView iv_eye;
	private String mPhone;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initializeView() {
		initToolBarLeftImg("手机注册", R.mipmap.ic_balck_back,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ActivityStackManager.getInstance().finishActivity(
								RegisterActivity.class);
					}
				});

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
		tv_protocol = (TextView) findViewById(R.id.activity_register_user_protocol);

		tv_login.setOnClickListener(this);

		password.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		iv_eye.setBackgroundResource(R.mipmap.ic_hide);
		iv_eye.setOnClickListener(this);
		// Matches the hidden state just set on the field and icon, so the first eye tap switches
		// to shown.
		eyeOpen = false;
	}

	@Override
	protected void initializeData() {

		// Relies on initializeView having already assigned tv_protocol; called earlier, this would
		// throw a NullPointerException.
		tv_protocol.setOnClickListener(this);
	}

	/**
	 * Called only after a successful send. It disables and gates the button at once and schedules
	 * the first countdown tick one second later.
	 */
	public void setGetCodeState() {
		mHandler.removeMessages(MSG_ID_DEFAULT);
		mHandler.sendEmptyMessageDelayed(MSG_ID_DEFAULT, 1000);
		tv_get_sms_code.setEnabled(false);
		canClickAble = false;
	}

	/**
	 * Reopens the request gate so a failed send can be retried immediately.
	 */
	private void getRegisterFailure() {
		username.setEnabled(true);
		canClickAble = true;
	}

	private void getRegCode() {
		mPhone = username.getText().toString().trim();
		if (StringUtils.isEmpty(mPhone)) {
			UIUtils.showToast("手机号不能为空!");
			return;
		}

		if (!StringUtil.isPhone(mPhone)) {
			UIUtils.showToast("手机号格式不正确!");
			return;
		}

		// The type value 1 is passed through unchanged; this screen otherwise uses the same SMS
		// helper and callback flow as phone login.
		SmsUtil.sendLoginSms(this, mPhone, 1,
				new SmsUtil.SendSmsCallBack() {

					@Override
					public void sendLoginSmsCallBack(SmsSendDto status) {
						if (status.result) {
							username.setEnabled(true);
							setGetCodeState();
						} else {
							getRegisterFailure();
						}

					}
				});

	}

	/**
	 * 注册事件处理
	 */
	private void login_btn_Click() {
		String phoneNo = username.getText().toString().trim();
		String valCode = edt_sms_code.getText().toString().trim();
		// pwd is trimmed here, so spaces around a password are never sent and do not count toward
		// its length.
		String pwd = password.getText().toString().trim();

		// Checks run in order and stop at the first failure, each with its own toast: number
		// present, number format, code present, password present, then password length.
		if (StringUtils.isEmpty(phoneNo)) {
			UIUtils.showToast("手机号不能为空!");
			return;
		}

		if (!StringUtil.isPhone(phoneNo)) {
			UIUtils.showToast("手机号格式不正确!");
			return;
		}

		if (StringUtils.isEmpty(valCode)) {
			UIUtils.showToast("验证码不能为空!");
			return;
		}

		if (StringUtils.isEmpty(pwd.trim())) {
			UIUtils.showToast("密码不能为空!");
			return;
		}
		// Length is inclusive on both ends: 6 and 16 characters pass, while 5 or 17 show the hint
		// text.
		if (pwd.trim().length() < 6 || pwd.trim().length() > 16) {
			UIUtils.showToast(UIUtils
					.getString(R.string.login_phone_edit_pwd_hint));
			return;
		}

		RequestParams params = new UrlParams().getUrlParams();
		params.addFormDataPart("phoneNo", phoneNo);
		params.addFormDataPart("valCode", valCode);
		// Only the 32-character MD5 form of the trimmed password goes into the form.
		params.addFormDataPart("pwd", MD5.md5_32(pwd));
		Trace.d("USER_REGIST", UrlConstants.USER_REGIST);
		HttpRequest.post(UrlConstants.USER_REGIST, params,
				new BaseHttpRequestCallback<LoginDto>() {

					@Override
					public void onStart() {
						super.onStart();
						LodDialogClass.showLodDialog(RegisterActivity.this);
					}

					@Override
					public void onResponse(Response httpResponse,
							String response, Headers headers) {
						super.onResponse(httpResponse, response, headers);
						Trace.d("USER_REGIST", response);
						// The loading dialog shown in onStart is closed here when the server
						// answers and in onFailure when the request fails.
						LodDialogClass.closeLodDialog();
					}

					@Override
					protected void onSuccess(LoginDto resp) {
						super.onSuccess(resp);
						setLoginState(resp);
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						super.onFailure(errorCode, msg);
						LodDialogClass.closeLodDialog();
						UIUtils.showToast(UIUtils
								.getString(R.string.error_net_work));
					}
				});

	}

	/**
	 * A true flag means registration succeeded and the reply is treated as a login. The DTO is
	 * re-serialized with Gson and saved, and loginSuccess runs only if saving returns true. A
	 * thrown exception is only printed, leaving the screen open with no message. A false flag
	 * shows errorMsg.
	 */
	private void setLoginState(LoginDto resp) {
		if (resp.result) {
			Gson gson = new Gson();
			String content = gson.toJson(resp);
			try {
				if (AccountUtil.saveLoginuserDto(content, this)) {
					AccountUtil.loginSuccess();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			UIUtils.showToast(resp.errorMsg);
		}

	}

	/**
	 * True while the password is shown in plain text; onClick flips it together with the field's
	 * transformation and the icon.
	 */
	private boolean eyeOpen = false;
	private boolean canClickAble = true;
	/**
	 * Counts down from 60; the handler shows the value and then decrements it, resetting to 60
	 * after it passes zero.
	 */
	private int countDownSecond = 60;
	/**
	 * Tick handler created with the no-argument constructor, so it runs on the looper of the
	 * thread that constructs the activity and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_ID_DEFAULT:
				if (tv_get_sms_code != null) {
					// Example: the first tick shows 60 and leaves 59. The tick showing 0 leaves
					// -1, so the else branch at once replaces the text with the re-send label and
					// re-enables the button.
					String countDownContent = String.format(
							UIUtils.getString(R.string.verificationcode_post_reset),
							countDownSecond--);
					tv_get_sms_code.setText(countDownContent);
					if (countDownSecond >= 0) {
						canClickAble = false;
						// Removing pending ticks before posting keeps exactly one tick queued.
						mHandler.removeMessages(MSG_ID_DEFAULT);
						mHandler.sendEmptyMessageDelayed(MSG_ID_DEFAULT, 1000);
					} else {
						countDownSecond = 60;
						tv_get_sms_code.setEnabled(true);
						canClickAble = true;
						tv_get_sms_code.setText(getResources().getString(
								R.string.verificationcode_repost));
					}
				}
				break;

			case 1:
				Object obj = msg.obj;
				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_get_sms_code: // 获取验证码
			// Ignores taps while a countdown runs or after a send has succeeded.
			if (canClickAble) {
				getRegCode();
			}
			break;

		case R.id.iv_eye:// 显示密码
			if (eyeOpen) {
				password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				iv_eye.setBackgroundResource(R.mipmap.ic_hide);
				eyeOpen = false;
			} else {
				password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
				iv_eye.setBackgroundResource(R.mipmap.ic_show);
				eyeOpen = true;
			}
			// Changing the transformation can move the cursor, so it is put back at the end of any
			// non-empty text.
			String pwd = password.getText().toString();
			if (!TextUtils.isEmpty(pwd)) {
				password.setSelection(pwd.length());
			}
			break;
		case R.id.tv_login:
			login_btn_Click();
			break;

		case R.id.activity_register_user_protocol:
			AboutActivity.startActivity(activity, Constans.USER_PROTOCOL_URL);
			break;

		}
	}

}

/*
 * Runs a third-party sign-in for screens that extend this class: thirdLogin picks a ShareSDK
 * platform and asks it for the user's profile, and the SDK reports back through the
 * PlatformActionListener methods. Those callbacks only post messages to a Handler built on this
 * activity, so handleMessage turns the results into toasts or, on success, reads the platform's
 * stored account data. It then posts that data to the third-party login endpoint and saves the
 * returned account. thirdLoginType is the one piece of state shared across the steps, and it goes
 * out as the request's "type" field.
 */
package com.solverix.toefl.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class ThirdLoginActivity extends BaseActivity implements Handler.Callback, PlatformActionListener {

    private static final int MSG_AUTH_CANCEL = 2;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_COMPLETE = 4;
    private Handler handler = new Handler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Set by thirdLogin before authorizing and read later in login. It is 0 until thirdLogin runs.
     */
    private int thirdLoginType = 0;

    /**
     * Type 1 is Weibo, 2 is WeChat and 3 is QQ. Any other value records the type but starts
     * nothing.
     */
    public void thirdLogin(int type) {
        thirdLoginType = type;
        switch (type) {
            case 1:// 微博
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                authorize(weibo);
                break;
            case 2:// 微信
                Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                // Only WeChat is checked for an installed client. Without one, the user gets a
                // toast and no request is made.
                if (!wx.isClientValid()) {
                    Toast.makeText(this, "微信未安装,请先安装微信", Toast.LENGTH_LONG).show();
                    break;
                }
                authorize(wx);
                break;
            case 3:// QQ
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                authorize(qq);

                break;
            default:
                break;
        }
    }

    /**
     * 授权
     */
    private void authorize(Platform plat) {
        if (plat == null) {
            return;
        }
        // A still-valid earlier authorization is removed first, so each sign-in asks the platform
        // again instead of reusing an old account.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        // Requesting the user's info is what leads to the ACTION_USER_INFOR callbacks that the
        // listener methods filter on.
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Log.e("sharesdk", "onComplete");
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;

            // The platform name and result map travel together as an Object[], which handleMessage
            // unpacks by position (0 is the name, 1 is the map).
            msg.obj = new Object[]{platform.getName(), res};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        Log.e("sharesdk", "onError");
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        // The stack trace is printed for every failed action, but only user-info failures reach
        // the handler.
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Log.e("sharesdk", "onCancel");
        if (action == Platform.ACTION_USER_INFOR) {
            if (handler != null) {
                handler.sendEmptyMessage(MSG_AUTH_CANCEL);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Log.e("sharesdk", "msg");
        switch (msg.what) {
            case MSG_AUTH_CANCEL: {
                // activity comes from BaseActivity.
                Toast.makeText(activity, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_ERROR: {
                Toast.makeText(activity, R.string.auth_error, Toast.LENGTH_SHORT).show();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Log.e("sharesdk", "MSG_AUTH_COMPLETE");
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap res = (HashMap) objs[1];
                Platform plat = ShareSDK.getPlatform(platform);
                if (plat != null) {
                    String openId;
                    // WeChat is keyed by the stored "unionid" entry, while other platforms use
                    // their user id. For example, a QQ login sends getUserId() as tpId.
                    if (platform.equals(Wechat.NAME)) {
                        openId = plat.getDb().get("unionid");
                    } else {
                        openId = plat.getDb().getUserId();
                    }
                    String nickName = plat.getDb().getUserName();
                    // Only "m" maps to "0". "f", an empty value or null all become "1".
                    String sex = "m".equals(plat.getDb().getUserGender()) ? "0" : "1";
                    String head = plat.getDb().getUserIcon();
                    login(openId, nickName, sex, head);
                }
            }
            break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    private void login(String id, String nickName, String sex, String head) {

        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("tpId", id);
        params.addFormDataPart("tpName", nickName);
        params.addFormDataPart("tpPhoto", head);
        params.addFormDataPart("tpSex", sex);
        // The type chosen in thirdLogin lets the server tell the platforms apart, since tpId alone
        // comes from different sources.
        params.addFormDataPart("type", thirdLoginType);

        Trace.d("USER_LOGIN_TP", UrlConstants.USER_LOGIN_TP + "?" + params);

        HttpRequest.post(UrlConstants.USER_LOGIN_TP, params, new BaseHttpRequestCallback<LoginDto>() {

            @Override
            public void onStart() {
                super.onStart();
                LodDialogClass.showLodDialog(ThirdLoginActivity.this, "登录中...");
            }

            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.d("USER_LOGIN_TP", response);
                // The loading dialog is closed here on any response and again in onFailure, so it
                // does not stay open whichever way the request ends.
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
                UIUtils.showToast(UIUtils.getString(R.string.error_net_work));
            }

        });
    }

    private void setLoginState(LoginDto resp) {
        // Nothing is saved when result is false; the server's errorMsg is shown instead.
        if (resp.result) {
            Gson gson = new Gson();
            String content = gson.toJson(resp);
            try {
                // The whole response is stored as JSON, and loginSuccess runs only if that save
                // reports true. An exception skips loginSuccess and is only printed.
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

}

/*
 * Posts a request for a verification code with the phone number and type, and answers the callback
 * exactly once, whether the server accepts, refuses or the request fails.
 */
package com.solverix.toefl.utils;

import android.content.Context;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.net.SmsSendDto;

public class SmsUtil {

    /**
     * Callers read status.result at once, so the status is never null, also on failure.
     */
    public interface SendSmsCallBack {
        void sendLoginSmsCallBack(SmsSendDto status);
    }

    /**
     * Asks the server to text a verification code. type: 1 register, 2 reset password, 3 SMS
     * login. A refusal or a network error is toasted here, as the callers only re-enable their
     * input.
     */
    public static void sendLoginSms(final Context context, String phone, int type, final SendSmsCallBack callBack) {
        // Starts from the common parameters that UrlParams builds, then adds this request's two
        // fields.
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("phoneNo", phone);
        params.addFormDataPart("type", String.valueOf(type));

        Trace.d("SMS_SEND", UrlConstants.SMS_SEND);

        HttpRequest.post(UrlConstants.SMS_SEND, params, new BaseHttpRequestCallback<SmsSendDto>() {

            @Override
            protected void onSuccess(SmsSendDto resp) {
                super.onSuccess(resp);
                // A refusal carries the server's errorMsg, which is toasted; an empty message
                // shows nothing.
                if (!resp.result) {
                    UIUtils.showToast(resp.errorMsg);
                }
                callBack.sendLoginSmsCallBack(resp);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                String error = context.getString(R.string.error_net_work);
                UIUtils.showToast(error);
                // Builds a failed status holding the network error text, so callers read result
                // and errorMsg the same way as after a refusal.
                SmsSendDto status = new SmsSendDto();
                status.result = false;
                status.errorMsg = error;
                callBack.sendLoginSmsCallBack(status);
            }
        });
    }
}

/*
 * Builds the shared request parameters for HTTP calls: getUrlParams fills the one RequestParams
 * instance with a user header and common form fields, and callers can put their own fields in the
 * same object through add.
 */
package com.solverix.toefl.base;

import android.text.TextUtils;

import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.UIUtils;

public class UrlParams {

    RequestParams params = new RequestParams();

    public RequestParams getUrlParams(){

        // userId goes as a header, not a form field, and only for a logged-in user.
        if(AccountUtil.isLogin(UIUtils.getContext())){
            params.addHeader("userId",AccountUtil.getUserInfo().uuid);
        }
        add("timestamp",String.valueOf(System.currentTimeMillis()));
        add("version", Constans.APP_VERSION_NAME);

        add("channel", Constans.APP_CHANNEL);

        // Each optional field is sent only when its Constans value is non-empty.
        if(!TextUtils.isEmpty(Constans.APP_PLATFORM)){
            add("platform", Constans.APP_PLATFORM);
        }
        if(!TextUtils.isEmpty(Constans.APP_OS)){
            add("os", Constans.APP_OS);
        }
        if(!TextUtils.isEmpty(Constans.APP_DEVICE_TOKEN)){
            add("deviceToken", Constans.APP_DEVICE_TOKEN);
        }

        return params;
    }

    public void add(String key, String value) {
        params.addFormDataPart(key, value);
    }

    public RequestParams getParams() {
        return params;
    }
}

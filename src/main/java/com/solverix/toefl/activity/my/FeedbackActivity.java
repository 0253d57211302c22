/*
 * Collects free-text feedback and posts it as a form field, together with the common parameters
 * from UrlParams, to the FEED_BACK endpoint. The send button drives sendFeedback, which shows a
 * loading dialog before the request. The success and failure callbacks both close that dialog.
 * Only a success whose result flag is true closes the screen; every other outcome shows a toast
 * and keeps the typed text.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.dialog.LodDialogClass;
import com.solverix.toefl.model.net.ResultDto;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * 意见反馈: the user's text is posted to FEED_BACK; the screen closes once the server accepts it.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mContent;
    private TextView mSend;

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initializeView() {
        initToolBarLeftImg("意见反馈", R.mipmap.ic_balck_back);
        mContent = (EditText) findViewById(R.id.activity_feedback_content);
        mSend = (TextView) findViewById(R.id.activity_feedback_send);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    @Override
    protected void initializeData() {
    }

    /**
     * Whitespace-only text is refused before any request is made.
     */
    private void sendFeedback() {
        // Trimming first means leading and trailing spaces are never sent, and text made only of
        // spaces counts as empty.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtils.showToast("请输入反馈内容");
            return;
        }
        // Opened before the request and closed in both onSuccess and onFailure, so either callback
        // removes it.
        LodDialogClass.showLodDialog(activity);
        // Starts from the shared request parameters, then adds the trimmed text under the key
        // content.
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("content", content);

        Trace.e(TAG, UrlConstants.FEED_BACK + "?" + params);
        HttpRequest.post(UrlConstants.FEED_BACK, params, new BaseHttpRequestCallback<ResultDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(ResultDto resp) {
                super.onSuccess(resp);
                LodDialogClass.closeLodDialog();
                // A null body or a false result counts as failure. The screen stays open with the
                // text in place, so the user can press send again.
                if (resp != null && resp.result) {
                    UIUtils.showToast("提交成功，感谢您的反馈");
                    finish();
                } else {
                    UIUtils.showToast("提交失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                LodDialogClass.closeLodDialog();
                // The library's error message is shown as it is, with no text of the screen's own.
                UIUtils.showToast(msg);
            }
        });
    }
}

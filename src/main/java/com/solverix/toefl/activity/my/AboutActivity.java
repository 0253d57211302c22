/*
 * Shows a web page in a WebView, taking the address from the "url" extra that startActivity puts
 * on the Intent. initializeView copies that extra into loadUrl, and initializeData then sets up
 * the WebView and loads loadUrl, so it depends on initializeView having run first. Whenever the
 * WebView reports a page title, the toolbar is rebuilt with that title and a back icon that closes
 * the activity.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;

/**
 * 关于活动传参： url 显示的页面的url
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.activity_about_webview)
    WebView mWebView;

    private Unbinder mUnbinder;

    public static void startActivity(Context ctx, String url) {
        Intent intent = new Intent(ctx, AboutActivity.class);
        // The "url" key must match the one read with getStringExtra in initializeView.
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about);
        // The Unbinder is kept so onDestroy can release the bound views.
        mUnbinder = ButterKnife.bind(activity);
    }

    @Override
    protected void initializeView() {
        // This may be null if the caller did not put the extra.
        loadUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void initializeData() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(false);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // webview的加载进度 newProgress
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This runs for every title the WebView reports, so the toolbar follows navigation
                // inside the page.
                initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
        mWebView.loadUrl(loadUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where binding never happened.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private String loadUrl;
}

/*
 * Shows one news article in a WebView, built from a NewsModel passed in the launching intent.
 * initializeData first draws any cached copy of the article and then fetches the latest from the
 * server, caching and re-rendering it as HTML built from the title, a type label, a learner count,
 * the time and the body. Once a page finishes loading, injected JavaScript reports image URLs and
 * hooks image clicks through a registered bridge object. The toolbar star flips the field
 * isCollect and its icon before the server answers. item.isCollect keeps the last confirmed value,
 * which failures restore.
 */
package com.solverix.toefl.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.manager.IntentManager;
import com.solverix.toefl.model.NewsDetailItem;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.event.CollectEvent;
import com.solverix.toefl.model.net.CollectDto;
import com.solverix.toefl.model.net.NewsDetailDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.CustomWebView;
import com.solverix.toefl.widget.empty.EmptyLayout;
import com.yang.sdk.okhttp.util.LogUtils;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailActivity extends BaseActivity {

    /**
     * Appended as the last element of every generated body, after the article content.
     */
    private static final String HTMLBOOTOM = "<div style='margin-bottom:0px'/>";

    @BindView(R.id.loading)
    EmptyLayout mLoading;

    @BindView(R.id.webView)
    CustomWebView webView;
    @BindView(R.id.toolbar_right_img)
    ImageView mRightImg;

    /**
     * Read from the intent in initializeData. Its uuid keys the cache and every request, and its
     * isCollect is the confirmed collection state.
     */
    private NewsModel item;
    /**
     * Filled by the getUrls bridge call with each image src followed by '+', for example
     * "a.jpg+b.jpg+" for two images.
     */
    private String imageUrls = "";
    /**
     * May run ahead of item.isCollect while a collect request is pending; the callbacks either
     * commit it into item or reset it from item.
     */
    private boolean isCollect = false;

    /**
     * Created at construction, so its delayed posts run on the thread that built the activity.
     */
    private final Handler mHandler = new Handler();

    public static void startActivity(Context ctx, NewsModel item) {
        Intent intent = new Intent(ctx, NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key "NewsModel" must match the one initializeData reads back.
        bundle.putSerializable("NewsModel", item);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_news_detail);
        // Binding must follow setContentView so the @BindView fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);

    }

    @Override
    protected void initializeView() {

        // 初始化Webview
        WebSettings settings = webView.getSettings();
        // JavaScript is required for the scripts injected by setWebImageClick and for the bridge
        // calls they make.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

        };
        webView.setWebChromeClient(chromeClient);
        // onPageFinished fires for the cached render and again for the fresh one, so images are
        // re-hooked after every load.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setWebImageClick(view);
            }

        });
        // The name "jsCallJavaObj" must match window.jsCallJavaObj in the injected scripts. Only
        // @JavascriptInterface methods are callable from the page.
        webView.addJavascriptInterface(new JsCallJavaObj() {

            @JavascriptInterface
            public void showBigImg(String imgSrc) {
            }

            @JavascriptInterface
            public void getUrls(String urls) {
                LogUtils.e("urls---",urls);
                imageUrls = urls;
            }

        }, "jsCallJavaObj");


        // The same normal star is passed for both icon arguments; the highlighted icon is set by
        // hand wherever isCollect changes.
        initToolBarRightImg("", R.mipmap.ic_collect_normal, R.mipmap.ic_collect_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCollect();
            }
        });
    }

    @Override
    protected void initializeData() {

        item = (NewsModel)getIntent().getSerializableExtra("NewsModel");
        // Without a model or uuid nothing loads, the star is left at its initial icon, and
        // errorOnClickListener is never shown, so its item.uuid dereference never sees a null
        // item.
        if(item ==null || TextUtils.isEmpty(item.uuid) ){
            return;
        }
        // Runs only when logged in and is asynchronous. Its reply may arrive after the assignment
        // from item.isCollect below and then overwrite it with the server's value.
        isCollect(item.uuid);
        //先加载缓存数据
        loadCacheData();

        //再加载最新数据
        loadData(item.uuid);

        // Resets the field and icon to the intent's value, undoing the flip isCollect(...) made
        // above.
        isCollect = item.isCollect;
        if(isCollect){
            mRightImg.setBackgroundResource(R.mipmap.ic_collect_highlight);
        }else{
            mRightImg.setBackgroundResource(R.mipmap.ic_collect_normal);
        }
    }

    private String getCacheKey(){
        // Joining TAG with the article uuid gives each article its own cache entry.
        return TAG + "-" + item.uuid;
    }

    private String getHtmlContent(NewsDetailItem item){

        String createTime = item.createTime;
        // Drops the last three characters, so a time ending in ":ss" is shown to the minute.
        if(!TextUtils.isEmpty(createTime) && createTime.length() > 0){
            createTime = createTime.substring(0, createTime.length()-3);
        }

        // Builds the grey pill with the type label, then the count with a "learners" suffix and
        // the time. Values are inserted into the markup without escaping.
        String type_count_time = String.format("<span style='background:#c0c6cc;width:auto;height:auto;text-align:center;padding:2px 15px;color: #fff;size: 12px;border-radius:15px;'>%s</span><span style='color:#b0b8bf;size: 12px;margin-left:10px;'>%s人学习  |  %s</span></div>",getNewsType(item.type),item.count,createTime);

        // The body holds a bold title block, the meta line, a line break, the article HTML and the
        // trailing HTMLBOOTOM element.
        String htmlStr = String.format("<body style='background-color:white;'><div style='background-color:white;margin-left:12px;color:#1a1a1a;font-family=Helvetica;font-size:18px;font-weight:bold;margin-top:15px;margin-bottom:5px;'>%s</div><div style='background-color:white;margin-left:12px;'>%s</div></br><div style='background-color:white;'>%s</div>%s</body>",item.title,type_count_time, item.content,HTMLBOOTOM);
         return htmlStr;
    }

    /**
     * Maps 0 to reading, 1 to listening and 2 to writing; any other value keeps the reading label
     * set before the switch.
     */
    private String getNewsType(int type){

        String newsType = "阅读";
        switch (type) {
            case 0:
                newsType = "阅读";
                break;
            case 1:
                newsType = "听力";
                break;
            case 2:
                newsType = "写作";
                break;
        }

        return newsType;
    }


    /**
     * The first script hooks each img so a click passes its src to showBigImg. The second
     * concatenates every src with a trailing '+' and sends the result to getUrls.
     */
    private void setWebImageClick(WebView view) {
        String javascript = "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);}}})()";

        String javascriptUrls= "javascript:(function(){var imgs=document.getElementsByTagName(\"img\");var imgScr = '';" +
                "for(var i=0;i<imgs.length;i++){imgScr = imgScr + imgs[i].src + '+';}window.jsCallJavaObj.getUrls(imgScr);})()";
        // Runs the URL-collecting script before the click-hooking one.
        view.loadUrl(javascriptUrls);
        view.loadUrl(javascript);
    }

    public void goBack() {
        // Only navigates when the WebView has history, so a single loaded page stays put.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public boolean canGoBack() {
        if(webView != null){
            return webView.canGoBack();
        }
        return false;
    }


    /**
     * H5接口类
     */
    interface JsCallJavaObj {
        void showBigImg(String imgSrc);
        void getUrls(String imgSrc);
    }


    /**
     * Shows the loading state, then GETs the detail with contentId as a form field. Success goes
     * to bindData; failure shows the retry view.
     */
    public void loadData(String contentId){
        mLoading.showLoading();
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("contentId",contentId);
        Trace.e("loadData",UrlConstants.GET_NEWS_DETAIL_BY_TAG_ID + "?" +params);
        HttpRequest.get(UrlConstants.GET_NEWS_DETAIL_BY_TAG_ID, params,
                new BaseHttpRequestCallback<NewsDetailDto>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onResponse(Response httpResponse, String response, Headers headers) {
                        super.onResponse(httpResponse, response, headers);
                        Trace.e("loadDatas",response);
                    }

                    @Override
                    protected void onSuccess(NewsDetailDto resp) {
                        super.onSuccess(resp);
                        bindData(resp);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);

                        // The error view appears 500 ms after the failure through mHandler.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLoading.showError(errorOnClickListener);
                            }
                        }, 500);
                    }
                });
    }

    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the same article id, restarting loadData from its loading state.
            if (!TextUtils.isEmpty(item.uuid)) {
                loadData(item.uuid);
            }
        }
    };

    /**
     * A missing response or respObject shows the retry view, and a null content shows the empty
     * view. Otherwise it shows the content, stores it under getCacheKey and renders it.
     */
    private void bindData(NewsDetailDto resp){


        if(resp == null || resp.respObject ==null){
            mLoading.showError(errorOnClickListener);
            return;
        }

        if(resp.respObject.content !=null){
            //加载数据成功
            mLoading.showContent();
        }else{
            mLoading.showEmpty();
            return;
        }

        //写入缓存
        ACache.get(this).put(getCacheKey(),resp.respObject.content);
        loadWebData(resp.respObject.content);

    }

    public void loadWebData(NewsDetailItem item){

        if(item != null) {
            // Clears the WebView cache, including disk files, before each render.
            webView.clearCache(true);
            // The HTML is passed as data with a null base URL, so nothing is fetched for the page
            // itself.
            webView.loadDataWithBaseURL(null,getHtmlContent(item), "text/html","utf-8",null);

        }else{
            // Reached when a null item is passed; loadCacheData never passes null.
            mLoading.showError(errorOnClickListener);
        }
    }

    private void loadCacheData(){

        // A lookup that returns null leaves the WebView untouched until the network result
        // arrives.
        NewsDetailItem detailItem =(NewsDetailItem)ACache.get(this).getAsObject(getCacheKey());
        if(detailItem != null){
            loadWebData(detailItem);
        }
    }

    /**
     * 是否 收藏
     *
     */
    public void isCollect(String contentId) {

        if(!AccountUtil.isLogin(this)){
            return ;
        }
        // Flips the field and icon before posting. Both branches of the ternary below use
        // IS_COLLEC, and collectType "2" is sent as with doCollect.
        isCollect = !isCollect;
        if(isCollect){
            mRightImg.setBackgroundResource(R.mipmap.ic_collect_highlight);
        }else{
            mRightImg.setBackgroundResource(R.mipmap.ic_collect_normal);
        }

        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("collectId", contentId);
        params.addFormDataPart("collectType", "2");

        Trace.e("isCollect",UrlConstants.IS_COLLEC + "?" +params);
        HttpRequest.post(isCollect ? UrlConstants.IS_COLLEC : UrlConstants.IS_COLLEC, params, new BaseHttpRequestCallback<CollectDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e("isCollect",response);
            }

            @Override
            protected void onSuccess(CollectDto resp) {
                super.onSuccess(resp);

                // When result is true, the server's isCollect becomes the confirmed value in both
                // item and the field; otherwise nothing changes.
                if (resp != null && resp.result) {
                    item.isCollect = resp.respObject.isCollect;
                    isCollect = item.isCollect;

                    if(isCollect){
                        mRightImg.setBackgroundResource(R.mipmap.ic_collect_highlight);
                    }else{
                        mRightImg.setBackgroundResource(R.mipmap.ic_collect_normal);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Only a toast is shown; the flipped field and icon stay as they are.
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * 收藏 / 取消收藏
     *
     */
    public void doCollect() {
        if(!AccountUtil.isLogin(this)){
            // Logged-out users go to the landing page, passing this class, and the star is left
            // unchanged.
            IntentManager.startLandingPageActivity(this,NewsDetailActivity.class);
        }else{
            // Flips the field and icon first; item.isCollect keeps the old value until the server
            // confirms.
            isCollect = !isCollect;
            if(isCollect){
                mRightImg.setBackgroundResource(R.mipmap.ic_collect_highlight);
            }else{
                mRightImg.setBackgroundResource(R.mipmap.ic_collect_normal);
            }

            RequestParams params = new UrlParams().getUrlParams();
            params.addFormDataPart("collectId", item.uuid);
            params.addFormDataPart("collectType", "2");

            Trace.e("doCollect",UrlConstants.COLLECT + "?" + params);
            // The flipped value picks COLLECT when adding and UN_COLLECT when removing.
            HttpRequest.post(isCollect ? UrlConstants.COLLECT : UrlConstants.UN_COLLECT, params, new BaseHttpRequestCallback<NewsDetailDto>() {
                @Override
                public void onResponse(Response httpResponse, String response, Headers headers) {
                    super.onResponse(httpResponse, response, headers);

                    Trace.e("doCollect",response);
                }

                @Override
                protected void onSuccess(NewsDetailDto resp) {
                    super.onSuccess(resp);

                    if (resp != null) {
                        if(resp.result){
                            // Commits the new state, toasts success and posts a CollectEvent on
                            // the default EventBus.
                            item.isCollect = isCollect;
                            UIUtils.showToast(isCollect ?"收藏成功" :"取消收藏成功");
                            EventBus.getDefault().post(new CollectEvent());
                        }else{
                            // The toast's wording follows the attempted action, so it is shown
                            // before the field is reset.
                            UIUtils.showToast(isCollect ?"收藏失败" :"取消收藏失败");
                            // Back to the state the server still holds.
                            isCollect = item.isCollect;
                            mRightImg.setBackgroundResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    UIUtils.showToast(msg);
                    // On network or server failure the field and icon go back to item.isCollect,
                    // as in the result-false branch.
                    isCollect = item.isCollect;
                    mRightImg.setBackgroundResource(isCollect ? R.mipmap.ic_collect_highlight : R.mipmap.ic_collect_normal);
                }
            });
        }
    }
}

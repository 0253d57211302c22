/*
 * Shows a recommended-news feed under a header of six category shortcuts. It first fills the list
 * from a disk cache, then pages items from the recommend endpoint ten at a time. createView builds
 * the views, shows the cached list, then requests the page held in the inherited mPageNo. The
 * reply replaces the list and rewrites the cache on page 1, or appends on later pages. Adapter
 * load-more and the error view's retry both call loadData again, and a short page turns load-more
 * off. mCacheDataList decides whether page-1 empty and error states appear at all.
 */
package com.solverix.toefl.fragment.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.news.NewsActivity;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.adapter.NewsRecommendAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.RecommendModel;
import com.solverix.toefl.model.net.RecommendDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.empty.EmptyLayout;
import com.yang.sdk.okhttp.util.LogUtils;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Response;

public class NewsFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Items asked for per request; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Disk cache key under which the latest page 1 is stored and read back on the next createView.
     */
    private static final String NEWS_CACHE = "HOME_NEWS_CACHE";

    private NewsRecommendAdapter mAdapter;
    private Unbinder mUnbinder;
    private ArrayList<RecommendModel> mDataList;
    /**
     * Page 1 read from disk at start. Kept apart from mDataList, it is consulted only by showEmpty
     * and showError, to decide whether a page-1 problem may cover the cached list.
     */
    private ArrayList<RecommendModel> mCacheDataList;

    @BindView(R.id.loading)
    EmptyLayout mLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_information, null);
        // initViews must run first: it binds the views and creates mAdapter, which loadCacheData
        // and loadData both use.
        initViews(view);
        bindListener();
        // The cache is shown before the request goes out, so the list is not blank while it runs;
        // a page-1 reply then replaces it.
        loadCacheData();
        loadData();
        return view;
    }

    private void loadCacheData() {
        // getAsObject yields null when nothing is stored, which the check below handles; the raw
        // cast expects the list written in onSuccess.
        mCacheDataList = (ArrayList) ACache.get(context).getAsObject(NEWS_CACHE);
        if (mCacheDataList != null && mCacheDataList.size() > 0) {
            mAdapter.setNewData(mCacheDataList);
        }
    }

    private void initViews(View view) {
        // Binding must come first, because mRecyclerView and mLoading are null until it runs.
        mUnbinder = ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        mAdapter = new NewsRecommendAdapter(context, mDataList);
        // The adapter calls onLoadMoreRequested near the end of the list, but only while load-more
        // is enabled.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeaderView());
    }

    private View getHeaderView() {
        // Inflating against the RecyclerView's parent with attachToRoot false gives the header
        // layout params without attaching it; addHeaderView attaches it to the adapter instead.
        View view = getActivity().getLayoutInflater().inflate(R.layout.item_news_header,
                (ViewGroup) mRecyclerView.getParent(), false);
        // All six shortcuts route to onClick, which maps each view id to a category type.
        view.findViewById(R.id.ll_tfzd).setOnClickListener(this);
        view.findViewById(R.id.ll_bkjh).setOnClickListener(this);
        view.findViewById(R.id.ll_gkjy).setOnClickListener(this);
        view.findViewById(R.id.ll_tfzl).setOnClickListener(this);
        view.findViewById(R.id.ll_xxgl).setOnClickListener(this);
        view.findViewById(R.id.ll_ztzj).setOnClickListener(this);
        return view;
    }

    private void bindListener() {
    }

    @Override
    public void onClick(View v) {
        // Each shortcut opens NewsActivity with a fixed type. Changing a type here changes the
        // category that button opens.
        switch (v.getId()) {
            case R.id.ll_tfzd:
                gotoNewsActivity(NewsActivity.TYPE_ONE);
                break;
            case R.id.ll_bkjh:
                gotoNewsActivity(NewsActivity.TYPE_TWO);
                break;
            case R.id.ll_gkjy:
                gotoNewsActivity(NewsActivity.TYPE_THREE);
                break;
            case R.id.ll_tfzl:
                gotoNewsActivity(NewsActivity.TYPE_FOURE);
                break;
            case R.id.ll_xxgl:
                gotoNewsActivity(NewsActivity.TYPE_FIVE);
                break;
            case R.id.ll_ztzj:
                gotoNewsActivity(NewsActivity.TYPE_SIX);
                break;
        }
    }

    private void gotoNewsActivity(int type) {
        NewsActivity.startActivity(context, type);
    }

    private void gotoNewsDetailActivity(NewsModel item) {
        NewsDetailActivity.startActivity(context, item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null; the request callbacks test mLoading for null to
        // notice that the view is gone.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e(TAG, "~~~~~~~~~~~~~onLoadMoreRequested()");
        // After a failure too, a load-more (a retry tap on the failure row) requests the page again.
        loadData();
    }

    public void loadData() {
        // mPageNo advances only after a full page arrives, so a repeat call after a failure asks
        // for the same page again.
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("pageSize", PAGE_SIZE);
        params.addFormDataPart("pageNo", mPageNo);

        Trace.e(TAG, UrlConstants.GET_RECOMMEND_NEWS + "?" + params);

        HttpRequest.post(UrlConstants.GET_RECOMMEND_NEWS, params, new BaseHttpRequestCallback<RecommendDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(RecommendDto resp) {
                super.onSuccess(resp);
                // The view was destroyed before the reply arrived: nothing is left to fill.
                if (mLoading == null) {
                    return;
                }
                mLoading.showContent();
                if (resp != null && resp.respObject != null) {
                    ArrayList<RecommendModel> tempList = resp.respObject.reContents;
                    if (tempList != null && tempList.size() > 0) {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        // Example: page 1 with 10 items replaces the list and the cache, and the
                        // page becomes 2; page 2 with 4 items is appended, load-more turns off and
                        // mPageNo stays 2.
                        if (1 == mPageNo) {
                            mDataList = tempList;
                            mAdapter.setNewData(mDataList);

                            // Only page 1 is cached, so the cache never holds more than one page.
                            ACache.get(context).put(NEWS_CACHE, tempList);
                        } else {
                            mAdapter.addData(tempList);
                            // The later page is in, so the adapter may ask for the next one.
                            mAdapter.loadMoreComplete();
                        }

                        // A short page means the server has nothing further, so load-more is
                        // switched off and the counter is left as is.
                        if (tempList.size() < PAGE_SIZE) {
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mPageNo++;
                        }
                    } else {
                        showEmpty();
                    }
                } else {
                    // A null body or null respObject is treated as an error rather than as an
                    // empty page.
                    showError();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (mLoading == null) {
                    return;
                }
                showError();
            }
        });
    }

    private void showEmpty() {
        // Stops further load-more. The empty view appears only for page 1 and only when no cached
        // items are showing; an empty later page leaves the loaded list in place.
        mAdapter.loadMoreEnd(true);
        if (1 == mPageNo && (mCacheDataList == null || mCacheDataList.size() == 0)) {
            mLoading.showEmpty();
        }
    }

    private void showError() {
        // On page 1 with cached items showing, nothing changes and the cached list stays visible;
        // on a later page, loadMoreFail shows the failure row at the bottom of the list.
        if (1 == mPageNo) {
            if (mCacheDataList == null || mCacheDataList.size() == 0) {
                mLoading.showError(errorOnClickListener);
            }
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Retry from the full-screen error view: shows the loading state and re-requests the current
     * page, which is still the one that failed.
     */
    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoading.showLoading();
            loadData();
        }
    };

}

/*
 * Shows one tag's news list with pull-to-refresh and paging ten at a time, backed by a per-tag
 * disk cache. newInstance stores the tag name in the arguments. createView reads it, builds the
 * views, shows any cached page 1, then requests the page held in the inherited mPageNo. Page-1
 * replies replace the list and the cache; later pages are appended to mDataList and the whole list
 * is handed to the adapter again. Pull-to-refresh resets to page 1, load-more and the error view's
 * retry repeat loadData with the same tag, and item clicks open the detail screen.
 */
package com.solverix.toefl.fragment.news;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solverix.toefl.adapter.NewsAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.net.NewsDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.empty.EmptyLayout;
import com.solverix.toefl.widget.empty.EmptyStateOptions;
import com.yang.sdk.okhttp.util.LogUtils;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Response;

public class NewsListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final int PAGE_SIZE = 10;

    private NewsAdapter mAdapter;
    private Unbinder mUnbinder;
    private ArrayList<NewsModel> mDataList;
    /**
     * Tag name from the arguments. It is sent as the tag parameter and forms the cache key, so it
     * must be set before loadCacheData runs.
     */
    private String titleName;

    @BindView(R.id.loading)
    EmptyLayout mLoading;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * The expected way to create this fragment: createView calls getArguments().getString, which
     * fails when no arguments bundle was set.
     */
    public static NewsListFragment newInstance(String titleName) {
        NewsListFragment newFragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("titleName", titleName);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_list, null);
        titleName = getArguments().getString("titleName");
        initViews(view);
        bindListener();
        // Must follow the read of titleName, since getCacheKey uses it. It replaces mDataList with
        // the cached list or null; the reply handler recreates the list when it is null.
        loadCacheData();
        loadData(titleName);
        return view;
    }

    private void loadCacheData() {
        mDataList = (ArrayList) ACache.get(context).getAsObject(getCacheKey());
        if (mDataList != null && mDataList.size() > 0) {
            mAdapter.setNewData(mDataList);
        }
    }

    private String getCacheKey() {
        // One cache entry per tag: a title "Reading" gives TAG followed by "-Reading", so each
        // tag's list is stored separately.
        return TAG + "-" + titleName;
    }

    private void initViews(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mAdapter = new NewsAdapter(context, mDataList);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeaderView());

        // The full-screen loading state stays until a reply changes it to content, the no-data
        // view or the error view.
        mLoading.showLoading();
    }

    private View getHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.item_gray_header,
                (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Rebinds every row on return, so in-memory changes made meanwhile, such as the count
            // bumped on click, are redrawn.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void bindListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsModel item = mAdapter.getItem(position);
                if (item != null) {
                    gotoNewsDetailActivity(item);
                    // The count rises in memory only; nothing here writes it to the cache or the
                    // server.
                    item.count ++;
                }
            }
        });
    }

    //下拉刷新调用此函数
    @Override
    public void onRefresh() {
        // Load-more is off while page 1 is fetched again, so a scroll cannot request a later page
        // while the counter is reset; onSuccess sets it again from the page size.
        mAdapter.setEnableLoadMore(false);
        mPageNo = 1;
        loadData(titleName);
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
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e(TAG, "~~~~~~~~~~~~~onLoadMoreRequested()");
        // After a failure too, a retry tap on the failure row requests the page again.
        loadData(titleName);
    }

    public void loadData(String tagName) {
        RequestParams params = new UrlParams().getUrlParams();
        // Same parameters as the home feed, plus the tag that selects the list.
        params.addFormDataPart("tag", tagName);
        params.addFormDataPart("pageSize", PAGE_SIZE);
        params.addFormDataPart("pageNo", mPageNo);

        Trace.e(TAG, UrlConstants.GET_NEWS_BY_TAG_NAME + "?" + params);

        HttpRequest.post(UrlConstants.GET_NEWS_BY_TAG_NAME, params, new BaseHttpRequestCallback<NewsDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            @SuppressLint("ResourceType")
            protected void onSuccess(NewsDto resp) {
                super.onSuccess(resp);
                // Ends the pull-to-refresh spinner on every reply, whether or not a pull started
                // the request.
                mSwipeRefreshLayout.setRefreshing(false);

                mLoading.showContent();
                if (resp != null && resp.respObject != null) {
                    ArrayList<NewsModel> tempList = resp.respObject.contents;
                    if (tempList != null && tempList.size() > 0) {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        // Example: a refresh returning 10 items replaces the list and cache and
                        // sets the page to 2; a later 3-item page is appended and ends load-more.
                        if (1 == mPageNo) {
                            mDataList = tempList;
                            mAdapter.setNewData(mDataList);

                            // Only page 1 is cached under this tag's key.
                            ACache.get(context).put(getCacheKey(), tempList);
                        } else {
                            // The page-1 list came from the reply itself, so later pages extend
                            // that same object before it is given to the adapter again.
                            mDataList.addAll(tempList);
                            mAdapter.setNewData(mDataList);
                        }

                        if (tempList.size() < PAGE_SIZE) {
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mPageNo ++;
                        }
                    } else {
                        // An empty page ends load-more. Only an empty page 1 shows the no-data
                        // view; an empty later page leaves the loaded list in place.
                        mAdapter.loadMoreEnd(true);
                        if (1 == mPageNo) {
                            mLoading.showCustom(new EmptyStateOptions()
                                    .message(getString(R.string.no_data))
                                    .image(R.mipmap.img_kongshuju));
                        }
                    }
                } else {
                    // A null body shows the error view with a retry, whatever page was asked for
                    // and whether or not cached items are showing.
                    mLoading.showError(errorOnClickListener);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);

                // Any failure stops the refresh spinner, marks load-more as failed and shows the
                // full-screen error view, even on a later page.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.loadMoreFail();
                mLoading.showError(errorOnClickListener);
            }
        });
    }

    /**
     * Retry: shows the loading state and requests the same tag and page again, since mPageNo did
     * not advance on the failure.
     */
    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoading.showLoading();
            loadData(titleName);
        }
    };

}

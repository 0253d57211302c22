/*
 * Paged list of messages with pull-to-refresh and load-more, shown under an overlay with loading,
 * content, empty and error states. On start it shows any cached first page, then posts a request
 * for page mPageNo with a page size of 10. Each success either replaces the list (page 1, which is
 * also cached) or appends to it (later pages). mPageNo advances only when a full page arrives.
 * Refresh resets the page to 1, load-more reuses the current page number, and the error view's
 * click handler repeats the same request.
 */
package com.solverix.toefl.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solverix.toefl.adapter.MessageAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.MessageModel;
import com.solverix.toefl.model.net.MessageDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.empty.EmptyLayout;
import com.yang.sdk.okhttp.util.LogUtils;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Response;

public class MessageActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.loading)
    EmptyLayout mLoading;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private Unbinder mUnbinder;
    private MessageAdapter mAdapter;
    /**
     * Backing list for the adapter. It is replaced outright when the cache is read or when page 1
     * arrives.
     */
    private ArrayList<MessageModel> mDataList;

    /**
     * Retry action for the error view. It puts the overlay back into the loading state and
     * requests the current page again.
     */
    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoading.showLoading();
            loadData();
        }
    };

    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, MessageActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        initToolBarLeftImg("我的消息", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataList = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));//设置indicator颜色
        mAdapter = new MessageAdapter(this, mDataList);
        // Load-more is tied to this RecyclerView. When the list scrolls to its end, the adapter
        // calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's parent is passed only so layout params can be built; with false the
        // header is not attached there, because the adapter places it.
        mAdapter.addHeaderView(getHeaderView());
        // The overlay stays in the loading state until the first response comes in, even when
        // cached messages are put into the adapter underneath it.
        mLoading.showLoading();
    }

    private View getHeaderView() {
        return getLayoutInflater().inflate(R.layout.item_gray_header, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    protected void initializeData() {
        // The cache is read first, so stored messages are in the adapter before the network result
        // replaces them.
        loadCacheData();
        loadData();
    }

    private void loadCacheData() {
        // This gives null when nothing is stored under the key, which leaves the adapter
        // untouched. mDataList is then created again in onSuccess when messages arrive. The stored
        // object has to be the list that onSuccess writes for page 1.
        mDataList = (ArrayList) ACache.get(MessageActivity.this).getAsObject(getCacheKey());
        if (mDataList != null && mDataList.size() > 0) {
            mAdapter.setNewData(mDataList);
        }
    }

    private String getCacheKey() {
        // The same key is used for reading and writing the cache.
        return TAG + "-MESSAGES";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while page 1 is being fetched, so reaching the end of the list
        // cannot start a second request at the same time.
        mAdapter.setEnableLoadMore(false);
        // Page 1 makes onSuccess replace both the list and the cache instead of appending.
        mPageNo = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.e(TAG, "~~~~~~~~~~~~~onLoadMoreRequested()");
        // After a failure too, the ask (a retry tap on the failure row) requests the page again.
        loadData();
    }

    public void loadData() {
        RequestParams params = new UrlParams().getUrlParams();
        // This page size of 10 must match the check in onSuccess that compares the result size
        // with 10 to detect the last page.
        params.addFormDataPart("pageSize", 10);
        params.addFormDataPart("pageNo", mPageNo);
        HttpRequest.post(UrlConstants.PUSH_GETS, params, new BaseHttpRequestCallback<MessageDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(MessageDto dto) {
                super.onSuccess(dto);
                // The views are unbound once the user has left the screen.
                if (mLoading == null) {
                    return;
                }
                mLoading.showContent();

                // Stops the pull-to-refresh spinner on every success, whether or not a refresh
                // started the request.
                mSwipeRefreshLayout.setRefreshing(false);
                // A missing body or payload turns the content just shown back into the error
                // overlay, with errorOnClickListener as the retry.
                if (dto == null || dto.respObject == null) {
                    mLoading.showError(errorOnClickListener);
                } else {

                    ArrayList<MessageModel> tempList = dto.respObject.pendings;
                    if (tempList != null && tempList.size() > 0) {
                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        if (1 == mPageNo) {
                            // Page 1 replaces the list and is stored as the cache, so a reopened
                            // screen starts with the latest first page.
                            mDataList = tempList;
                            mAdapter.setNewData(mDataList);
                            ACache.get(MessageActivity.this).put(getCacheKey(), tempList);
                        } else {
                            mAdapter.addData(tempList);
                            // The later page is in, so the adapter may ask for the next one.
                            mAdapter.loadMoreComplete();
                        }
                        // Example with 23 messages: pages 1 and 2 return 10 each and raise mPageNo
                        // to 2 and then 3. Page 3 returns 3, which is below 10, so load-more is
                        // turned off and mPageNo stays at 3.
                        if (tempList.size() < 10) {
                            mAdapter.setEnableLoadMore(false);//数量小于pageSize才有“已加载全部”提示
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mPageNo++;
                        }
                    } else {
                        // Example with exactly 20 messages: pages 1 and 2 are full, so mPageNo
                        // reaches 3. Page 3 comes back empty, and this branch ends load-more
                        // without touching the list.
                        mAdapter.loadMoreEnd(true);//隐藏“已加载全部”，返回true为隐藏，其他监听位置调用false用以不显示，加载更多图标。
                        // Only an empty first page means there are no messages at all.
                        if (1 == mPageNo) {
                            mLoading.showEmpty();
                        }
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                if (mLoading == null) {
                    return;
                }
                // A failure never advances mPageNo, so any retry asks for the same page. The error
                // overlay then covers the whole list, even when earlier pages were showing.
                mAdapter.loadMoreFail();
                mLoading.showError(errorOnClickListener);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}

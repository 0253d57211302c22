/*
 * Shows one page-by-page list of the user's favorites, with pull-to-refresh and load-more, for a
 * type string taken from the arguments. createView binds the views, shows any cached first page
 * from ACache, then posts to UrlConstants.COLLEC_LIST. A successful first page replaces both the
 * list and the cache, and later pages are appended. The inherited mPageNo counter advances only
 * after a full page. Tapping an item opens NewsDetailActivity and remembers that item, so a
 * CollectEvent arriving on the main thread can drop it from the list.
 */
package com.solverix.toefl.fragment.my;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solverix.toefl.R;
import com.solverix.toefl.activity.news.NewsDetailActivity;
import com.solverix.toefl.adapter.FarariteAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.FavariteModel;
import com.solverix.toefl.model.NewsModel;
import com.solverix.toefl.model.event.CollectEvent;
import com.solverix.toefl.model.net.FavariteDto;
import com.solverix.toefl.utils.ACache;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.empty.EmptyLayout;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own load-more and refresh listener; both paths end in loadData and share the
 * inherited page counter.
 */
public class FavariteFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows asked for per page; a page shorter than this is taken as the last one and turns
     * load-more off.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.loading)
    EmptyLayout mLoading;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_topic_nodata)
    RelativeLayout mNoData;

    @BindView(R.id.view_no_data_txt)
    TextView mNoDataTxt;

    /**
     * Default type, replaced in initViews by the "type" argument before the cache key is built and
     * before the first request.
     */
    private String type = "1";
    private Unbinder mUnbinder;
    private FarariteAdapter mAdapter;
    /**
     * First page read from ACache at start; while it holds rows, a failed first-page request
     * leaves it on screen instead of the error page.
     */
    private ArrayList<FavariteModel> mCacheDataList;
    /**
     * The list the adapter shows; a first page replaces the reference, and later pages are
     * appended to it.
     */
    private ArrayList<FavariteModel> mDataList;

    /**
     * Last tapped row, kept so onCollectEvent knows which entry to remove.
     */
    private NewsModel currentItem;

    public static FavariteFragment newInstance(String type) {
        FavariteFragment fragment = new FavariteFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initViews must run first because it reads the type argument and creates
        // the adapter that bindListener, loadCacheData and loadData use.
        view = inflater.inflate(R.layout.fragment_favarite_list, null);
        initViews(view);
        bindListener();
        loadCacheData();
        loadData(type);
        return view;
    }

    private void initViews(View view) {
        mUnbinder = ButterKnife.bind(this, view);
        mDataList = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mAdapter = new FarariteAdapter(context, mDataList);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        // The header is added after setAdapter. It is inflated against the recycler's parent with
        // attachToRoot false, so its layout params resolve without adding it there.
        mAdapter.addHeaderView(getHeaderView());
        // The loading state stays until the first response calls showContent or showError.
        mLoading.showLoading();
        type = getArguments().getString("type");
        // Registered here and unregistered in onDestroy, so CollectEvent reaches onCollectEvent
        // only during that span.
        EventBus.getDefault().register(this);
        mNoDataTxt.setText("暂无收藏");
    }

    private View getHeaderView() {
        View headView = getActivity().getLayoutInflater()
                .inflate(R.layout.item_gray_header, (ViewGroup) mRecyclerView.getParent(), false);
        return headView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return from another screen, so field changes made in the meantime
        // are redrawn.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    private void bindListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is kept in currentItem; its count is raised after the detail
                // screen starts, and the rebind in onResume brings the new value to the list.
                currentItem = mAdapter.getItem(position);
                if (currentItem != null) {
                    gotoNewsDetailActivity(currentItem);
                    currentItem.count++;
                }
            }
        });
    }

    private void loadCacheData() {
        // The cast is unchecked; a missing entry gives null, and the empty list from initViews
        // then stays in place.
        mCacheDataList = (ArrayList<FavariteModel>) ACache.get(context).getAsObject(getCacheKey());
        if (mCacheDataList != null && mCacheDataList.size() > 0) {
            mAdapter.setNewData(mCacheDataList);
        }
    }

    private String getCacheKey() {
        // One cache entry per type, e.g. type "1" gives TAG followed by "-1", so favorites of
        // different types don't overwrite each other.
        return TAG + "-" + type;
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while page 1 reloads; onSuccess turns it on again only after a full
        // page.
        mAdapter.setEnableLoadMore(false);
        // Resetting the counter makes onSuccess replace the list and cache instead of appending.
        mPageNo = 1;
        loadData(type);

    }

    /**
     * 跳转新闻详情页面
     *
     * @param item
     */
    private void gotoNewsDetailActivity(NewsModel item) {
        NewsDetailActivity.startActivity(context, item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadMoreRequested() {
        // After a failure too, the next load-more requests the page again.
        loadData(type);
    }

    /**
     * Each call requests page mPageNo; only onSuccess and onRefresh change the counter, so a
     * failed request leaves it where it was.
     */
    public void loadData(String type) {
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("type", type);
        params.addFormDataPart("pageSize", PAGE_SIZE);
        params.addFormDataPart("pageNo", mPageNo);
        Trace.e(TAG, UrlConstants.COLLEC_LIST + "?" + params);
        HttpRequest.post(UrlConstants.COLLEC_LIST, params, new BaseHttpRequestCallback<FavariteDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(FavariteDto resp) {
                super.onSuccess(resp);
                // The swipe spinner and the loading page are cleared on any successful reply, even
                // one with no list.
                mSwipeRefreshLayout.setRefreshing(false);
                mLoading.showContent();
                ArrayList<FavariteModel> tempList;
                if (resp != null && resp.respObject != null) {

                    tempList = resp.respObject.list;
                    // An empty or missing list changes neither the rows nor the page counter, only
                    // the no-data check below.
                    if (tempList != null && tempList.size() > 0) {
                        if (mDataList == null) mDataList = new ArrayList<>();
                        // Page 1 replaces the rows and is the only page written to the cache.
                        if (1 == mPageNo) {
                            mDataList = tempList;
                            mAdapter.setNewData(mDataList);
                            ACache.get(context).put(getCacheKey(), tempList);
                        } else {
                            mDataList.addAll(tempList);
                            mAdapter.setNewData(mDataList);
                        }

                        // Example: page 1 returns 10 rows, so load-more stays on and mPageNo
                        // becomes 2; page 2 returns 4 rows, so load-more is turned off and mPageNo
                        // stays 2.
                        if (tempList.size() < PAGE_SIZE) {
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mPageNo++;
                        }

                    }

                    // Visibility follows the whole list, not the last page, so an empty later page
                    // keeps the earlier rows shown.
                    if (mDataList != null && mDataList.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A reply without a body object is handled like a network failure.
                    showError();
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                showError();

            }
        });
    }

    /**
     * Stops the spinner and marks load-more as finished. It shows the empty page only when no
     * cached rows are on screen.
     */
    private void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        mAdapter.loadMoreEnd(true);
        if (mCacheDataList == null || mCacheDataList.size() == 0)
            mLoading.showEmpty();
    }

    /**
     * On page 1 the error page with its retry button appears only when there are no cached rows;
     * on later pages the adapter's load-more footer shows the failure instead.
     */
    private void showError() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (1 == mPageNo) {
            if (mCacheDataList == null || mCacheDataList.size() == 0)
                mLoading.showError(errorOnClickListener);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Retry from the error page: shows loading again and repeats the request for the current
     * mPageNo.
     */
    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoading.showLoading();
            loadData(type);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent event){
        // The event's own fields are not read; it only triggers removal of the last tapped row,
        // and it is ignored before any tap or once the fragment has no activity.
        if (getActivity() == null || mDataList == null || currentItem == null) {
            return;
        }
        // contains and remove go by the model's equals, and remove drops only the first matching
        // row.
        if(mDataList.contains(currentItem)){
            mDataList.remove(currentItem);
            if(mAdapter != null)
                mAdapter.notifyDataSetChanged();
        }
    }
}

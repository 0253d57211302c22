/*
 * Shows a paged list of favourited items of one type, first from a disk cache and then from the
 * server, with pull-to-refresh and load-more. createView binds the views, wires row clicks, shows
 * any cached list and requests the page held in the inherited counter mPageNo. The response
 * callback either replaces the list and rewrites the cache for page 1, or appends for later pages,
 * and it keeps load-more on only after a full page. A clicked row is remembered so that a later
 * CollectEvent can remove it from the list.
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

public class QuestionCollectFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Number of items requested per page; a reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    private FarariteAdapter mAdapter;
    private ArrayList<FavariteModel> mDataList;
    private Unbinder mUnbinder;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.loading)
    EmptyLayout mLoading;

    /**
     * List read back from the cache for the current type; while it is non-empty, the first-page
     * empty and error placeholders are not shown, so the cached rows stay visible.
     */
    private ArrayList<FavariteModel> mCacheDataList;
    /**
     * Overwritten by the "type" argument in initViews before any load or cache lookup uses it.
     */
    private String type = "1";

    /**
     * Row last clicked; onCollectEvent removes exactly this item when it is still in mDataList.
     */
    private NewsModel currentItem;

    public static QuestionCollectFragment newInstance(String type) {
        QuestionCollectFragment fragment = new QuestionCollectFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favarite_list, null);
        initViews(view);
        bindListener();

        // initViews must have run first, because it reads the type argument that getCacheKey and
        // loadData depend on.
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
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(getHeaderView());

        mLoading.showLoading();
        type = getArguments().getString("type");
        // Registered here and unregistered in onDestroy, so CollectEvent posts reach the fragment
        // for the rest of its lifetime.
        EventBus.getDefault().register(this);
    }

    private View getHeaderView() {
        return getActivity().getLayoutInflater().inflate(R.layout.item_gray_header, (ViewGroup) mRecyclerView.getParent(), false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws rows on return, so a count raised by a row click is shown.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void bindListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentItem = mAdapter.getItem(position);
            if (currentItem != null) {
                gotoNewsDetailActivity(currentItem);
                // The count is raised after the detail screen is started; onResume redraws the row
                // with the new value.
                currentItem.count++;
            }
        });
    }

    private void loadCacheData() {
        // The cached value is cast to the same list type that onSuccess writes under this key.
        mCacheDataList = (ArrayList<FavariteModel>) ACache.get(context).getAsObject(getCacheKey());
        if (mCacheDataList != null && mCacheDataList.size() > 0) {
            mAdapter.setNewData(mCacheDataList);
        }
    }

    private String getCacheKey() {
        // One cache entry per list type, so for example TAG-1 and TAG-2 never overwrite each
        // other.
        return TAG + "-" + type;
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off so no load-more request runs while page 1 is reloaded;
        // onSuccess turns it back on after a full page.
        mAdapter.setEnableLoadMore(false);
        // Resetting to 1 makes onSuccess replace the list and rewrite the cache instead of
        // appending.
        mPageNo = 1;
        loadData(type);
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
        // Requests the page in mPageNo, which onSuccess has already moved past the last full page
        // it received.
        loadData(type);
    }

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

                mSwipeRefreshLayout.setRefreshing(false);
                mLoading.showContent();

                if (resp != null && resp.respObject != null) {
                    ArrayList<FavariteModel> tempList = resp.respObject.list;
                    if (tempList != null && tempList.size() > 0) {
                        if (null == mDataList) {
                            mDataList = new ArrayList<>();
                        }
                        // Only page 1 is cached, so the cache holds the most recent non-empty
                        // first page.
                        if (1 == mPageNo) {
                            mDataList = tempList;
                            mAdapter.setNewData(mDataList);
                            ACache.get(context).put(getCacheKey(), tempList);
                        } else {
                            mAdapter.addData(tempList);
                            // The later page is in, so the adapter may ask for the next one.
                            mAdapter.loadMoreComplete();
                        }
                        // Example: page 1 returns 10 items, so load-more stays on and mPageNo
                        // becomes 2; page 2 returns 4 items, which are appended, load-more is
                        // switched off and mPageNo stays 2.
                        if (tempList.size() < PAGE_SIZE) {
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.setEnableLoadMore(true);
                            mPageNo++;
                        }
                    } else {
                        //显示空
                        showEmpty();
                    }
                } else {
                    //显示错误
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

    private void showEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        // No more pages follow an empty reply, so the load-more footer is ended and hidden.
        mAdapter.loadMoreEnd(true);
        if (mCacheDataList == null || mCacheDataList.size() == 0) {
            mLoading.showEmpty();
        }
    }

    private void showError() {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed first page shows the full-screen error with retry unless cached rows are on
        // screen; a failed later page only marks the load-more footer as failed, keeping the rows
        // already loaded.
        if (1 == mPageNo) {
            if (mCacheDataList == null || mCacheDataList.size() == 0) {
                mLoading.showError(errorOnClickListener);
            }
        } else {
            mAdapter.loadMoreFail();
        }
    }

    private final View.OnClickListener errorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry requests the same page again, because mPageNo only advances after a full
            // successful page.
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
    public void onCollectEvent(CollectEvent event) {
        // Runs on the main thread; it does nothing once the fragment has left its activity or
        // while currentItem is null.
        if (getActivity() != null && mDataList != null && currentItem != null && mDataList.contains(currentItem)) {
            mDataList.remove(currentItem);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}

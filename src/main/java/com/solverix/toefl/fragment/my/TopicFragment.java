/*
 * Loads one page of the user's favourites of type 1 and shows them in a list, with a select-all
 * checkbox, a delete button and an edit mode toggled from outside by TopicEvent. Each successful
 * non-empty reply builds a new TopicAdapter over the returned list, so mAdapter stays null until
 * data has arrived, and the click handlers check for that. An empty list shows the no-data panel,
 * and a failure shows a retry that repeats the request. Events are received only between onStart
 * and onStop.
 */
package com.solverix.toefl.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.TopicAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.QuestionCollectModel;
import com.solverix.toefl.model.event.TopicEvent;
import com.solverix.toefl.model.net.QuestionCollectDto;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.CheckBoxView;
import com.solverix.toefl.widget.empty.EmptyLayout;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment {

    private TopicAdapter mAdapter;
    private ArrayList<QuestionCollectModel> mDataList;
    private Unbinder mUnbinder;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    EmptyLayout mLoading;
    @BindView(R.id.fragment_topic_nodata)
    RelativeLayout mNoData;
    @BindView(R.id.view_no_data_txt)
    TextView mNoDataTxt;

    @BindView(R.id.ll_checkbox)
    View ll_checkbox;
    @BindView(R.id.v_checkbox)
    CheckBoxView v_checkbox;

    @BindView(R.id.view_bottom_notebook)
    View view_bottom_notebook;

    private boolean isCheckedAll = false;//点击全选
    /**
     * Flipped by each TopicEvent; when true, the bottom delete bar is shown and the adapter is put
     * into edit mode.
     */
    private boolean isEdit = false;

    public static TopicFragment newInstance() {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_topic, null);
        initViews(view);

        // The request is sent after initViews, so the layout manager and no-data text are in place
        // when the reply arrives.
        getDataList();
        return view;
    }

    private void initViews(View view) {
        mUnbinder = ButterKnife.bind(this, view);

        mDataList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        mNoDataTxt.setText("暂无收藏");
    }

    /**
     * 获取收藏列表
     */
    private void getDataList() {
        RequestParams params = new UrlParams().getUrlParams();
        // Always asks for type 1 and one page of ten at mPageNo; there is no load-more, so only
        // that page is shown.
        params.addFormDataPart("type", 1);
        params.addFormDataPart("pageSize", 10);//每页数量
        params.addFormDataPart("pageNo", mPageNo);//第几页

        Trace.e(TAG, UrlConstants.COLLEC_LIST + "?" + params);

        HttpRequest.post(UrlConstants.COLLEC_LIST, params, new BaseHttpRequestCallback<QuestionCollectDto>() {
            @Override
            public void onResponse(Response httpResponse, String response, Headers headers) {
                super.onResponse(httpResponse, response, headers);
                Trace.e(TAG, response);
            }

            @Override
            protected void onSuccess(QuestionCollectDto resp) {
                super.onSuccess(resp);

                // The loading placeholder is cleared even when the reply has no body, and in that
                // case the list is left as it was.
                mLoading.showContent();

                if (resp != null && resp.respObject != null) {
                    // mDataList is replaced by the server list, which may be null; the check below
                    // covers that case.
                    mDataList = resp.respObject.list;
                    if (mDataList != null && mDataList.size() > 0) {
                        mNoData.setVisibility(View.GONE);
                        // The adapter is created here, not in initViews, so it exists only once
                        // there is data to show.
                        mAdapter = new TopicAdapter(context, mDataList);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        //显示空
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The retry clears the error by showing the loading view and sends the same
                // request again.
                mLoading.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoading.showLoading();
                        getDataList();
                    }
                });
            }
        });
    }

    @OnClick(R.id.ll_checkbox)
    void doCheckAll() {
        // Example: starting from false, the first tap checks every item and the second clears
        // them; the checkbox view is kept in step with the flag.
        isCheckedAll = !isCheckedAll;
        v_checkbox.setChecked(isCheckedAll);
        if (mAdapter != null) {
            mAdapter.checkAll(isCheckedAll);
        }
    }

    @OnClick(R.id.tv_delete)
    void doDlete() {
        if (mAdapter != null) {
            // Deleting is left entirely to the adapter, which owns the listed items.
            mAdapter.deleteAll();
        }
    }

    private void checkAll() {
        if (mDataList != null && mDataList.size() > 0) {
            // Indexes come from mDataList but items are read through mAdapter, which onSuccess
            // builds over that same list whenever it is non-empty; every row's isCollect is then
            // set and the list redrawn.
            for (int i = 0; i < mDataList.size(); i++) {
                QuestionCollectModel model = mAdapter.getItem(i);
                model.isCollect = isCheckedAll;
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopicEvent(TopicEvent event) {
        isEdit = !isEdit;
        // The bottom bar with the delete button is visible only in edit mode.
        view_bottom_notebook.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.setEdit(isEdit);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing register here with unregister in onStop means a TopicEvent posted while the
        // fragment is stopped is not received and does not toggle edit mode.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}

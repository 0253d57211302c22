/*
 * Lists the user's collected questions and supports a batch delete. setEdit shows or hides each
 * row's check box, and checking a box writes the model's isCollect flag; checkAll sets that flag
 * on every model. deleteAll removes every flagged model from the list it shares with its caller
 * and sends an un-collect request for each one. The requests finish later on their own, and the
 * list is not changed again when they do.
 */
package com.solverix.toefl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.QuestionCollectModel;
import com.solverix.toefl.model.net.ResultDto;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.CheckBoxView;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Collected questions. In edit mode each row has a check box; isCollect serves as the selection
 * flag, as in FarariteAdapter.
 */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    private static final String TAG = "TopicAdapter";

    private Context context;
    private boolean isEdit = false;
    /**
     * The fragment's list itself, so rows removed here are gone from the fragment too.
     */
    private List<QuestionCollectModel> mDataList;

    public TopicAdapter(Context ctx, List<QuestionCollectModel> data) {
        this.context = ctx;
        mDataList = data;
    }

    /**
     * Rebinds all rows so that each check box picks up the new visibility.
     */
    public void setEdit(boolean mEdit) {
        isEdit = mEdit;
        notifyDataSetChanged();
    }

    /**
     * No bounds check: the position must be below getItemCount().
     */
    public QuestionCollectModel getItem(int position) {
        return mDataList.get(position);
    }

    public void checkAll(boolean isChecked) {
        if (mDataList != null && mDataList.size() > 0) {
            for (QuestionCollectModel model : mDataList) {
                model.isCollect = isChecked;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the checked rows at once and un-collects each of them on the server (collectType 1,
     * a question). A failed request only shows a toast; the row stays removed.
     */
    public void deleteAll() {
        // A null list skips the loop, but the rebind below still runs.
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                QuestionCollectModel model = mDataList.get(i);
                if (model.isCollect) {
                    unCollect(model);
                    // Removing shifts the next model into index i, and the decrement makes the
                    // loop look at that index again. For [A checked, B checked, C]: A is removed
                    // at 0, B moves to 0 and is removed, and C stays.
                    mDataList.remove(i);
                    i--;
                }
            }
        }
        notifyDataSetChanged();
    }

    private void unCollect(QuestionCollectModel model) {
        // Starts from the shared request parameters built by UrlParams, then adds the two fields
        // that name what to un-collect.
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("collectId", model.qntId);
        params.addFormDataPart("collectType", 1);

        // Logs the full request so it can be traced, including the shared parameters.
        Trace.e(TAG, UrlConstants.UN_COLLECT + "?" + params);
        HttpRequest.post(UrlConstants.UN_COLLECT, params, new BaseHttpRequestCallback<ResultDto>() {
            @Override
            protected void onSuccess(ResultDto resp) {
                super.onSuccess(resp);
                // Only an explicit false result shows the error toast; a null response is ignored.
                if (resp != null && !resp.result) {
                    UIUtils.showToast("取消收藏失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Shows the library's failure message as it comes. The row has already left the
                // list and is not put back.
                UIUtils.showToast(msg);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QuestionCollectModel model = mDataList.get(position);
        holder.mName.setText(model.qName);
        holder.mTitle.setText(model.title);
        // A new formatter is built on every bind. It prints createTime in the device's default
        // time zone, with year, month and day only.
        holder.mTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(model.createTime));

        // Follows the adapter-wide edit flag, which is why setEdit must rebind to hide or show the
        // boxes.
        holder.mCheckBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The state comes from the model before the new listener is attached, so a recycled row
        // does not show or write the previous row's state.
        holder.mCheckBox.setChecked(model.isCollect);
        holder.mCheckBox.setOnCheckedChangeListener(new CheckBoxView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckBoxView view, boolean isChecked) {
                // Writing back to the model is what lets deleteAll and checkAll see the user's
                // choice later.
                model.isCollect = isChecked;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBoxView mCheckBox;
        public TextView mName, mTitle, mTime;

        public ViewHolder(View view) {
            super(view);
            mCheckBox = (CheckBoxView) view.findViewById(R.id.item_topic_checkbox);
            mName = (TextView) view.findViewById(R.id.item_topic_name);
            mTitle = (TextView) view.findViewById(R.id.item_topic_title);
            mTime = (TextView) view.findViewById(R.id.item_topic_time);
        }
    }
}

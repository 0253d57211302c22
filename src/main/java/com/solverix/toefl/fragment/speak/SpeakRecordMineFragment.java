/*
 * Lists the user's recordings for one question. initData first turns local answer rows into
 * OtherVideoModel entries marked isLocal, with file paths under the record cache folder named
 * after the title. If the user is logged in, it then posts one request for the user's videos and
 * appends the results. Both steps share dbList, which feeds MineRecordAdapter, and the no-data
 * view is hidden once any entry exists.
 */
package com.solverix.toefl.fragment.speak;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.solverix.toefl.R;
import com.solverix.toefl.adapter.MineRecordAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.db.toefldb.ExamNewAnswerDb;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.ToeflDbManager;
import com.solverix.toefl.model.OtherVideoModel;
import com.solverix.toefl.model.net.OtherVideosDto;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.MediaPlayUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 我的录音列表界面
 */
public class SpeakRecordMineFragment extends BaseFragment {
    private ListView mListView;
    private RelativeLayout mNodata;
    private MineRecordAdapter adapter;
    private String qId;
    private String title;
    private String content;

    /**
     * The argument keys "qid", "title" and "content" must match the keys that createView reads
     * back.
     */
    public static SpeakRecordMineFragment newInstance(String qId, String title, String content) {
        SpeakRecordMineFragment newFragment = new SpeakRecordMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qId);
        bundle.putString("title", title);
        bundle.putString("content", content);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine_records, null);
        Bundle args = getArguments();
        if (args != null) {
            qId = getArguments().getString("qid");
            title = getArguments().getString("title");
            content = getArguments().getString("content");

        }
        initView();
        initData();
        return view;
    }

    private void initView() {
        mListView = (ListView) view.findViewById(R.id.fragment_records_listview);
        mNodata = (RelativeLayout) view.findViewById(R.id.fragment_records_nodata);
    }

    /**
     * dbList is shared by the local load and the network callback, so the server results land
     * after the local entries.
     */
    private List<OtherVideoModel> dbList = new ArrayList<>();

    public void initData() {
        // initData is public and does nothing before createView has inflated view; each call
        // clears dbList before reloading the local rows.
        if (view != null) {
            List<ExamNewAnswerDb> answerDbList = ToeflDbManager.getExamNewAnswerDbByQID(getContext(), qId);

            dbList.clear();
            if (answerDbList.size() > 0) {
                for (ExamNewAnswerDb db : answerDbList) {
                    OtherVideoModel model = new OtherVideoModel();
                    model.createDate = db.createTime;
                    model.likeCount = 0;
                    // For example, title "TPO 1" and answerContent "r1.amr" give the record cache
                    // path + "/TPO1/r1.amr".
                    model.videoName = CacheManager.getInstance().getRecordCachePath() + "/" + title.replaceAll(" ", "") + "/" + db.answerContent;
                    model.answerId = db.id;
                    model.isLocal = true;
                    dbList.add(model);
                }
            }

            if (dbList != null && dbList.size() > 0) {
                mNodata.setVisibility(View.GONE);
                // The adapter is created here only when local rows exist; otherwise the callback
                // creates it later.
                adapter = new MineRecordAdapter(context, dbList, title, content);
                mListView.setAdapter(adapter);
            } else {
                mNodata.setVisibility(View.VISIBLE);
            }
            if (AccountUtil.isLogin(getContext())) {
                RequestParams params = new UrlParams().getUrlParams();
                params.addFormDataPart("qId", qId);
                // Requests the first page of up to 100 videos for this question in one call.
                params.addFormDataPart("pageSize", 100);
                params.addFormDataPart("pageNo", 1);
                Trace.e("loadData", UrlConstants.SELECT_MY_VIDEOS + "?" + params);
                HttpRequest.post(UrlConstants.SELECT_MY_VIDEOS, params, new BaseHttpRequestCallback<OtherVideosDto>() {
                    @Override
                    protected void onSuccess(OtherVideosDto otherVideosDto) {
                        super.onSuccess(otherVideosDto);
                        // Server videos are appended to the local ones, and the adapter is updated
                        // if it exists or created if no local rows were found.
                        dbList.addAll(otherVideosDto.respObject.data);
                        if (adapter != null) {
                            adapter.changeData(dbList);
                        } else {
                            adapter = new MineRecordAdapter(context, dbList, title, content);
                            mListView.setAdapter(adapter);
                        }
                        // The callback can only hide the no-data view; it never shows it again.
                        if (dbList.size() > 0) {
                            mNodata.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                });
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaPlayUtil.OnDestory runs when the fragment is destroyed.
        MediaPlayUtil.OnDestory();
    }
}

/*
 * Loads the recordings other students made for one question, and lets any of them be played back.
 * createView reads the question id, title and content from the arguments, then binds the list and
 * empty-state views. It then posts the question id to the recordings endpoint; the response
 * callback fills dbList and either shows the list through StudentsRecordAdapter, with title and
 * content passed along, or shows the empty-state view. playSound streams one recording by name
 * through a single MediaPlayer field, which it reuses, resets or replaces between calls.
 */
package com.solverix.toefl.fragment.speak;

import android.media.MediaPlayer;
import android.net.Uri;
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
import com.solverix.toefl.adapter.StudentsRecordAdapter;
import com.solverix.toefl.base.BaseFragment;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.model.OtherVideoModel;
import com.solverix.toefl.model.net.OtherVideosDto;
import com.solverix.toefl.utils.MediaPlayUtil;
import com.solverix.toefl.utils.Trace;
import com.solverix.toefl.utils.UrlConstants;

import java.util.ArrayList;
import java.util.List;

public class SpeakRecordStudentFragment extends BaseFragment {

    /**
     * Filled only from the request callback: it is cleared first so a repeated response replaces
     * the entries rather than appending to them, then handed to a new adapter.
     */
    private List<OtherVideoModel> dbList = new ArrayList<>();
    private StudentsRecordAdapter adapter;
    private RelativeLayout mNodata;
    private ListView mListView;
    /**
     * Null until the first playSound call and again after a recording finishes or is stopped; at
     * most one player is held at a time.
     */
    private MediaPlayer mediaPlayer;
    private String qId, title, content;

    /**
     * The arguments go into a Bundle so they survive the fragment being recreated; createView
     * reads them back under the same three keys.
     */
    public static SpeakRecordStudentFragment newInstance(String qid, String qTitle, String qContent) {
        SpeakRecordStudentFragment newFragment = new SpeakRecordStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        bundle.putString("title", qTitle);
        bundle.putString("content", qContent);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_records, null);

        Bundle bundle = getArguments();
        // Without arguments, qId, title and content stay null and initData still runs.
        if (bundle != null) {
            qId = getArguments().getString("qid");
            title = getArguments().getString("title");
            content = getArguments().getString("content");
        }

        // initView must come first, since the request callback writes to mListView and mNodata.
        initView();
        initData();
        return view;
    }

    private void initView() {
        mListView = (ListView) view.findViewById(R.id.fragment_records_listview);
        mNodata = (RelativeLayout) view.findViewById(R.id.fragment_records_nodata);
    }

    private void initData() {
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("qId", qId);

        Trace.e("loadData", UrlConstants.SELECT_OTHER_VIDEOS + "?" + params);

        HttpRequest.post(UrlConstants.SELECT_OTHER_VIDEOS, params,
                new BaseHttpRequestCallback<OtherVideosDto>() {
                    @Override
                    protected void onSuccess(OtherVideosDto otherVideosDto) {
                        super.onSuccess(otherVideosDto);

                        dbList.clear();
                        dbList.addAll(otherVideosDto.respObject.data);

                        // A non-empty response hides the empty-state view and builds a fresh
                        // adapter; an empty one shows the empty-state view and leaves any adapter
                        // already set in place.
                        if (dbList != null && dbList.size() > 0) {
                            mNodata.setVisibility(View.GONE);
                            adapter = new StudentsRecordAdapter(context, dbList, title, content);
                            mListView.setAdapter(adapter);
                        } else {
                            mNodata.setVisibility(View.VISIBLE);
                        }

                    }

                    // A failed request is only passed to the base callback; the list and
                    // empty-state view keep whatever they showed before.
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        super.onFailure(errorCode, msg);
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaPlayUtil.OnDestory();
    }

    /**
     * A player that is still playing is stopped, released and dropped first, so two recordings
     * never play at once; one kept while preparing or after a failed prepare is reset.
     */
    public void playSound(OtherVideoModel model) {
        try {
            // isPlaying and stop can throw IllegalStateException in some player states; the catch
            // only logs it, so a new or reset player is still set up below.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {//判断是否正在播放
                mediaPlayer.stop();//结束播放神马的
                mediaPlayer.release();//释放资源
                mediaPlayer = null;
            }
        } catch (Exception e) {//对异常进行处理
            e.printStackTrace();
        }

        if (mediaPlayer == null)
            mediaPlayer = new MediaPlayer();
        else
            mediaPlayer.reset();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//prepared事件监听
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only here, once the asynchronous prepare has finished.
                mediaPlayer.start();//开始播放神马的
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing and clearing the field at the end means the next playSound call builds
                // a new player instead of resetting a released one.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();//结束播放神马的
                    mediaPlayer.release();//释放资源
                    mediaPlayer = null;
                }
            }
        });

        try {
            // The recording name is appended to a fixed upload base, so a videoName of "a1.mp3" is
            // fetched from that base followed by "a1.mp3".
            Uri uri = Uri.parse(
                    "https://files.example/upload/fileupload/"
                            + model.videoName);
            mediaPlayer.setDataSource(getContext(), uri);
            // Prepared off the UI thread; the prepared listener starts playback.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Exceptions from setDataSource or prepareAsync are only logged, so the caller gets no
            // sign that nothing will play.
            e.printStackTrace();
        }
    }
}

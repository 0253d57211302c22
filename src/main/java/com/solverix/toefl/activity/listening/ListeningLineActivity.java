/*
 * Runs one listening item sentence by sentence: initializeData looks up the audio record, starts
 * MusicServiceSpeed on the cached MP3 and loads the sentence list from a cached JSON file into the
 * adapter. Commands reach the service only as broadcasts (play, pause, seek, speed). State comes
 * back through InnerReceiver, whose progress updates move the highlighted sentence and, in
 * single-sentence mode, send playback back to the current sentence's start. The click handlers,
 * the receiver and playCurrPosition share isPlay, isSingle and currentP. initializeData uses views
 * that initializeView looks up, so it has to run after it.
 */
package com.solverix.toefl.activity.listening;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.solverix.toefl.R;
import com.solverix.toefl.adapter.LrcLineAdapter;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.Constans;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.SourceDbManager;
import com.solverix.toefl.model.CarefulModel;
import com.solverix.toefl.model.ListeningModel;
import com.solverix.toefl.model.LrcCommonModel;
import com.solverix.toefl.service.MusicServiceSpeed;
import com.solverix.toefl.utils.PreferenceUtil;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.view.AudioPlayerView;
import com.solverix.toefl.view.GuideView;
import com.solverix.toefl.view.SpeedSelectView;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ListeningLineActivity extends BaseActivity implements View.OnClickListener {


    /**
     * True when the adapter shows both languages; flipped only by the translate container and
     * mirrored on screen by setTransState.
     */
    private boolean isShowTrans;
    /**
     * Single-sentence loop mode; the receiver checks it on every progress broadcast.
     */
    private boolean isSingle;
    private ImageView mPlay;
    private ImageView mQuan;
    private TextView mCover;
    /**
     * Changed by the receiver when a play, pause or done broadcast arrives, and by
     * playCurrPosition. Both play buttons read it to choose whether to send pause or play.
     */
    private boolean isPlay;
    private TextView mPro;
    private TextView mNext;
    private TextView mEx;
    private TextView mSpeed;
    private ImageView mModel;
    private LinearLayout mDetailC;
    private RelativeLayout mExtenSiveC;
    private TextView mDe;
    private TextView mSpeed1;

    private LrcLineAdapter adapter;
    private TextView mLines;
    /**
     * The adapter is built on this same list instance, so whatever getListData appends is what the
     * rows and the time lookups in the receiver use.
     */
    private List<LrcCommonModel> mLrcCommonList = new ArrayList<LrcCommonModel>();
    private PopupWindow popWinSel;
    private String title;

    private LinearLayout mContentC;
    private View mTransE;
    private View mTransC;
    private ListView mLrcListView;
    private SpeedSelectView speedSelectView;
    private RelativeLayout mTransContainer;
    @BindView(R.id.guideview)
    GuideView mGuideView;
    private Unbinder mUnbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_listening_lines);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        title = getIntent().getStringExtra("title");
        qId = getIntent().getStringExtra("qid");
        // The qid extra must be a decimal integer string; a missing or non-numeric value throws
        // here, before any view is looked up. Q_ID is a static shared with other classes.
        Constans.Q_ID = Integer.valueOf(qId);

        initToolBarLeftImg(title, R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCover = (TextView) findViewById(R.id.activity_listening_lines_cover_txt);
        mContentC = (LinearLayout) findViewById(R.id.activity_listening_lines_container);
        mLines = (TextView) findViewById(R.id.activity_listening_lines_num);
        mTransContainer = (RelativeLayout) findViewById(R.id.activity_listening_lines_translate);
        mTransE = findViewById(R.id.activity_listening_lines_translate_eh);
        mTransC = findViewById(R.id.activity_listening_lines_translate_ch);
        mLrcListView = (ListView) findViewById(R.id.activity_listening_lines_list);

        mDetailC = (LinearLayout) findViewById(R.id.activity_listening_lines_detail_container);
        mPro = (TextView) findViewById(R.id.activity_listening_lines_detail_pro);
        mNext = (TextView) findViewById(R.id.activity_listening_lines_detail_next);
        mEx = (TextView) findViewById(R.id.activity_listening_lines_detail_extensive);
        mSpeed = (TextView) findViewById(R.id.activity_listening_lines_detail_speed);
        mPlay = (ImageView) findViewById(R.id.activity_listening_lines_detail_play);
        mQuan = (ImageView) findViewById(R.id.activity_listening_lines_detail_quanwen);
        mModel = (ImageView) findViewById(R.id.activity_listening_lines_detail_model);
        mExtenSiveC = (RelativeLayout) findViewById(R.id.activity_listening_lines_extensive_container);
        mAudioPlayerView = (AudioPlayerView) findViewById(R.id.activity_listening_lines_extensive_audioplayview);
        mDe = (TextView) findViewById(R.id.activity_listening_lines_extensive_detail);
        mSpeed1 = (TextView) findViewById(R.id.activity_listening_lines_extensive_speed);

        // The sentence list starts visible with the cover hidden; the full-text button and the
        // cover itself switch between the two.
        mContentC.setVisibility(View.VISIBLE);
        mCover.setVisibility(View.GONE);

        // The player view sends the same broadcasts as the detail-panel buttons. Its icon changes
        // only when the receiver gets the play or pause broadcast back.
        mAudioPlayerView.setOnViewClickListener(new AudioPlayerView.Listener() {
            @Override
            public void onPlayClick() {
                if (isPlay) {
                    sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                } else {
                    sendBroadcast(new Intent("com.toelf.listening.new.play"));
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                Intent intent = new Intent("com.toelf.listening.new.seek.to");
                intent.putExtra("currentProgress", progress);
                sendBroadcast(intent);
            }
        });

        registerListener();
        initPopView();
    }

    @Override
    public void finish() {
        // Pauses playback as soon as the screen closes, before onDestroy stops the service.
        sendBroadcast(new Intent("com.toelf.listening.new.pause"));
        super.finish();
    }

    /**
     * Index of the highlighted sentence; only setCurrPostion assigns it. Previous and next step
     * from it by one.
     */
    private int currentP;

    @Override
    protected void initializeData() {
        listeningModel = SourceDbManager.getListenInfo(activity, qId);
        if (null != listeningModel) {
            file_name = listeningModel.fileName;
        } else {
            // Without its audio record the item has nothing to play, so the screen closes.
            finish();
            return;
        }
        // The audio path comes from the record's name and file name, while the transcript path
        // comes from the title. Spaces are removed, so a title "TPO 1" gives ".../TPO1/TPO1.json".
        mMp3path = CacheManager.getInstance().getFileCachePath() + "/"
                + listeningModel.name.replaceAll(" ", "") + "/"
                + listeningModel.fileName;
        mCurrLrcPath = CacheManager.getInstance().getFileCachePath() + "/"
                + title.replaceAll(" ", "") + "/"
                + title.replaceAll(" ", "") + ".json";

        // The service receives the MP3 path and a flag asking it to play right away.
        mIntent = new Intent(activity, MusicServiceSpeed.class);
        mIntent.putExtra("music", mMp3path);
        mIntent.putExtra("music_is_play", true);
        startService(mIntent);

        // The receiver also hears this screen's own play and pause broadcasts, which is how isPlay
        // follows button presses. Several of the registered actions have empty branches.
        receiver = new InnerReceiver();
        filter = new IntentFilter();
        filter.addAction("com.toelf.listening.new.current_music_change");
        filter.addAction("com.toelf.listening.new.update.progress");
        filter.addAction("com.toelf.listening.new.music.done");
        filter.addAction("com.toelf.listening.new.next.refresh");
        filter.addAction("com.toelf.listening.new.seek.to.time");
        filter.addAction("com.toelf.listening.new.pause");
        filter.addAction("com.toelf.listening.new.play");
        // Registered only on this path. If the record is missing, the early return skips this
        // line, which is why onDestroy checks the receiver for null before unregistering it.
        registerReceiver(receiver, filter);

        // A missing or unparsable file leaves the list empty. The adapter then shows no rows, and
        // the translate toggle does nothing.
        getListData(mCurrLrcPath, mLrcCommonList);
        mTransContainer.setVisibility(View.VISIBLE);
        adapter = new LrcLineAdapter(activity, mLrcCommonList);
        adapter.setCurrPosition(0);
        adapter.setmShowSelect(LrcLineAdapter.SHOW_EN);
        adapter.setOnItemClickListener(new LrcLineAdapter.OnClickListener() {
            @Override
            public void OnItemClick(int position) {
                playCurrPosition(position);
            }
        });
        mLrcListView.setAdapter(adapter);
        // The guide is shown only while the preference flag for this guide type is false; this
        // screen reads the flag but never sets it.
        if (PreferenceUtil.getPreference(activity).getBoolean(GuideView.GUIDE_TYPE + GuideView.COLLECT_TYPE)) {//做过了
            mGuideView.setVisibility(View.GONE);
        } else {
            mGuideView.setGuideType(GuideView.COLLECT_TYPE);
            mGuideView.setVisibility(View.VISIBLE);
        }

    }

    private String mCurrLrcPath;
    private String file_name;
    private String mMp3path;
    private ListeningModel listeningModel;

    /**
     * Builds a short name from a title of the form "<word> <n>-<word> <n>". For example, "TPO
     * 03-Conversation 1" gives "TPO3-C1", because Integer.valueOf drops leading zeros. A title
     * with no hyphen, no space, or spaces around the hyphen throws an index exception.
     */
    private void getFileName() {
        String[] material = title.split("-");
        String music = material[0];
        String type = material[1];
        file_name = music.split(" ")[0]
                + Integer.valueOf(music.split(" ")[1])
                + "-"
                + type.split(" ")[0].substring(0, 1)
                + Integer.valueOf(type.split(" ")[1]);
    }

    /**
     * Every control is routed to the single onClick switch below.
     */
    private void registerListener() {
        mTransContainer.setOnClickListener(this);
        mPro.setOnClickListener(this);
        mNext.setOnClickListener(this);
        mEx.setOnClickListener(this);
        mDe.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        mSpeed1.setOnClickListener(this);
        mPlay.setOnClickListener(this);
        mQuan.setOnClickListener(this);
        mModel.setOnClickListener(this);
        mCover.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_listening_lines_translate:
                // With no sentences loaded there is nothing to translate, so the state stays
                // unchanged.
                if (mLrcCommonList.size() > 0) {
                    if (isShowTrans) {
                        adapter.setmShowSelect(LrcLineAdapter.SHOW_EN);
                        isShowTrans = false;
                    } else {
                        adapter.setmShowSelect(LrcLineAdapter.SHOW_ALL);
                        isShowTrans = true;
                    }
                    setTransState();
                }
                break;
            // Tapping the cover and pressing the full-text button do the same toggle. The content
            // is made INVISIBLE rather than GONE, so the list keeps its measured height.
            case R.id.activity_listening_lines_cover_txt:
            case R.id.activity_listening_lines_detail_quanwen:
                if (mCover.getVisibility() != View.VISIBLE) {
                    mCover.setVisibility(View.VISIBLE);
                    mContentC.setVisibility(View.INVISIBLE);
                    mQuan.setImageResource(R.mipmap.ic_yincangshijian);
                } else {
                    mCover.setVisibility(View.GONE);
                    mContentC.setVisibility(View.VISIBLE);
                    mQuan.setImageResource(R.mipmap.ic_xianshiquanwen);
                }
                break;
            case R.id.activity_listening_lines_detail_pro:
                // At the first sentence this asks for index -1. playCurrPosition sends no seek for
                // that, though it still sets the play state.
                playCurrPosition(currentP - 1);
                break;
            // isPlay is not changed here; it changes when the receiver gets this broadcast back.
            case R.id.activity_listening_lines_detail_play:
                if (isPlay) {
                    sendBroadcast(new Intent("com.toelf.listening.new.pause"));
                } else {
                    sendBroadcast(new Intent("com.toelf.listening.new.play"));
                }
                break;
            case R.id.activity_listening_lines_detail_next:
                playCurrPosition(currentP + 1);
                break;
            // Switching to the continuous-playback panel also turns off single-sentence mode.
            case R.id.activity_listening_lines_detail_extensive:
                isSingle = false;
                mModel.setImageResource(R.mipmap.ic_bofangquanwen);
                mDetailC.setVisibility(View.GONE);
                mExtenSiveC.setVisibility(View.VISIBLE);
                break;
            // Toggles the single-sentence loop that the receiver enforces on each progress update.
            case R.id.activity_listening_lines_detail_model:
                if (isSingle) {
                    isSingle = false;
                    mModel.setImageResource(R.mipmap.ic_bofangquanwen);
                } else {
                    isSingle = true;
                    mModel.setImageResource(R.mipmap.ic_danjuxuanhuan);
                }
                break;

            // The same popup is anchored near whichever speed label was pressed; the flag tells it
            // which panel layout to use.
            case R.id.activity_listening_lines_detail_speed:
                showPopWinSel(true);
                break;
            case R.id.activity_listening_lines_extensive_detail:
                mDetailC.setVisibility(View.VISIBLE);
                mExtenSiveC.setVisibility(View.GONE);

                break;
            case R.id.activity_listening_lines_extensive_speed:
                showPopWinSel(false);
                break;
        }
    }

    /**
     * Keeps the detail-panel button and the player view showing the same state.
     */
    private void setPlayState() {
        if (!isPlay) {
            mPlay.setImageResource(R.mipmap.btn_play);
        } else {
            mPlay.setImageResource(R.mipmap.btn_pause);
        }
        mAudioPlayerView.setPlayState(isPlay);
    }

    /**
     * Shows whichever language marker matches isShowTrans.
     */
    private void setTransState() {
        if (isShowTrans) {
            mTransE.setVisibility(View.GONE);
            mTransC.setVisibility(View.VISIBLE);
        } else {
            mTransE.setVisibility(View.VISIBLE);
            mTransC.setVisibility(View.GONE);
        }
    }


    /**
     * The popup is built once and reused. Picking a speed broadcasts the factor to the service and
     * writes it to both labels, so 1.5f shows as "1.5 x".
     */
    private void initPopView() {
        speedSelectView = new SpeedSelectView(this);
        speedSelectView.setSelect(1.0f);
        speedSelectView.setOnViewClickListener(new SpeedSelectView.Listener() {
            @Override
            public void onClick(float num) {
                Intent intent = new Intent("com.toelf.listening.new.play.speed");
                intent.putExtra("com.toelf.listening.new.play.speed.num", num);
                sendBroadcast(intent);
                mSpeed.setText(String.valueOf(num) + " x");
                mSpeed1.setText(String.valueOf(num) + " x");
                closePopWinSel();
            }

        });
        popWinSel = new PopupWindow(speedSelectView);
        popWinSel.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWinSel.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable, which lets touches outside it dismiss it.
        popWinSel.setBackgroundDrawable(new ColorDrawable());
        popWinSel.setTouchable(true);
        popWinSel.setOutsideTouchable(true);
        popWinSel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // closePopWinSel checks isShowing, so calling it from the dismiss callback does
                // not dismiss the popup a second time.
                closePopWinSel();
            }
        });
        popWinSel.setFocusable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
        // Both null checks cover the path where initializeData returned before it created the
        // service intent and the receiver.
        if (null != mIntent) {
            stopService(mIntent);
        }
        if (null != receiver) {
            unregisterReceiver(receiver);
        }
    }

    private Intent mIntent;
    private InnerReceiver receiver;
    private IntentFilter filter;
    private AudioPlayerView mAudioPlayerView;
    private String qId;

    /**
     * Turns the service's broadcasts into UI state. It is the only place where playback progress
     * reaches this screen.
     */
    private class InnerReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.toelf.listening.new.update.progress".equals(action)) {
                setPlayState();
                int currentPosition = intent.getIntExtra("currentProgress", 0);
                int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                Log.e(TAG, " ++++++++++++++++++++++++++  " + "currentPosition = " + currentPosition);
                Log.e(TAG, " ++++++++++++++++++++++++++++ " + "DoListen  ACTION_NEW_GET_POSITION " + "currentPosition = " + currentPosition);
                mAudioPlayerView.setProgress(currentPosition, mMusicDuration);
                // In single mode the sentence times, which are strings in seconds, are converted
                // to milliseconds. If a sentence runs from "3.2" to "7.5", any position outside
                // 3200 to 7500 seeks back to 3200. A non-numeric time throws inside the receiver.
                if (isSingle && currentP < mLrcCommonList.size()) {
                    double start = Double.valueOf(mLrcCommonList.get(currentP).start) * 1000;
                    double finish = Double.valueOf(mLrcCommonList.get(currentP).end) * 1000;
                    if (currentPosition < start || currentPosition > finish) {
                        playCurrPosition(currentP);
                        mLines.setText("第" + (currentP + 1) + " / " + mLrcCommonList.size() + "句");
                        return;
                    }
                }
                // A linear scan picks the first sentence whose half-open range [start, end)
                // contains the position. A position in a gap between sentences leaves the previous
                // highlight in place.
                int i = 0;
                if (mLrcCommonList != null) {
                    for (LrcCommonModel mLrcCommon : mLrcCommonList) {
                        double start = Double.valueOf(mLrcCommon.start) * 1000;
                        double finish = Double.valueOf(mLrcCommon.end) * 1000;
                        if (currentPosition >= start && currentPosition < finish) {
                            setCurrPostion(i);
                            mLines.setText("第" + (i + 1) + " / " + mLrcCommonList.size() + "句");
                            break;
                        }
                        i++;
                    }
                }
            } else if ("com.toelf.listening.new.current_music_change".equals(action)) {
            } else if ("com.toelf.listening.new.music.done".equals(action)) {
                // When the track ends, the bar resets to zero, keeping the reported duration.
                isPlay = false;
                setPlayState();
                int mMusicDuration = intent.getIntExtra("currentDuration", 0);
                mAudioPlayerView.setProgress(0, mMusicDuration);
            } else if ("com.toelf.listening.new.next.refresh".equals(action)) {

            } else if ("com.toelf.listening.new.seek.to.time".equals(action)) {

            } else if ("com.toelf.listening.new.pause".equals(action)) {
                // These two actions are the broadcasts this screen sends itself.
                isPlay = false;
                setPlayState();
            } else if ("com.toelf.listening.new.play".equals(action)) {
                isPlay = true;
                setPlayState();
            }
        }
    }


    /**
     * Does nothing while the popup is already showing. Offsets are given in dp and converted to
     * pixels.
     */
    private void showPopWinSel(boolean isDetail) {
        if (popWinSel != null && !popWinSel.isShowing()) {
            if (isDetail) {
                popWinSel.showAtLocation(mSpeed, Gravity.BOTTOM | Gravity.RIGHT, UIUtils.dip2px(15), UIUtils.dip2px(25));
                if (speedSelectView != null) {
                    speedSelectView.setModel(false);
                }
            } else {
                popWinSel.showAtLocation(mSpeed1, Gravity.BOTTOM | Gravity.RIGHT, UIUtils.dip2px(25), UIUtils.dip2px(30));
                if (speedSelectView != null) {
                    speedSelectView.setModel(true);
                }
            }
        }
    }

    private void closePopWinSel() {
        if (popWinSel != null && popWinSel.isShowing()) {
            popWinSel.dismiss();
        }
    }


    /**
     * Reads the whole file into memory, decodes it as UTF-8, parses it with fastjson and appends
     * its sentence list to the given list. Any exception is printed and swallowed, which leaves
     * the list as it was.
     */
    private void getListData(String path, List<LrcCommonModel> mLrcCommonList) {
        try {
            File mFile = new File(path);
            if (mFile.exists()) {
                FileInputStream fin = new FileInputStream(mFile);
                int length = fin.available();
                byte[] buffer = new byte[length];
                fin.read(buffer);
                fin.close();
                String str = new String(buffer, "utf-8");
                CarefulModel carefulModel = JSON.parseObject(str, CarefulModel.class);
                if (carefulModel != null && carefulModel.sentence != null) {
                    mLrcCommonList.addAll(carefulModel.sentence);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks to one millisecond past the sentence start. For a start of "12.34" the target is
     * 12341. Truncating the double can fall just below the start that the receiver compares
     * against, and the extra millisecond keeps the target at or past it. An index outside the
     * adapter's count sends no seek, but the play icons are still set.
     */
    public void playCurrPosition(int pos) {
        isPlay = true;
        setPlayState();
        int startMs;
        if (pos >= 0 && pos < adapter.getCount()) {
            MusicServiceSpeed.isMusicSpeekPlay = true;
            Intent intent = new Intent("com.toelf.listening.new.seek.to.time");
            startMs = (int) (Double.valueOf(mLrcCommonList.get(pos).start) * 1000);
            intent.putExtra("currentProgress", ++startMs);
            intent.putExtra("com.toelf.listening.new.seek.to.time.start", true);
            sendBroadcast(intent);
            setCurrPostion(pos);
        }
    }

    /**
     * Highlights a row and scrolls it to one fifth of the list's height from the top. A 1000 px
     * list places the row 200 px down; before layout the height is 0, so the row lands at the top.
     */
    public void setCurrPostion(int pos) {
        if (adapter != null) {
            currentP = pos;
            adapter.setCurrPosition(pos);
            mLrcListView.setSelection(pos);
            int mListHeight = mLrcListView.getHeight();
            int spaceRow = mListHeight / 5;
            mLrcListView.setSelectionFromTop(pos, spaceRow);
        }
    }
}

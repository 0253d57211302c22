/*
 * Draws an audio player with a seek bar, a time label and two play buttons, and leaves playback
 * itself to the host through Listener. The host drives the view with setProgress and setPlayState.
 * User seeks and play taps come back through onProgressChanged and onPlayClick. Only one button
 * layout shows at a time: the bottom one by default, or the left one plus the top view after
 * setLeftModel(true). setLeftModel must come after onCreate because it touches the views.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;
import com.solverix.toefl.service.GlobalConsts;

/**
 *
 * descrption: 音频播放view
 *
 */

public class AudioPlayerView extends BaseView {


    private SeekBar mSeekBar;
    private TextView mTime;
    private View mTop;
    private ImageView mPlayLeft;
    private ImageView mPlayBottom;
    private Listener listener;

    private boolean isLeftModel;
    private boolean isPlay;

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayerView(Context context) {
        super(context);
    }

    /**
     * Both play buttons stay wired to the same callback, so switching mode only changes which one
     * is visible.
     */
    public void setLeftModel(boolean isLeftModel) {
        this.isLeftModel = isLeftModel;
        if (isLeftModel) {
            mPlayLeft.setVisibility(VISIBLE);
            mTop.setVisibility(VISIBLE);
            mPlayBottom.setVisibility(GONE);
        } else {
            mPlayLeft.setVisibility(GONE);
            mTop.setVisibility(GONE);
            mPlayBottom.setVisibility(VISIBLE);
        }
    }

    private void setData() {

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are forwarded, so setProgress calls from the host do not
                // echo back as seeks. The value passed is the bar's own position, not a time.
                if (fromUser && listener != null) {
                    listener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        mPlayLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick();
                }
            }
        });

        mPlayBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick();
                }
            }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_audio_player);
        initView();
        setData();
    }

    private void initView() {
        mSeekBar = (SeekBar) findViewById(R.id.audioplayer_seedbar);
        mTime = (TextView) findViewById(R.id.audioplayer_time);
        mTop = findViewById(R.id.audioplayer_play_top);
        mPlayLeft = (ImageView) findViewById(R.id.audioplayer_play_left);
        mPlayBottom = (ImageView) findViewById(R.id.audioplayer_play_bottom);
        mPlayLeft.setVisibility(GONE);
        mTop.setVisibility(GONE);
        mPlayBottom.setVisibility(VISIBLE);
    }


    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * descrption:设置进度
     *
     * @param progress 当前位置
     * @param time     总时长
     */
    public void setProgress(int progress, int time) {
        mTime.setText(GlobalConsts.format(progress) + "/" + GlobalConsts.format(time));

        // A zero or negative total shows an empty bar and avoids dividing by zero.
        if (time <= 0) {
            progress = 0;
        } else {
            // Integer percentage: e.g. 59500 of 60000 gives 99, which is drawn as 100, and 59000
            // gives 98. progress must stay at or below 21474836 for progress * 100 to fit in an
            // int.
            progress = progress * 100 / time;
        }

        //进度为99时按100显示
        if (progress == 99) {
            mSeekBar.setProgress(100);
        } else {
            mSeekBar.setProgress(progress);
        }

    }

    /**
     * 设置播放按钮状态
     */
    public void setPlayState(boolean isPlay) {
        // Both buttons get the same icon, so the hidden one is already right if setLeftModel
        // switches layouts.
        this.isPlay = isPlay;
        if (isPlay == false) {
            mPlayBottom.setImageResource(R.mipmap.btn_play);
            mPlayLeft.setImageResource(R.mipmap.btn_play);
        } else {
            mPlayBottom.setImageResource(R.mipmap.btn_pause);
            mPlayLeft.setImageResource(R.mipmap.btn_pause);
        }
    }

    public interface Listener {
        void onPlayClick();

        void onProgressChanged(int progress);
    }
}

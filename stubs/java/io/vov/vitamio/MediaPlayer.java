// Stand-in for the Vitamio media library's player: hands on to android.media.MediaPlayer, with
// the playback speed set through PlaybackParams.
package io.vov.vitamio;

import android.content.Context;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class MediaPlayer {

    private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCompletionListener mOnCompletionListener;
    private OnPreparedListener mOnPreparedListener;
    private float mSpeed = 1.0f;

    /**
     * The context goes unused here, whereas Vitamio's player takes it to reach its native
     * libraries.
     */
    public MediaPlayer(Context context) {
        mPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(MediaPlayer.this);
                }
            }
        });
    }

    public void setDataSource(String path) throws IOException {
        mPlayer.setDataSource(path);
    }

    // As in the real player, onPrepared arrives as a message after prepare() returns, so a
    // listener set right after prepare() still hears it.
    public void prepare() throws IOException, IllegalStateException {
        mPlayer.prepare();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        mPlayer.start();
        applySpeed();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
    }

    public void reset() {
        mPlayer.reset();
    }

    public void release() {
        mPlayer.release();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    // The platform player starts playing when given a speed, so a paused player keeps the
    // speed until start().
    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer.isPlaying()) {
            applySpeed();
        }
    }

    // PlaybackParams came with API 23; older systems play at normal speed.
    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }
}

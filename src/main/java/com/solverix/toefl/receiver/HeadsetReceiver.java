/*
 * Turns headset events into the app's own playback broadcasts. An audio-becoming-noisy intent
 * becomes ACTION_NEW_PAUSE at once, while media-button releases are told apart by timing: the
 * first release schedules a one-second MyTimer task and sets the static isTimerStart flag, a
 * second release inside that window cancels the task and sends ACTION_NEW_NEXT, and if none comes
 * the task posts to myHandle, which clears the flag and sends ACTION_NEW_ANTI through the
 * application context.
 */
package com.solverix.toefl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.solverix.toefl.base.ToelfApplication;
import com.solverix.toefl.service.GlobalConsts;

import java.util.Timer;
import java.util.TimerTask;

public class HeadsetReceiver extends BroadcastReceiver {

    private static final String TAG = "HeadsetReceiver";

    private Timer timer = null;
    /**
     * Static, so the pending-tap flag and task are shared by every instance of this receiver, not
     * only the one that scheduled them.
     */
    private static boolean isTimerStart = false;
    private static MyTimer myTimer = null;

    // 双击按钮会收到两次这个广播
    // 第一次收到时开启task，等待1秒；1秒内收到第二次则判断为双击，取消task，并发送下一曲广播
    // 1秒内没有收到第二次，task执行，判断为单击，发送ACTION_NEW_ANTI广播
    @Override
    public void onReceive(Context context, Intent intent) {
        if (timer == null) {
            timer = new Timer(true);
        }

        Log.e(TAG, " ++++++++++++++++++++++   intent.getAction() = "
                + intent.getAction());

        if (TextUtils.equals(intent.getAction(), AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            Log.e(TAG, " +++++++++++++++++++++++++++++++  pause music --- ");
            Intent mPauseIntent = new Intent();
            mPauseIntent.setAction(GlobalConsts.ACTION_NEW_PAUSE);
            context.sendBroadcast(mPauseIntent);
        } else if (TextUtils.equals(intent.getAction(),
                Intent.ACTION_MEDIA_BUTTON)) {
            Log.e(TAG, " +++++++++++++++++++++++++++++++  control music --- ");
            KeyEvent keyEvent = (KeyEvent) intent
                    .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key release is counted, so a press's down and up events together count as
            // one tap.
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Log.e(TAG,
                        " +++++++++++++++++++++++++++++++  KeyEvent.ACTION_UP = 1");
                if (isTimerStart) {
                    myTimer.cancel();
                    isTimerStart = false;
                    Intent intentNext = new Intent(GlobalConsts.ACTION_NEW_NEXT);
                    context.sendBroadcast(intentNext);
                } else {
                    myTimer = new MyTimer();
                    timer.schedule(myTimer, 1000);
                    isTimerStart = true;
                }

            }

        }

    }

    /**
     * Built with no Looper argument, so handleMessage runs on the thread that constructs this
     * receiver; MyTimer posts here instead of broadcasting from the timer thread, and the
     * receiver's own context is not kept, hence the application context.
     */
    Handler myHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isTimerStart = false;
            Intent intentAnti = new Intent(
                    GlobalConsts.ACTION_NEW_ANTI);
            ToelfApplication.getContext().sendBroadcast(
                    intentAnti);

        }
    };

    class MyTimer extends TimerTask {
        @Override
        public void run() {
            try {
                myHandle.sendEmptyMessage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Shows the result of a finished recording, with its length and buttons to play, save or cancel.
 * The second constructor stores the recorded file and its length in seconds, then calls setData,
 * which sets the text and the button handlers only if the views are already found. Each tap goes
 * to a Listener that is read when the tap happens.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;

import java.io.File;

public class StopRecordView extends BaseView {
    private TextView mSave;
    private TextView mCancle;
    private TextView mTime;
    public ImageView mPlay;

    private Listener listener;
    private File mp3File;
    private int recLen;

    public StopRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * recLen is a whole number of seconds and is shown as is.
     */
    public StopRecordView(Context context, File mp3File, int recLen) {
        super(context);
        this.mp3File = mp3File;
        this.recLen = recLen;
        setData();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_stop_record);
        initView();
    }

    private void initView() {
        mSave = (TextView) findViewById(R.id.view_stop_record_save);
        mCancle = (TextView) findViewById(R.id.view_stop_record_cancle);
        mTime = (TextView) findViewById(R.id.view_stop_record_time);
        mPlay = (ImageView) findViewById(R.id.view_stop_record_play);
    }

    /**
     * If mTime is still null, the views have not been looked up yet and nothing is set, so no
     * buttons respond.
     */
    private void setData() {
        if (mTime != null) {
            // For recLen 12 the label reads "录制完成：12s".
            mTime.setText("录制完成：" + recLen + "s");
            mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPlay();
                    }
                }
            });
            mSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickSave();
                        // After the first handled save, the button stops taking clicks, so the
                        // same recording is not saved twice.
                        mSave.setClickable(false);
                    }
                }
            });
            mCancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The file is deleted before the listener hears of the cancel; with no
                        // listener the file is kept and nothing happens.
                        mp3File.delete();
                        listener.onClickCancle();
                    }
                }
            });
        }
    }

    public interface Listener {
        void onClickPlay();
        void onClickSave();
        void onClickCancle();
    }

    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }
}

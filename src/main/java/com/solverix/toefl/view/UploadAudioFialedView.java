/*
 * Fills itself with the view_upload_audio_fail layout when the base view runs onCreate; both
 * constructors only pass through to BaseView.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;

public class UploadAudioFialedView extends BaseView {

    public UploadAudioFialedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UploadAudioFialedView(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_upload_audio_fail);
    }

}

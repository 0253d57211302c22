/*
 * Provides a modal loading indicator. The constructor itself inflates the layout, finds the
 * progress bar, the message text and the round image, and starts an endless spin on the image, so
 * the spinner is already turning before show is called. The second constructor also sets the
 * message text, while the first leaves the text the layout holds. Only outside touches are turned
 * off here; cancelling with the back key stays at the Dialog default.
 */
package com.solverix.toefl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solverix.toefl.R;

public class LoadingDialog extends Dialog{
    private ProgressBar mProgressBar;
    private ImageView mRound;
    private Animation animation;

    private TextView content;

    public LoadingDialog(Context context) {
        super(context,R.style.loading_dialog_style);
        // The layout is set in the constructor, not in onCreate, so findViewById can return the
        // views right away.
        setContentView(R.layout.dialog_loading_layout);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        content=(TextView)findViewById(R.id.content);
        mRound = (ImageView)findViewById(R.id.dialog_loading_layout_round);
        setCanceledOnTouchOutside(false);
        creatAnimation();
        // creatAnimation has to run first; otherwise animation would still be null here.
        mRound.startAnimation(animation);
    }

    public LoadingDialog(Context context,String title) {
        super(context,R.style.loading_dialog_style);
        setContentView(R.layout.dialog_loading_layout);
        mProgressBar = (ProgressBar)findViewById(R.id.progress_bar);
        content=(TextView) findViewById(R.id.content);
        content.setText(title);
        mRound = (ImageView)findViewById(R.id.dialog_loading_layout_round);
        setCanceledOnTouchOutside(false);
        creatAnimation();
        mRound.startAnimation(animation);
    }


    private void creatAnimation(){
        // Full turn about the image centre, once per second, repeating forever.
        // It ends at 359 so the 0/360 position is not drawn twice per loop.
        animation = new RotateAnimation(0f,359f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // With fill-after off, the image is drawn unrotated once the animation stops.
        animation.setFillAfter(false);
    }
}

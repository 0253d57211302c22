/*
 * Registers every screen with ActivityStackManager in onCreate and removes it in onDestroy. It
 * runs the subclass hooks in a fixed order and passes runtime-permission results on to
 * MPermissionUtils. Each toolbar helper first sets the title through initToolBar and then sets up
 * one slot by showing it and attaching its listener.
 */
package com.solverix.toefl.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.manager.ActivityStackManager;
import com.solverix.toefl.utils.MPermissionUtils;

/**
 * Base of every screen. onCreate runs the three hooks in order: setContentView, initializeView,
 * initializeData. The toolbar helpers work on the views of layout view_toolbar, which the screen
 * layout must include.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity activity;
    // Declared here so that subclasses do not reach FragmentActivity's private TAG.
    protected String TAG = getClass().getSimpleName();
    // List requests start at page 1.
    protected int mPageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks, since some of them already use it.
        activity = this;
        // Every screen is registered, so that the login screens can be closed by class.
        ActivityStackManager.getInstance().addActivity(this);
        // The layout must be set here first, because initializeView looks up views in it.
        setContentView();
        initializeView();
        // Runs last, so data loading can already use the views found in initializeView.
        initializeData();
    }

    protected abstract void setContentView();

    protected abstract void initializeView();

    protected abstract void initializeData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal here keeps the stack from holding on to screens that have already finished.
        ActivityStackManager.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on lets MPermissionUtils handle requests started from any screen.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void initToolBar(String title) {
        // findViewById gives null when the layout has no toolbar_title, so setText would then
        // throw.
        TextView titleTxt = (TextView) findViewById(R.id.toolbar_title);
        titleTxt.setText(title);
    }

    /**
     * Without a listener the back icon just closes the screen.
     */
    protected void initToolBarLeftImg(String title, int iconRes) {
        initToolBarLeftImg(title, iconRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The left slot shows either the icon or the text: this shows the icon and hides the text.
     */
    protected void initToolBarLeftImg(String title, int iconRes, View.OnClickListener listener) {
        initToolBar(title);
        findViewById(R.id.toolbar_left_txt).setVisibility(View.GONE);
        ImageView leftImg = (ImageView) findViewById(R.id.toolbar_left_img);
        leftImg.setImageResource(iconRes);
        leftImg.setOnClickListener(listener);
        leftImg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the text in the left slot and hides the icon.
     */
    protected void initToolBarLeftTxt(String title, String leftText, View.OnClickListener listener) {
        initToolBar(title);
        findViewById(R.id.toolbar_left_img).setVisibility(View.GONE);
        TextView leftTxt = (TextView) findViewById(R.id.toolbar_left_txt);
        leftTxt.setText(leftText);
        leftTxt.setOnClickListener(listener);
        leftTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the left-slot helpers, this does not hide the right icon, so both can show at once.
     */
    protected void initToolBarRightTxt(String title, String rightText, View.OnClickListener listener) {
        initToolBar(title);
        TextView rightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        rightTxt.setText(rightText);
        rightTxt.setOnClickListener(listener);
        rightTxt.setVisibility(View.VISIBLE);
    }

    /**
     * The icon is set as the background, because callers swap it later with
     * setBackgroundResource. Callers pass the same icon twice, so the second one is not used.
     */
    protected void initToolBarRightImg(String title, int iconRes, int secondIconRes, View.OnClickListener listener) {
        initToolBar(title);
        ImageView rightImg = (ImageView) findViewById(R.id.toolbar_right_img);
        rightImg.setBackgroundResource(iconRes);
        rightImg.setOnClickListener(listener);
        rightImg.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the close icon, which closes the screen. A right text set before stays as it is.
     */
    protected void initToolBarShowClose(String title) {
        initToolBar(title);
        ImageView close = (ImageView) findViewById(R.id.toolbar_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        close.setVisibility(View.VISIBLE);
    }
}

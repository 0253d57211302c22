/*
 * A bottom-anchored share sheet, as wide as the display, that inflates dialog_cotent_share and
 * listens for clicks on its platform rows, its copy-link row, and its top and bottom close areas.
 * Close-area clicks dismiss it, and every other click passes the view id to the registered
 * OnSharePlatformClick. The lastType given to the constructors decides whether the last grid item
 * keeps its layout look or switches to the study-circle icon and label. show() adds a staggered
 * slide-up animation of the five platform labels collected in mTvList. The public constructors
 * apply the shareDialog_style theme and delegate to private constructors that repeat the same
 * inflation and click wiring.
 */
package com.solverix.toefl.share;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solverix.toefl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements View.OnClickListener {


    /**
     * Receives every click that is not on a close area. When it is null, those clicks are ignored.
     */
    private OnSharePlatformClick mListener;

    private TextView mTvWechat;
    private TextView mTvWechatCircle;
    private TextView mTvSina;
    private TextView mTvQQ;
    private TextView mTvQzone;

    /**
     * Holds the labels in the order they animate: WeChat, WeChat moments, Sina, QQ, QZone.
     */
    private List<TextView> mTvList;

    /**
     * Wraps the cancelable Dialog constructor only and inflates no content.
     */
    private ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Builds the sheet without touching the last item, so that item keeps whatever the layout
     * defines.
     */
    @SuppressLint("InflateParams") private ShareDialog(Context context, int theme) {
        super(context, theme);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        contentView.findViewById(R.id.ly_top).setOnClickListener(this);
        contentView.findViewById(R.id.bottom).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_copy_link).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_qq_zone).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_sina_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);

        mTvList = new ArrayList<TextView>();
        mTvWechat = (TextView) contentView.findViewById(R.id.tv_wechat);
        mTvWechatCircle = (TextView) contentView.findViewById(R.id.tv_wechat_circle);
        mTvSina = (TextView) contentView.findViewById(R.id.tv_sina);
        mTvQQ = (TextView) contentView.findViewById(R.id.tv_qq);
        mTvQzone = (TextView) contentView.findViewById(R.id.tv_qq_zone);
        mTvList.add(mTvWechat);
        mTvList.add(mTvWechatCircle);
        mTvList.add(mTvSina);
        mTvList.add(mTvQQ);
        mTvList.add(mTvQzone);

        setContentView(contentView);
    }

    @SuppressLint("InflateParams") private ShareDialog(int lastType, Context context, int theme) {
        super(context, theme);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        contentView.findViewById(R.id.ly_top).setOnClickListener(this);
        contentView.findViewById(R.id.bottom).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_copy_link).setOnClickListener(this);
        TextView lastItem = (TextView) contentView.findViewById(R.id.lastitem);
        // Any type other than LAST_ITEMTYPE_COPY (0), such as 1 or 2, switches the last item to
        // the study-circle icon and label.
        if(lastType != LAST_ITEMTYPE_COPY){
            Drawable img_off = context.getResources().getDrawable(
                    R.mipmap.share_studycircle);
                if (img_off != null) {
                    // setCompoundDrawables uses the drawable's bounds as they are, so they are set
                    // to its minimum size first; otherwise the icon would keep empty bounds.
                    img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
                    // Puts the icon in the top slot, above the label text.
                    lastItem.setCompoundDrawables(null, img_off, null, null);
                    lastItem.setText("超能学");
                }
        }
        contentView.findViewById(R.id.ly_share_qq_zone).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_sina_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);

        mTvList = new ArrayList<TextView>();
        mTvWechat = (TextView) contentView.findViewById(R.id.tv_wechat);
        mTvWechatCircle = (TextView) contentView.findViewById(R.id.tv_wechat_circle);
        mTvSina = (TextView) contentView.findViewById(R.id.tv_sina);
        mTvQQ = (TextView) contentView.findViewById(R.id.tv_qq);
        mTvQzone = (TextView) contentView.findViewById(R.id.tv_qq_zone);
        mTvList.add(mTvWechat);
        mTvList.add(mTvWechatCircle);
        mTvList.add(mTvSina);
        mTvList.add(mTvQQ);
        mTvList.add(mTvQzone);

        setContentView(contentView);
    }

    public ShareDialog(Context context) {
        // Uses the shared sheet theme, and the last item keeps its layout default.
        this(context, R.style.shareDialog_style);
    }
    public ShareDialog(int lastType,Context context) {
        this(lastType, context, R.style.shareDialog_style);
    }

    /**
     * Set only by the four-argument constructor. It stays null for dialogs built through the other
     * constructors.
     */
    private Context context;
    /**
     * Builds the same sheet as the three-argument constructor and also stores the context.
     */
    @SuppressLint("InflateParams") private ShareDialog(int lastType, Context context, int theme, boolean isActivity) {
        super(context, theme);
        this.context = context;
        View contentView = getLayoutInflater().inflate(R.layout.dialog_cotent_share, null);
        contentView.findViewById(R.id.ly_top).setOnClickListener(this);
        contentView.findViewById(R.id.bottom).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_qq).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_copy_link).setOnClickListener(this);
        TextView lastItem = (TextView) contentView.findViewById(R.id.lastitem);
        if (lastType != LAST_ITEMTYPE_COPY) {
            Drawable img_off = context.getResources().getDrawable(R.mipmap.share_studycircle);
            img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
            lastItem.setCompoundDrawables(null, img_off, null, null);
            lastItem.setText("超能学");
        }
        contentView.findViewById(R.id.ly_share_qq_zone).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_sina_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat).setOnClickListener(this);
        contentView.findViewById(R.id.ly_share_weichat_circle).setOnClickListener(this);

        mTvList = new ArrayList<TextView>();
        mTvWechat = (TextView) contentView.findViewById(R.id.tv_wechat);
        mTvWechatCircle = (TextView) contentView.findViewById(R.id.tv_wechat_circle);
        mTvSina = (TextView) contentView.findViewById(R.id.tv_sina);
        mTvQQ = (TextView) contentView.findViewById(R.id.tv_qq);
        mTvQzone = (TextView) contentView.findViewById(R.id.tv_qq_zone);
        mTvList.add(mTvWechat);
        mTvList.add(mTvWechatCircle);
        mTvList.add(mTvSina);
        mTvList.add(mTvQQ);
        mTvList.add(mTvQzone);

        setContentView(contentView);
    }

    /**
     * The public entry point to the four-argument constructor, using the sheet theme.
     */
    public ShareDialog(int lastType, Context context, boolean isActivity) {
        this(lastType, context, R.style.shareDialog_style, isActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom of the screen. It then stretches the window to the
        // display width so the sheet spans edge to edge.
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = display.getWidth();
        this.getWindow().setAttributes(lp);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Each call restarts the staggered label animation, so labels slide in again every time
        // the sheet is shown.
        showAnimation(mTvList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // ly_top and bottom act as close areas. Every other wired id, copy link included, goes to
        // the listener, which decides whether to dismiss.
        if (id == R.id.bottom || id == R.id.ly_top) {
            dismiss();
        } else {
            if (mListener != null) {
                mListener.onPlatformClick(id);
            }
        }
    }

    /**
     * Created while the dialog is constructed, so it posts to the looper of the constructing
     * thread, and that thread must have one.
     */
    private Handler mHandler = new Handler();
    /**
     * Hides each label, then after index*50 ms shows it and slides it from 400 px below into place
     * over 650 ms, with KickBackAnimator as the evaluator. For the five labels the starts are 0,
     * 50, 100, 150 and 200 ms.
     */
    private void showAnimation(final List<TextView> pTvList) {
        int index = 0;
        for (final TextView child : pTvList) {
            // Hidden right away so that no label appears in place before its delayed slide begins.
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",  400, 0);
                    fadeAnim.setDuration(650);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(350f);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, index * 50);
            ++index;
        }
    }

    /**
     * Receives the id of the clicked view, for example R.id.ly_share_qq.
     */
    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }
    public interface OnSharePlatformLastItemClick{
        void onPlatformLastItemClick(int id);
    }
    /**
     * Last-item types: 0 keeps the layout's own last item, and any other value shows the
     * study-circle item.
     */
    public static final int LAST_ITEMTYPE_COPY = 0;
    public static final int LAST_ITEMTYPE_SHARE_ZL_HD = 1;
    public static final int LAST_ITEMTYPE_SHARE_PERSON = 2;
}

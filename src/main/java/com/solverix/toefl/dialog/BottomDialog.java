/*
 * Shows a view given by the caller as a dialog pinned to the bottom of the screen and stretched to
 * the full display width. The constructors only store the view and the cancel flag. The view goes
 * into the base_dialog container, and the window is sized, in onCreate, so both happen when the
 * dialog is first created for showing. The two shorter constructors use the bottom theme, and the
 * first of them also makes the dialog cancelable.
 */
package com.solverix.toefl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solverix.toefl.R;

public class BottomDialog extends Dialog {
    private Context context;
    private View view;
    private RelativeLayout mContainer;

    public BottomDialog(@NonNull Context context, View view) {
        this(context, R.style.Theme_Dialog_From_Bottom, view,true);
    }

    public BottomDialog(@NonNull Context context, View view,boolean cancle) {
        this(context, R.style.Theme_Dialog_From_Bottom, view,cancle);
    }

    public BottomDialog(@NonNull Context context, @StyleRes int themeResId, View view,boolean cancle) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        init(cancle);
    }

    /**
     * One flag drives both back-key cancelling and cancelling on an outside touch; false turns off
     * both.
     */
    private void init(boolean cancle) {
        setCanceledOnTouchOutside(cancle);
        setCancelable(cancle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);

        // initView must run after setContentView, because the container it looks up comes from
        // that layout.
        initView();
        initValue();
    }

    private void initView() {
        mContainer = (RelativeLayout) findViewById(R.id.base_dialog_container);
        // Clears whatever the layout put in the container, so the given view is its only child; a
        // null view leaves it empty.
        mContainer.removeAllViews();
        if (view != null) {
            mContainer.addView(view);
        }
    }

    private void initValue() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width comes from the display metrics in pixels, so on a screen 1080 pixels wide the
        // window is 1080 pixels wide.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

}

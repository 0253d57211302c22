/*
 * Shows a view given by the caller in a dialog centred on the screen. As in the bottom dialog, the
 * view is placed into the base_dialog container during onCreate. This dialog uses the centre theme
 * and sets only the window gravity, so width and height come from the theme and layout. The
 * constructors' cancel flag controls both back-key and outside-touch cancelling, and the
 * two-argument constructor makes the dialog cancelable.
 */
package com.solverix.toefl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.solverix.toefl.R;

public class CenterDialog extends Dialog {
    private Context context;
    private View view;
    private RelativeLayout mContainer;

    public CenterDialog(@NonNull Context context, View view) {
        this(context, R.style.Theme_Dialog_From_Center, view, true);
    }

    public CenterDialog(@NonNull Context context, View view, boolean cancle) {
        this(context, R.style.Theme_Dialog_From_Center, view, cancle);
    }

    public CenterDialog(@NonNull Context context, @StyleRes int themeResId, View view, boolean cancle) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        init(cancle);
    }

    private void init(boolean cancle) {
        setCanceledOnTouchOutside(cancle);
        setCancelable(cancle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog);

        // Runs after setContentView, so the container exists when initView looks it up.
        initView();
        initValue();
    }

    private void initView() {
        mContainer = (RelativeLayout) findViewById(R.id.base_dialog_container);
        // Empties the container first, so the given view is its only child; with a null view
        // nothing is shown inside it.
        mContainer.removeAllViews();
        if (view != null) {
            mContainer.addView(view);
        }
    }

    private void initValue() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

}

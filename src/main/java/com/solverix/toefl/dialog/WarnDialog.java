/*
 * Shows a warning dialog with one confirm button and passes the button's click to the listener
 * given to the constructor. The layout is inflated and the button wired in onCreate. Because of
 * setCancelable(false) the back key does not close the dialog. The click does not dismiss it
 * either, so closing is left to the listener.
 */
package com.solverix.toefl.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solverix.toefl.R;

public class WarnDialog extends Dialog {
    private Context mContext;
    private WarnDialogListener onClickListener;
    private TextView btn_sure;
    /**
     * The field is public and not final, so changing it alters the theme of dialogs built after
     * the change.
     */
    public static int DIALOG_THEME = R.style.warnDialog;

    public WarnDialog(Context context, WarnDialogListener warnDialogListener) {
        super(context, DIALOG_THEME);
        this.mContext = context;
        this.onClickListener = warnDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_warn_dialog);
        setCancelable(false);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button does nothing.
                if (onClickListener != null){
                    onClickListener.onClick();
                }
            }
        });
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);

    }

    public interface WarnDialogListener {
        void onClick();
    }
}

/*
 * Keeps at most one loading dialog in a static field, shared by all callers.
 */
package com.solverix.toefl.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The one loading dialog of the app. Showing a new one closes the previous one, so
 * closeLodDialog() needs no arguments.
 */
public class LodDialogClass {

    private static LoadingDialog mDialog;

    public static Dialog showLodDialog(Context context) {
        // Closing first means that two quick calls leave only the newer dialog on screen.
        closeLodDialog();
        mDialog = new LoadingDialog(context);
        mDialog.show();
        return mDialog;
    }

    public static Dialog showLodDialog(Context context, String message) {
        closeLodDialog();
        mDialog = new LoadingDialog(context, message);
        mDialog.show();
        return mDialog;
    }

    /**
     * Does nothing when no dialog is open.
     */
    public static void closeLodDialog() {
        if (mDialog != null) {
            // Only a showing dialog is dismissed; either way the reference is dropped.
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Clearing the field makes repeated close calls do nothing.
            mDialog = null;
        }
    }
}

/*
 * Requests Android runtime permissions and reports the outcome through one listener. Only one
 * request is pending at a time. requestPermissionsResult stores the request code and listener in
 * static fields. onRequestPermissionsResult answers only a matching code, then clears both before
 * calling back. A request that needs no prompt leaves the pending state untouched.
 */
package com.solverix.toefl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions. Granted permissions (or API below 23) call back at once; otherwise the
 * request goes out and the listener waits for the result, which BaseActivity forwards to
 * onRequestPermissionsResult.
 */
public class MPermissionUtils {

    /**
     * -1 means no request is pending; a new request replaces an earlier pending one, whose
     * listener is then never called.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                OnPermissionListener listener) {
        // An empty permissions array counts as granted, because isGranted finds nothing missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(activity, permissions)) {
            listener.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = listener;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != mRequestCode || mOnPermissionListener == null) {
            return;
        }
        // Clearing before the callback lets the listener start another request from inside the
        // callback without that request being wiped.
        OnPermissionListener listener = mOnPermissionListener;
        mOnPermissionListener = null;
        mRequestCode = -1;
        // An empty result means the request was cancelled, which counts as denied.
        boolean granted = grantResults.length > 0;
        // One denial fails the whole set: with two permissions, one granted and one denied,
        // onPermissionDenied runs.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    private static boolean isGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains that a permission is missing and offers the app's settings page.
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如需使用，请点击“去设置”打开权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens this app's own details page rather than the list
                        // of all apps.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}

/*
 * Sets status bar transparency, colour and dark icons through window flags, chosen by API level.
 * Order matters: transparencyBar replaces the system UI flags, so it must run before
 * StatusBarLightMode, which only adds the light flag to the flags already set.
 */
package com.solverix.toefl.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar looks through the platform window calls only.
 */
public class StatusBarUtil {

    /**
     * StatusBarLightMode(Activity) results: no light mode available, or the platform flag of
     * Android 6.0 and later.
     */
    private static final int LIGHT_MODE_NONE = 0;
    private static final int LIGHT_MODE_SYSTEM = 1;

    /**
     * Lets the content draw under a transparent status bar (translucent before 5.0).
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only while FLAG_TRANSLUCENT_STATUS is clear and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the clear here and the add below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Lays the content out under the status bar; setSystemUiVisibility replaces every
            // earlier flag, including a light bar flag set before this call.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On 4.4 the bar colour cannot be set, so only the translucent flag is applied; below
            // 4.4 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * colorRes is a colour resource id. Before 5.0 the bar colour cannot be set.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getColor resolves the resource id, so a colour value passed here instead of an id
            // fails to resolve.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /**
     * Switches the status bar to dark icons and returns which way worked, for
     * StatusBarLightMode(Activity, int).
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarLightMode(activity, LIGHT_MODE_SYSTEM);
            return LIGHT_MODE_SYSTEM;
        }
        return LIGHT_MODE_NONE;
    }

    /**
     * Dark status bar icons by the way StatusBarLightMode(Activity) found; the layout flags set
     * by transparencyBar are kept.
     */
    public static void StatusBarLightMode(Activity activity, int type) {
        // Any type other than LIGHT_MODE_SYSTEM, including LIGHT_MODE_NONE, does nothing.
        if (type == LIGHT_MODE_SYSTEM) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

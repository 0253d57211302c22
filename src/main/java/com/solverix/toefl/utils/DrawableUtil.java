/*
 * Builds a four-state background from drawable resource ids, loading each one through the
 * context's Resources at call time.
 */
package com.solverix.toefl.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    /**
     * A background that follows the view's state. The states are checked in order, so the empty
     * set last matches only a disabled view.
     */
    public static StateListDrawable newSelector(Context context, int normal, int pressed, int focused, int unable) {
        StateListDrawable drawable = new StateListDrawable();
        // An enabled, pressed view takes this first entry even if it is also focused; a focused,
        // enabled one takes the next; any other enabled view takes the normal drawable.
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                context.getResources().getDrawable(pressed));
        drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled},
                context.getResources().getDrawable(focused));
        drawable.addState(new int[]{android.R.attr.state_enabled}, context.getResources().getDrawable(normal));
        drawable.addState(new int[]{}, context.getResources().getDrawable(unable));
        return drawable;
    }
}

/*
 * Gives custom views a create hook that runs during construction and a destroy hook that runs on
 * detach.
 */
package com.solverix.toefl.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Base of the custom views. Both constructors call onCreate, where subclasses set their layout,
 * so the views exist as soon as the constructor returns. onDestory runs when the view leaves the
 * window.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
        // onCreate runs inside the base constructor, before a subclass's own field initialisers
        // run, so a subclass's onCreate must not rely on those fields yet.
        onCreate();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate();
    }

    public void onCreate() {
    }

    /**
     * Inflates the layout into this view.
     */
    public void setContentView(int layoutId) {
        // Attaching to root adds the layout's children straight into this FrameLayout.
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void onDestory() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs on every detach, while onCreate ran only once, so a view that is attached again
        // does not set itself up again.
        onDestory();
    }
}

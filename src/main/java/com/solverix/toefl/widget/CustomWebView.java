/*
 * Subclasses WebView with nothing of its own, passing each of the three standard view constructors
 * straight through, so it behaves exactly like a plain WebView.
 */
package com.solverix.toefl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the article screen, under the app's own name so layouts can refer to it.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

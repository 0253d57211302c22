/*
 * Adds no behaviour of its own and only forwards both constructors. With no single-argument
 * constructor, it can only be made with an AttributeSet, as layout inflation does.
 */
package com.solverix.toefl.widget.smarttablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the pager screens: the SmartTabLayout library under the app's name, so the
 * layouts and callers keep this class name. TabProvider is inherited from the library.
 */
public class SmartTabLayout extends com.ogaclejapan.smarttablayout.SmartTabLayout {

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Binds three views of FavariteActivity by id: the tab strip, the pager and the toolbar's right
 * text view. Each one must exist with the stated type, and all three are nulled on unbind. Because
 * the right text view is found in the same root, the toolbar must be part of the views under that
 * root.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

public class FavariteActivity_ViewBinding implements Unbinder {
  private FavariteActivity target;

  @UiThread
  public FavariteActivity_ViewBinding(FavariteActivity target) {
    // Uses the window's decor view as the root, which covers every view set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavariteActivity_ViewBinding(FavariteActivity target, View source) {
    this.target = target;

    target.mStlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mStlTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRightTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_right_txt, "field 'mRightTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavariteActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStlTab = null;
    target.mViewPager = null;
    target.mRightTxt = null;
  }
}

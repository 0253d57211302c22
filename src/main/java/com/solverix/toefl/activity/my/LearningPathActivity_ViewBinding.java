/*
 * Connects LearningPathActivity to its tab strip and pager. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches any given root; both fill mStlTab and
 * mViewPager. unbind sets those fields back to null and drops the target.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.smarttablayout.SmartTabLayout;

public class LearningPathActivity_ViewBinding implements Unbinder {
  private LearningPathActivity target;

  @UiThread
  public LearningPathActivity_ViewBinding(LearningPathActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearningPathActivity_ViewBinding(LearningPathActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // stl_tab or viewpager fails here rather than later.
    target.mStlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mStlTab'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPathActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStlTab = null;
    target.mViewPager = null;
  }
}

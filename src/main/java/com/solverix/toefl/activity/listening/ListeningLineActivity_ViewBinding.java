/*
 * Binds and clears the one ButterKnife-annotated field, mGuideView, of ListeningLineActivity. The
 * one-argument constructor uses the window's decor view as the root. unbind nulls the target
 * first, so a second call throws.
 */
package com.solverix.toefl.activity.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.view.GuideView;

public class ListeningLineActivity_ViewBinding implements Unbinder {
  private ListeningLineActivity target;

  @UiThread
  public ListeningLineActivity_ViewBinding(ListeningLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningLineActivity_ViewBinding(ListeningLineActivity target, View source) {
    this.target = target;

    // Throws if the layout has no guideview or it is not a GuideView.
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guideview, "field 'mGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
  }
}

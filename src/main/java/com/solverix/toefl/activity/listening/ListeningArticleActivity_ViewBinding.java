/*
 * Binds the guide view from the layout to ListeningArticleActivity's mGuideView field, and clears
 * that field on unbind.
 */
package com.solverix.toefl.activity.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.view.GuideView;

public class ListeningArticleActivity_ViewBinding implements Unbinder {
  private ListeningArticleActivity target;

  @UiThread
  public ListeningArticleActivity_ViewBinding(ListeningArticleActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningArticleActivity_ViewBinding(ListeningArticleActivity target, View source) {
    this.target = target;

    // If R.id.guideview is missing or is not a GuideView, this throws and names the field.
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guideview, "field 'mGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningArticleActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
  }
}

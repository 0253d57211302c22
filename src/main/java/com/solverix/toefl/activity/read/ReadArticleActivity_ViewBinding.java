/*
 * Binds the activity's guide view into its mGuideView field at construction and clears that field
 * again in unbind; until unbind runs, the binding holds the activity.
 */
package com.solverix.toefl.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.view.GuideView;

public class ReadArticleActivity_ViewBinding implements Unbinder {
  private ReadArticleActivity target;

  @UiThread
  public ReadArticleActivity_ViewBinding(ReadArticleActivity target) {
    // Searches from the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadArticleActivity_ViewBinding(ReadArticleActivity target, View source) {
    this.target = target;

    // Throws when no view with this id exists or it is not a GuideView.
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guideview, "field 'mGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadArticleActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
  }
}

/*
 * Binds the result screen's guide view into its mGuideView field at construction and nulls it in
 * unbind; the binding keeps a reference to the activity until then.
 */
package com.solverix.toefl.activity.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.view.GuideView;

public class ReadPracticeResultActivity_ViewBinding implements Unbinder {
  private ReadPracticeResultActivity target;

  @UiThread
  public ReadPracticeResultActivity_ViewBinding(ReadPracticeResultActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadPracticeResultActivity_ViewBinding(ReadPracticeResultActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a GuideView.
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guideview, "field 'mGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadPracticeResultActivity target = this.target;
    // target is nulled on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
  }
}

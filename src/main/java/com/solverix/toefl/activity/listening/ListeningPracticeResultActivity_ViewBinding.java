/*
 * Binds the guide view from ListeningPracticeResultActivity's window to its mGuideView field and
 * clears that field again on unbind.
 */
package com.solverix.toefl.activity.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.view.GuideView;

public class ListeningPracticeResultActivity_ViewBinding implements Unbinder {
  private ListeningPracticeResultActivity target;

  @UiThread
  public ListeningPracticeResultActivity_ViewBinding(ListeningPracticeResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningPracticeResultActivity_ViewBinding(ListeningPracticeResultActivity target,
      View source) {
    this.target = target;

    // The lookup is required, so a layout without R.id.guideview fails here with an error naming
    // the field.
    target.mGuideView = Utils.findRequiredViewAsType(source, R.id.guideview, "field 'mGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningPracticeResultActivity target = this.target;
    // Nulling target on the first call makes any second unbind throw rather than clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideView = null;
  }
}

/*
 * Connects LearningPathFragment's view fields to the views in a given layout and clears them
 * again. The constructor looks up each id in source and stores the view in the matching field.
 * unbind sets the fields back to null and may be called only once.
 */
package com.solverix.toefl.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class LearningPathFragment_ViewBinding implements Unbinder {
  private LearningPathFragment target;

  @UiThread
  public LearningPathFragment_ViewBinding(LearningPathFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing or the view has another type; the quoted
    // field name is used in that message.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningPathFragment target = this.target;
    // A second unbind is a usage error and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds views after its view is gone.
    target.mLoading = null;
    target.mRecyclerView = null;
  }
}

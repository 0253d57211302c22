/*
 * Connects QuestionCollectFragment's list, swipe-refresh and loading views to the views in a given
 * layout. The constructor stores each required view in its field, and unbind sets them all back to
 * null. Binding must come before the fragment uses these fields, and unbind must come only once,
 * after the view is no longer needed.
 */
package com.solverix.toefl.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class QuestionCollectFragment_ViewBinding implements Unbinder {
  private QuestionCollectFragment target;

  @UiThread
  public QuestionCollectFragment_ViewBinding(QuestionCollectFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is not in source or the view is not of the given type, so a
    // layout without any one of these ids fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionCollectFragment target = this.target;
    // The target is checked and then dropped before the fields are cleared, so a repeated call
    // throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not touch these fields until a new binding sets them.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mLoading = null;
  }
}

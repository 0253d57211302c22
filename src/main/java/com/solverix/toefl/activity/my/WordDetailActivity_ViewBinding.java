/*
 * Fills WordDetailActivity's mRecyclerView from the bound root, by default the window's decor
 * view. unbind clears the field and the target and can run once.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  private WordDetailActivity target;

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDetailActivity_ViewBinding(WordDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout has no RecyclerView under this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

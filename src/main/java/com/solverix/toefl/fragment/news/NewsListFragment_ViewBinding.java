/*
 * Does the same binding as for the news screen, plus the pull-to-refresh layout. Three views are
 * looked up under source into the list fragment's fields, and unbind sets them back to null.
 */
package com.solverix.toefl.fragment.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
    // Each lookup throws when its id is missing or its view has another type, so a layout without
    // the swipeLayout id fails here rather than later.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes the check above fail on any later call; the fragment's fields are
    // then cleared so it no longer refers to its views.
    this.target = null;

    target.mLoading = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

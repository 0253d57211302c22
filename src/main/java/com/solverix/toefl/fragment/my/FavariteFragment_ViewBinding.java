/*
 * Connects FavariteFragment's five view fields to views in an inflated layout and later releases
 * them. The constructor looks each view up by id and casts it to the field's type, failing at once
 * when an id is missing or has the wrong type. unbind nulls the same fields and clears the stored
 * fragment, so a second call throws.
 */
package com.solverix.toefl.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class FavariteFragment_ViewBinding implements Unbinder {
  private FavariteFragment target;

  @UiThread
  public FavariteFragment_ViewBinding(FavariteFragment target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its view is absent.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.fragment_topic_nodata, "field 'mNoData'", RelativeLayout.class);
    target.mNoDataTxt = Utils.findRequiredViewAsType(source, R.id.view_no_data_txt, "field 'mNoDataTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavariteFragment target = this.target;
    // The stored target doubles as a flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoData = null;
    target.mNoDataTxt = null;
  }
}

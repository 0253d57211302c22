/*
 * Connects TopicFragment to its inflated layout: the constructor looks up each required view by
 * id, stores it in the matching fragment field and attaches click handlers that call doCheckAll
 * and doDlete. unbind reverses this once, clearing the fields and detaching the handlers.
 */
package com.solverix.toefl.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.CheckBoxView;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  /**
   * Kept only so unbind can remove the click listener from the checkbox row.
   */
  private View view2131690223;

  /**
   * Kept for the same reason for the delete button, which has no field on the fragment.
   */
  private View view2131690224;

  @UiThread
  public TopicFragment_ViewBinding(final TopicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the layout lacks the id, so a missing view
    // is reported at bind time rather than as a later null.
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "field 'll_checkbox' and method 'doCheckAll'");
    target.ll_checkbox = view;
    view2131690223 = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not toggle select-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckAll();
      }
    });
    target.v_checkbox = Utils.findRequiredViewAsType(source, R.id.v_checkbox, "field 'v_checkbox'", CheckBoxView.class);
    target.view_bottom_notebook = Utils.findRequiredView(source, R.id.view_bottom_notebook, "field 'view_bottom_notebook'");
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.fragment_topic_nodata, "field 'mNoData'", RelativeLayout.class);
    target.mNoDataTxt = Utils.findRequiredViewAsType(source, R.id.view_no_data_txt, "field 'mNoDataTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'doDlete'");
    view2131690224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDlete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    // A second call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mRecyclerView = null;
    target.ll_checkbox = null;
    target.v_checkbox = null;
    target.view_bottom_notebook = null;
    target.mNoData = null;
    target.mNoDataTxt = null;

    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
  }
}

/*
 * Binds the views of OfflineManagerActivity's layout to its fields and sends clicks on the
 * check-all row and the delete text to doCheckAll and doDlete. The constructor looks up each view
 * by id under source and casts it where a type is given. If a view is absent or has the wrong
 * type, Utils throws, and the quoted field description names the culprit. The two clickable views
 * are kept in their own fields so that unbind can remove their listeners after the activity's
 * fields are cleared. unbind works only once; a second call throws IllegalStateException.
 */
package com.solverix.toefl.activity.my;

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

public class OfflineManagerActivity_ViewBinding implements Unbinder {
  private OfflineManagerActivity target;

  /**
   * Holds the ll_checkbox view so unbind can detach its click listener without going through the
   * activity.
   */
  private View view2131690223;

  private View view2131690224;

  @UiThread
  public OfflineManagerActivity_ViewBinding(OfflineManagerActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineManagerActivity_ViewBinding(final OfflineManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "field 'll_checkbox' and method 'doCheckAll'");
    target.ll_checkbox = view;
    view2131690223 = view;
    // The debouncing listener ignores a second click that arrives in the same burst, so doCheckAll
    // is not run twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckAll();
      }
    });
    target.v_checkbox = Utils.findRequiredViewAsType(source, R.id.v_checkbox, "field 'v_checkbox'", CheckBoxView.class);
    target.view_bottom_offline = Utils.findRequiredView(source, R.id.view_bottom_offline, "field 'view_bottom_offline'");
    // The view is looked up untyped first because the same object serves as the click target and,
    // after castView checks it is a TextView, as the tv_delete field.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'doDlete'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131690224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDlete();
      }
    });
    target.mNoDataContainer = Utils.findRequiredViewAsType(source, R.id.activity_notebook_nodata, "field 'mNoDataContainer'", RelativeLayout.class);
    target.mNoDataTxt = Utils.findRequiredViewAsType(source, R.id.view_no_data_txt, "field 'mNoDataTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineManagerActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_checkbox = null;
    target.v_checkbox = null;
    target.view_bottom_offline = null;
    target.tv_delete = null;
    target.mNoDataContainer = null;
    target.mNoDataTxt = null;

    // Listeners are removed through the saved references, since the activity's fields were nulled
    // above.
    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
  }
}

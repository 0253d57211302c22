/*
 * Connects NewWordNoteBookActivity's @BindView fields and @OnClick methods to the views of its
 * layout, and undoes that on unbind. The constructor finds each view by id under the given root
 * and throws an exception naming the field when a required view is absent. It also attaches click
 * listeners that call doCheckAll and doDlete. The two clicked views are kept so unbind can detach
 * their listeners, and unbind also nulls every bound field, which the activity's null check in
 * bindData depends on.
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

public class NewWordNoteBookActivity_ViewBinding implements Unbinder {
  private NewWordNoteBookActivity target;

  /**
   * The ll_checkbox view, kept so unbind can remove its listener.
   */
  private View view2131690223;

  /**
   * The tv_delete view, kept for the same reason.
   */
  private View view2131690224;

  @UiThread
  public NewWordNoteBookActivity_ViewBinding(NewWordNoteBookActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWordNoteBookActivity_ViewBinding(final NewWordNoteBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "field 'll_checkbox' and method 'doCheckAll'");
    target.ll_checkbox = view;
    view2131690223 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before it
    // calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckAll();
      }
    });
    target.v_checkbox = Utils.findRequiredViewAsType(source, R.id.v_checkbox, "field 'v_checkbox'", CheckBoxView.class);
    target.view_bottom_notebook = Utils.findRequiredView(source, R.id.view_bottom_notebook, "field 'view_bottom_notebook'");
    target.mNoDataContainer = Utils.findRequiredViewAsType(source, R.id.activity_notebook_nodata, "field 'mNoDataContainer'", RelativeLayout.class);
    target.mNoDataTxt = Utils.findRequiredViewAsType(source, R.id.view_no_data_txt, "field 'mNoDataTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'doDlete'");
    // castView checks that the view found for tv_delete is a TextView before it is stored.
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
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
    NewWordNoteBookActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll_checkbox = null;
    target.v_checkbox = null;
    target.view_bottom_notebook = null;
    target.mNoDataContainer = null;
    target.mNoDataTxt = null;
    target.mTvDelete = null;

    view2131690223.setOnClickListener(null);
    view2131690223 = null;
    view2131690224.setOnClickListener(null);
    view2131690224 = null;
  }
}

/*
 * Binds NoteBookActivity's @BindView fields and @OnClick methods to its layout and reverses that
 * on unbind. Each view is found by id under the given root, and an exception naming the field is
 * thrown if a required view is missing. The ll_checkbox and tv_delete views get listeners that
 * call doCheckAll and doDlete. unbind nulls every bound field and detaches both listeners, so the
 * activity's later null check on mRecyclerView sees the cleared state.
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

public class NoteBookActivity_ViewBinding implements Unbinder {
  private NoteBookActivity target;

  /**
   * The ll_checkbox view, kept so unbind can remove its listener.
   */
  private View view2131690223;

  /**
   * The tv_delete view, kept for the same reason.
   */
  private View view2131690224;

  @UiThread
  public NoteBookActivity_ViewBinding(NoteBookActivity target) {
    // Searches from the window's decor view, which covers every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteBookActivity_ViewBinding(final NoteBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_checkbox, "field 'll_checkbox' and method 'doCheckAll'");
    target.ll_checkbox = view;
    view2131690223 = view;
    // Repeat clicks in quick succession are dropped before doClick is reached.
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
    // castView checks that the tv_delete view is a TextView before it is assigned.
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
    NoteBookActivity target = this.target;
    // Calling unbind twice throws, because target is cleared the first time.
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

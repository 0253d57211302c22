/*
 * Binds an UpdateView to its layout: it looks up the title, content, button, close icon and
 * progress bar by id, stores them in the view's fields, and sends clicks on the button and close
 * icon to OnUpdate and OnClose. The two clickable views are also kept here so that unbind can
 * clear the target's fields and detach both listeners afterwards.
 */
package com.solverix.toefl.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class UpdateView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the binding has already been cleared.
   */
  private UpdateView target;

  private View updateBtnView;

  private View updateCloseView;

  @UiThread
  public UpdateView_ViewBinding(UpdateView target) {
    // Searches the target itself as the root, so the target's own layout must already contain
    // every required id.
    this(target, target);
  }

  @UiThread
  public UpdateView_ViewBinding(final UpdateView target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_update_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.view_update_content, "field 'mContent'", TextView.class);
    // One lookup serves both the field cast and the click listener. A missing id fails here rather
    // than leaving a null field.
    View view = Utils.findRequiredView(source, R.id.view_update_btn, "field 'mBtn' and method 'OnUpdate'");
    target.mBtn = Utils.castView(view, R.id.view_update_btn, "field 'mBtn'", Button.class);
    updateBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call OnUpdate
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_update_close, "field 'mClose' and method 'OnClose'");
    target.mClose = Utils.castView(view, R.id.view_update_close, "field 'mClose'", ImageView.class);
    updateCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    target.mBar = Utils.findRequiredViewAsType(source, R.id.view_update_progress_bar, "field 'mBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later call fail at the check above.
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mBtn = null;
    target.mClose = null;
    target.mBar = null;

    updateBtnView.setOnClickListener(null);
    updateBtnView = null;
    updateCloseView.setOnClickListener(null);
    updateCloseView = null;
  }
}

/*
 * Connects ListeningModeSelectActivity's annotated fields to views found in the activity's window
 * and routes taps on the refresh area to doRefresh. The two-argument constructor does the lookups
 * against any source view, and unbind reverses them and may be called only once.
 */
package com.solverix.toefl.activity.listening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class ListeningModeSelectActivity_ViewBinding implements Unbinder {
  private ListeningModeSelectActivity target;

  private View mRefreshView;

  @UiThread
  public ListeningModeSelectActivity_ViewBinding(ListeningModeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListeningModeSelectActivity_ViewBinding(final ListeningModeSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // The refresh view is required and serves both as the mRefresh field and as the click target,
    // so it is kept in mRefreshView for unbind.
    view = Utils.findRequiredView(source, R.id.activity_listening_mode_refresh, "field 'mRefresh' and method 'doRefresh'");
    target.mRefresh = Utils.castView(view, R.id.activity_listening_mode_refresh, "field 'mRefresh'", RelativeLayout.class);
    mRefreshView = view;
    // Taps go through ButterKnife's debouncing listener before reaching doRefresh on the bound
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRefresh();
      }
    });
    target.mRefreshImg = Utils.findRequiredViewAsType(source, R.id.activity_listening_mode_refresh_img, "field 'mRefreshImg'", ImageView.class);
    target.mWord = Utils.findRequiredViewAsType(source, R.id.activity_listening_mode_vip_word, "field 'mWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListeningModeSelectActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRefreshImg = null;
    target.mWord = null;

    // Detaching the listener stops a late tap from calling doRefresh on an activity whose bindings
    // are gone.
    mRefreshView.setOnClickListener(null);
    mRefreshView = null;
  }
}

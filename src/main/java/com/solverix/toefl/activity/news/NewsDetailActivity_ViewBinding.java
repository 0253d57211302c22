/*
 * Connects NewsDetailActivity to its loading layout, custom web view and toolbar image, all found
 * under one root. The decor view is the default root. unbind sets the three fields to null and
 * releases the activity; it cannot be repeated.
 */
package com.solverix.toefl.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.CustomWebView;
import com.solverix.toefl.widget.empty.EmptyLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", EmptyLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
    // The toolbar image is looked up in the same root, so the toolbar must sit inside the bound
    // view, or construction throws.
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'mRightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.webView = null;
    target.mRightImg = null;
  }
}

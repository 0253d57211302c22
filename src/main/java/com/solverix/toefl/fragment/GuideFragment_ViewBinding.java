/*
 * Serves as the Unbinder for GuideFragment: it fills the fragment's two image fields from the root
 * view passed in and clears them again on unbind.
 */
package com.solverix.toefl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  @UiThread
  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.fragment_guide_image, "field 'mImage'", ImageView.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.fragment_guide_btn, "field 'mBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // A second call to unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mBtn = null;
  }
}

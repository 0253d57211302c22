/*
 * Looks up SettingActivity's three arrow rows (account info, clear cache, change password) and its
 * exit text under one root, and stores them in the activity's fields. unbind sets all four fields
 * to null and drops the activity. After that, any further unbind throws.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.TwoTextViewWithArrow;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each row must be a TwoTextViewWithArrow under its id. A layout that lacks one, or declares
    // another type, fails here with the quoted field name in the error.
    target.ttwaAccountInfo = Utils.findRequiredViewAsType(source, R.id.ttwa_account_info, "field 'ttwaAccountInfo'", TwoTextViewWithArrow.class);
    target.ttwaCache = Utils.findRequiredViewAsType(source, R.id.ttwa_clear_cache, "field 'ttwaCache'", TwoTextViewWithArrow.class);
    target.ttwaModifyPwd = Utils.findRequiredViewAsType(source, R.id.ttwa_modify_pwd, "field 'ttwaModifyPwd'", TwoTextViewWithArrow.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ttwaAccountInfo = null;
    target.ttwaCache = null;
    target.ttwaModifyPwd = null;
    target.tvExit = null;
  }
}

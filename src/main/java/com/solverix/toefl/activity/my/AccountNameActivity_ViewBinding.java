/*
 * Binds the single text input of AccountNameActivity to its mName field by id, requiring it to
 * exist as an EditText. It nulls the field again on unbind and throws if unbind is called a second
 * time.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class AccountNameActivity_ViewBinding implements Unbinder {
  private AccountNameActivity target;

  @UiThread
  public AccountNameActivity_ViewBinding(AccountNameActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountNameActivity_ViewBinding(AccountNameActivity target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.activity_account_name_edt, "field 'mName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
  }
}

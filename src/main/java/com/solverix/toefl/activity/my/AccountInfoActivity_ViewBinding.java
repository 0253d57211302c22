/*
 * Looks up nine views of an AccountInfoActivity by resource id and stores each in a field of that
 * activity, then sets those fields back to null in unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches whatever root it is given. Each
 * lookup requires the view to exist and to be of the stated class. A missing id or a wrong widget
 * type makes construction throw rather than leave a null field behind.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.TwoTextViewWithArrow;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind and is null afterwards. That null is how a second
   * unbind is detected.
   */
  private AccountInfoActivity target;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // The fields are filled in this order. If a lookup throws partway, the fields before it are
    // set and the ones after it are left as they were.
    target.mAvatarImg = Utils.findRequiredViewAsType(source, R.id.activity_account_info_avatar_img, "field 'mAvatarImg'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.activity_account_info_avatar, "field 'mAvatar'", TwoTextViewWithArrow.class);
    target.mNick = Utils.findRequiredViewAsType(source, R.id.activity_account_info_nick, "field 'mNick'", TwoTextViewWithArrow.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.activity_account_info_sex, "field 'mSex'", TwoTextViewWithArrow.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.activity_account_info_age, "field 'mAge'", TwoTextViewWithArrow.class);
    target.mOcupation = Utils.findRequiredViewAsType(source, R.id.activity_account_info_ocupation, "field 'mOcupation'", TwoTextViewWithArrow.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.activity_account_info_address, "field 'mAddress'", TwoTextViewWithArrow.class);
    target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.activity_account_info_phonenum, "field 'mPhoneNum'", TwoTextViewWithArrow.class);
    target.mSocial = Utils.findRequiredViewAsType(source, R.id.activity_account_info_social, "field 'mSocial'", TwoTextViewWithArrow.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // The reference is cleared before the views are nulled, so a repeated call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImg = null;
    target.mAvatar = null;
    target.mNick = null;
    target.mSex = null;
    target.mAge = null;
    target.mOcupation = null;
    target.mAddress = null;
    target.mPhoneNum = null;
    target.mSocial = null;
  }
}

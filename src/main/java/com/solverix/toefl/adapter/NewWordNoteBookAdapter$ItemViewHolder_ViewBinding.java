/*
 * Finds the seven views an ItemViewHolder needs in its row view and stores them in the holder's
 * fields, and unbind sets the same fields back to null. The binder holds the holder only between
 * construction and the first unbind, so a second unbind throws IllegalStateException.
 */
package com.solverix.toefl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;
import com.solverix.toefl.widget.CheckBoxView;

public class NewWordNoteBookAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NewWordNoteBookAdapter.ItemViewHolder target;

  @UiThread
  public NewWordNoteBookAdapter$ItemViewHolder_ViewBinding(NewWordNoteBookAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    // containerView is fetched as a plain View with no type argument, so unlike the other fields
    // any view type with this id is accepted.
    target.containerView = Utils.findRequiredView(source, R.id.container, "field 'containerView'");
    target.tv_phon = Utils.findRequiredViewAsType(source, R.id.tv_phon, "field 'tv_phon'", TextView.class);
    target.tv_translate = Utils.findRequiredViewAsType(source, R.id.tv_translate, "field 'tv_translate'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_word_detail, "field 'tv_detail'", TextView.class);
    target.v_checkbox = Utils.findRequiredViewAsType(source, R.id.v_checkbox, "field 'v_checkbox'", CheckBoxView.class);
    target.phon_container = Utils.findRequiredViewAsType(source, R.id.phon_container, "field 'phon_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWordNoteBookAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent, which is what makes the null
    // check above reject a repeated unbind.
    this.target = null;

    target.textView = null;
    target.containerView = null;
    target.tv_phon = null;
    target.tv_translate = null;
    target.tv_detail = null;
    target.v_checkbox = null;
    target.phon_container = null;
  }
}

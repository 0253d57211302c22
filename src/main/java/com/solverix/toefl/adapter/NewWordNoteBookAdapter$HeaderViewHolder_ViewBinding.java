/*
 * Binds a HeaderViewHolder's title TextView from its row view and sets it back to null on unbind;
 * the binder holds the holder only until the first unbind, and a second unbind throws.
 */
package com.solverix.toefl.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class NewWordNoteBookAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private NewWordNoteBookAdapter.HeaderViewHolder target;

  @UiThread
  public NewWordNoteBookAdapter$HeaderViewHolder_ViewBinding(
      NewWordNoteBookAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the field if the row has no R.id.title view or that view is not a
    // TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWordNoteBookAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}

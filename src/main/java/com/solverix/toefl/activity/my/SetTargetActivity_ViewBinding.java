/*
 * Binds SetTargetActivity's views to its fields and sends clicks on four views to its handlers:
 * save to doSave, the exam-date row to setExameDate, the score row to setExameScore and the back
 * row to backClick. Each view is found by id under source, and a missing or wrongly typed view
 * makes Utils throw with the quoted description. The date, score and back rows have no activity
 * field; they are held here only so unbind can remove their listeners. unbind clears the
 * activity's fields and all four listeners and may be called only once.
 */
package com.solverix.toefl.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class SetTargetActivity_ViewBinding implements Unbinder {
  private SetTargetActivity target;

  private View view2131689836;

  private View view2131689828;

  private View view2131689832;

  private View view2131689820;

  @UiThread
  public SetTargetActivity_ViewBinding(SetTargetActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTargetActivity_ViewBinding(final SetTargetActivity target, View source) {
    this.target = target;

    View view;
    target.iv_top_back = Utils.findRequiredViewAsType(source, R.id.iv_top_back, "field 'iv_top_back'", ImageView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_grade, "field 'mRadioGroup'", RadioGroup.class);
    target.tv_exam_time = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tv_exam_time'", TextView.class);
    target.tv_target_score = Utils.findRequiredViewAsType(source, R.id.tv_target_score, "field 'tv_target_score'", TextView.class);
    // Found untyped so the same view serves as the tv_save field, after castView checks the type,
    // and as the save click target.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'doSave'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131689836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
    target.rootview = Utils.findRequiredView(source, R.id.rootview, "field 'rootview'");
    // The description names only a method, because this row has no activity field and the listener
    // is its only use.
    view = Utils.findRequiredView(source, R.id.rl_plan_exam_time, "method 'setExameDate'");
    view2131689828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExameDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_score, "method 'setExameScore'");
    view2131689832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExameScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top_back, "method 'backClick'");
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTargetActivity target = this.target;
    // A null target shows unbind already ran; a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top_back = null;
    target.mRadioGroup = null;
    target.tv_exam_time = null;
    target.tv_target_score = null;
    target.tv_save = null;
    target.rootview = null;

    // Listeners are removed through these saved references because the activity's fields are
    // already null.
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131689832.setOnClickListener(null);
    view2131689832 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
  }
}

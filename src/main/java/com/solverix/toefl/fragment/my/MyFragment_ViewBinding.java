/*
 * Connects MyFragment's annotated fields and click methods to the views of its layout. The
 * constructor looks up each required view by ID in the source view and assigns the six widget
 * fields. For each of the thirteen clickable views it installs a listener that calls the matching
 * fragment method, and it keeps those views in fields. unbind clears the fragment's widget fields,
 * removes every listener and drops the stored views; a second call throws.
 */
package com.solverix.toefl.fragment.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MyFragment target;

  /**
   * Views that received click listeners, kept only so unbind can detach those listeners.
   */
  private View noLoginView;
  private View targetView;
  private View examDateView;
  private View messageView;
  private View offlineManagerView;
  private View settingView;
  private View aboutView;
  private View newWordNoteBookView;
  private View learningPathView;
  private View favariteView;
  private View noteBookView;
  private View feedbackView;
  private View shareView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // If an ID is missing or its view has another type, these lookups throw with the given
    // description, so a layout change that drops one of these IDs fails at bind time.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIcon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast into the field, then
    // given its listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_no_login, "field 'tv_no_login' and method 'noLoginClicked'");
    target.tv_no_login = Utils.castView(view, R.id.tv_no_login, "field 'tv_no_login'", TextView.class);
    noLoginView = view;
    // DebouncingOnClickListener passes clicks to doClick while filtering rapid repeats; the call
    // goes through the final constructor parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_target, "field 'tv_target' and method 'setTarget'");
    target.tv_target = Utils.castView(view, R.id.tv_target, "field 'tv_target'", TextView.class);
    targetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTarget();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exam_time, "field 'tv_exam_time' and method 'setExameDate'");
    target.tv_exam_time = Utils.castView(view, R.id.tv_exam_time, "field 'tv_exam_time'", TextView.class);
    examDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setExameDate();
      }
    });
    // Click-only view: no fragment field, just the stored view and its listener.
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'gotoMessageActivity'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMessageActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_manager, "method 'gotoOfflineManagerActivity'");
    offlineManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOfflineManagerActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'gotoSettingActivity'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'gotoAboutActivity'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoAboutActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_word_notebook, "method 'gotoNewWordNoteBookActivity'");
    newWordNoteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNewWordNoteBookActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leaning_path, "method 'gotoLearningPathActivity'");
    learningPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLearningPathActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favarite, "method 'gotoFavariteActivity'");
    favariteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFavariteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_notebook, "method 'gotoNoteBookActivity'");
    noteBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNoteBookActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'gotoFeedbackActivity'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFeedbackActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "method 'doShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a second unbind; it throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object no longer counts as bound, even while the fields below are
    // being reset.
    this.target = null;

    // After this the fragment's widget fields are null, so any fragment code that reads them after
    // onDestroyView gets null.
    target.mUserIcon = null;
    target.tv_name = null;
    target.tv_id = null;
    target.tv_no_login = null;
    target.tv_target = null;
    target.tv_exam_time = null;

    // Each listener is removed before its view reference is dropped, so the view no longer reaches
    // the fragment through it.
    noLoginView.setOnClickListener(null);
    noLoginView = null;
    targetView.setOnClickListener(null);
    targetView = null;
    examDateView.setOnClickListener(null);
    examDateView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    offlineManagerView.setOnClickListener(null);
    offlineManagerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    newWordNoteBookView.setOnClickListener(null);
    newWordNoteBookView = null;
    learningPathView.setOnClickListener(null);
    learningPathView = null;
    favariteView.setOnClickListener(null);
    favariteView = null;
    noteBookView.setOnClickListener(null);
    noteBookView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}

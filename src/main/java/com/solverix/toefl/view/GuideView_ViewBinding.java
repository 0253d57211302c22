/*
 * Connects GuideView's annotated fields and click methods to views in a layout. The constructor
 * looks up each required view by id, casts it, and attaches debounced click listeners that call
 * the target's onClose and onNUll. unbind reverses this by clearing the target's fields and the
 * listeners, and it can run only once.
 */
package com.solverix.toefl.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solverix.toefl.R;

public class GuideView_ViewBinding implements Unbinder{
    private GuideView target;

    /**
     * view2131690243 holds the "know" button and view2131690238 holds the background view, so
     * unbind can remove their listeners later.
     */
    private View view2131690243;
    private View view2131690238;

    @UiThread
    public GuideView_ViewBinding(GuideView target) {
        // Uses the GuideView itself as the root to search, which suits a view that has already set
        // its own content.
        this(target, target);
    }

    @UiThread
    public GuideView_ViewBinding(final GuideView target, View source) {
        this.target = target;

        View view;
        target.mMainSync = Utils.findRequiredViewAsType(source, R.id.view_guide_main_sync, "field 'mMainSync'", ImageView.class);
        target.mAnswerResult = Utils.findRequiredViewAsType(source, R.id.view_guide_answer_result, "field 'mAnswerResult'", ImageView.class);
        target.mCollect = Utils.findRequiredViewAsType(source, R.id.view_guide_collect, "field 'mCollect'", ImageView.class);
        target.mQuestion = Utils.findRequiredViewAsType(source, R.id.view_guide_question, "field 'mQuestion'", ImageView.class);
        // This view serves as both a field and a click target, so it is found once, cast to Button
        // for the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.view_guide_know, "field 'mKnow' and method 'onClose'");
        target.mKnow = Utils.castView(view, R.id.view_guide_know, "field 'mKnow'", Button.class);
        view2131690243 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_guide_bg, "method 'onNUll'");
        view2131690238= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNUll();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GuideView target = this.target;
        // A second call to unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainSync = null;
        target.mAnswerResult = null;
        target.mCollect = null;
        target.mQuestion = null;
        target.mKnow = null;

        // Removing the listeners drops the anonymous classes' references to the target, so the
        // view tree no longer keeps it reachable.
        view2131690243.setOnClickListener(null);
        view2131690243= null;
        view2131690238.setOnClickListener(null);
        view2131690238 = null;
    }
}

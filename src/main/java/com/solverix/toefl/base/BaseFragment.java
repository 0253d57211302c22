/*
 * Gives fragments a stored host context and passes onCreateView on to the abstract createView. The
 * base class never sets the view field, so each subclass assigns it inside createView.
 */
package com.solverix.toefl.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every fragment. Subclasses build their view in createView and keep it in view.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    // The host activity, set when the fragment is attached.
    protected Context context;
    protected String TAG = getClass().getSimpleName();
    // List requests start at page 1.
    protected int mPageNo = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach and never cleared here, so it is only valid while the fragment is
        // attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever createView returns becomes the fragment's view; returning null leaves the
        // fragment without one.
        return createView(inflater, container, savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}

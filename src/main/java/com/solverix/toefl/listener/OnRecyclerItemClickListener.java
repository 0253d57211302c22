/*
 * Feeds every touch the RecyclerView sees through one GestureDetector. The detector's tap and
 * long-press callbacks map the touch point to a row and hand that row's holder to the subclass.
 * The listener only observes and never consumes, so row views keep their own click handling. A
 * subclass supplies the two callbacks and is registered on the RecyclerView as an item touch
 * listener.
 */
package com.solverix.toefl.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView into callbacks with the touched row's holder.
 * Touches outside any row are ignored.
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // Returning true tells the detector the tap was handled; it has no effect on the
                // RecyclerView, since interception below always returns false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Fires from the detector's own timer while the finger is still down, without
                // waiting for the lift.
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        // Coordinates are in the RecyclerView's frame; a touch in padding or in a gap between rows
        // finds no child and yields null.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    /**
     * Only watches the touches, so the rows and the RecyclerView still get them.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}

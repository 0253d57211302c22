/*
 * Shows five playback speeds and highlights the chosen one. setData puts the five labels into
 * views in the same order as speeds, which lets a label and its speed share one index in click
 * handling and in setSelect. setModel only changes the container background.
 */
package com.solverix.toefl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public class SpeedSelectView extends BaseView {
    private RelativeLayout mContainer;
    private TextView mSpeed075;
    private TextView mSpeed1;
    private TextView mSpeed125;
    private TextView mSpeed15;
    private TextView mSpeed2;

    /**
     * Index i here matches index i in views, e.g. index 2 is 1.25 and mSpeed125.
     */
    private float[] speeds = {0.75f, 1, 1.25f, 1.5f, 2};
    private Listener listener;

    private List<TextView> views = new ArrayList<>();

    /**
     * Only this constructor calls setData; one built from XML has an empty views list and no label
     * handlers.
     */
    public SpeedSelectView(Context context) {
        super(context);
        setData();
    }

    public SpeedSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContentView(R.layout.view_speed_selector);
        initView();
    }

    private void initView() {
        mContainer = (RelativeLayout) findViewById(R.id.view_speed_selector_container) ;
        mSpeed075 = (TextView) findViewById(R.id.view_speed_selector_075);
        mSpeed1 = (TextView) findViewById(R.id.view_speed_selector_1);
        mSpeed125 = (TextView) findViewById(R.id.view_speed_selector_125);
        mSpeed15 = (TextView) findViewById(R.id.view_speed_selector_15) ;
        mSpeed2 = (TextView) findViewById(R.id.view_speed_selector_2);
    }

    /**
     * Clears before adding, so repeated calls leave exactly five labels in the list and never
     * duplicates.
     */
    private void setData() {
        if (views == null) {
            views = new ArrayList<>();
        }
        views.clear();
        views.add(mSpeed075);
        views.add(mSpeed1);
        views.add(mSpeed125);
        views.add(mSpeed15);
        views.add(mSpeed2);
        for (int i = 0; i < views.size(); i++) {
            final int p = i;
            // Each handler keeps its own index p, so the third label reports speeds[2], which is
            // 1.25.
            views.get(p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap neither reports a speed nor changes the highlight.
                    if (listener != null) {
                        listener.onClick(speeds[p]);
                        setSelect(speeds[p]);
                    }
                }
            });
        }
    }

    public interface Listener {
        void onClick(float speed);
    }

    public void setOnViewClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Compares with exact float equality: setSelect(1.25f) colours the third label color_008df2
     * and the other four color_b0b8bf, while a value not in speeds greys all five.
     */
    public void setSelect(float speed) {
        for (int i = 0; i < speeds.length; i ++) {
            if (speed == speeds[i]) {
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.color_008df2));
            } else {
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.color_b0b8bf));
            }
        }
    }

    /**
     * Switches between the centred and right-aligned backgrounds of the container.
     */
    public void setModel(boolean isCenter) {
        if (isCenter) {
            mContainer.setBackgroundResource(R.drawable.bg_speed_center);
        } else {
            mContainer.setBackgroundResource(R.drawable.bg_speed_right);
        }
    }
}

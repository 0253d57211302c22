/*
 * Holds one process-wide list of activities, created on the first getInstance call, that callers
 * add to and remove from as screens start and end. Lookups and finishing match the exact runtime
 * class, so a subclass of the requested class is neither found nor finished.
 */
package com.solverix.toefl.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in start order. BaseActivity adds each one in onCreate and removes it
 * in onDestroy, so screens can be closed by class from anywhere.
 */
public class ActivityStackManager {

    private static ActivityStackManager mActivityStackManager;

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (mActivityStackManager == null) {
            mActivityStackManager = new ActivityStackManager();
        }
        return mActivityStackManager;
    }

    /**
     * An activity already on the stack is not added twice.
     */
    public void addActivity(Activity activity) {
        // contains and remove go by equals, which for activities is identity.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes and removes every live instance of the class.
     */
    public void finishActivity(Class<?> cls) {
        // A copy is walked, because finishing can lead back to removeActivity.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                // The activity is removed before finish, so a hasActivity call right after, as in
                // loginSuccess, already answers false even though its onDestroy runs later.
                mActivities.remove(activity);
                activity.finish();
            }
        }
    }

    public boolean hasActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }
}

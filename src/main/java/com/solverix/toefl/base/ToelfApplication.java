/*
 * Keeps a static reference to the running application and the flag that ApplicationInitConfig
 * sets.
 */
package com.solverix.toefl.base;

import android.app.Application;
import android.content.Context;

/**
 * The application. ApplicationInitConfig does the set-up and then marks the app as initialised.
 */
public class ToelfApplication extends Application {

    private static ToelfApplication mInstance;

    /**
     * Stays false until setAppHasInit(true) is called.
     */
    private boolean appHasInit = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Before this runs, getInstance() returns null and getContext() throws.
        mInstance = this;
    }

    public static ToelfApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public boolean isAppHasInit() {
        return appHasInit;
    }

    public void setAppHasInit(boolean appHasInit) {
        this.appHasInit = appHasInit;
    }
}

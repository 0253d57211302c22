// Stand-in for the MobSDK base of ShareSDK: hands out the application context. The app never
// initialises the SDK, so the context is taken from the running process.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Initialises the singleton managers and the TTS engine with the application context and fills the
 * request constants Constans.APP_PLATFORM and APP_OS. It then sets the application's init flag and
 * posts the listener to the main thread. Everything runs inside the constructor, so building the
 * object is the initialisation, and it should happen once per process.
 */
package com.solverix.toefl.base;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.manager.ConnectionManager;
import com.solverix.toefl.manager.DownloadManager;
import com.solverix.toefl.tts.BaiduTTSManager;
import com.solverix.toefl.utils.ToelfPreferences;

/**
 * Sets up the app once. The constructor does the work, marks the application as initialised and
 * then calls the listener on the main thread.
 */
public class ApplicationInitConfig {

    public ApplicationInitConfig(ToelfApplication application, final InitListener listener) {
        Context context = application.getApplicationContext();
        // The managers keep null paths and preferences until they are initialised.
        ToelfPreferences.getInstance().initialize(context);
        CacheManager.getInstance().initialize(context);
        ConnectionManager.getInstance().initialize(context);
        DownloadManager.getInstance().initialize(context);
        BaiduTTSManager.init(context);

        // Sent with every request by UrlParams. The device token stays empty, so it is left out.
        Constans.APP_PLATFORM = "android";
        // The Android release string of the device, sent as the os value.
        Constans.APP_OS = Build.VERSION.RELEASE;

        // The flag is set before the listener is posted, so isAppHasInit() is already true when
        // inited() runs.
        application.setAppHasInit(true);
        // The listener starts activities, so it runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.inited();
            }
        });
    }

    public interface InitListener {
        void inited();
    }
}

/*
 * Wraps Android's ConnectivityManager to answer whether any network is usable and which kind is
 * up, and opens the system network settings screen. initialize must run first, because it stores
 * the Context and fetches the ConnectivityManager that the other methods use. The singleton keeps
 * both for later calls.
 */
package com.solverix.toefl.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.provider.Settings;

public class ConnectionManager {
    private static ConnectionManager mConnectionManager;
    public Context mContext;
    private ConnectivityManager connectivityManager;

    public static ConnectionManager getInstance() {
        if (mConnectionManager == null) {
            mConnectionManager = new ConnectionManager();
        }
        return mConnectionManager;
    }

    /**
     * Only this method sets connectivityManager, so calling the query methods before it throws a
     * NullPointerException.
     */
    public void initialize(Context pContext) {
        mContext = pContext;
        connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns false when there is no active network at all. Otherwise it returns whatever the
     * active network reports as available.
     */
    public boolean isNetWorkAvailable() {
        boolean isAvailable = false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            isAvailable = networkInfo.isAvailable();
        }
        return isAvailable;
    }

    /**
     * Mobile is checked before Wi-Fi, so when both are connected or connecting the mobile type
     * name wins. A network that is still CONNECTING counts as available here. The result is null
     * when neither is connected or connecting.
     */
    public String getAvailableNetWorkName() {
        String availableNetWorkName = null;
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && (State.CONNECTED == connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).getState()
                || State.CONNECTING == connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE).getState())) {
            availableNetWorkName = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE).getTypeName();
        } else if (State.CONNECTED == connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState()
                || State.CONNECTING == connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState()) {
            availableNetWorkName = connectivityManager.getNetworkInfo(
                    ConnectivityManager.TYPE_WIFI).getTypeName();
        }
        return availableNetWorkName;
    }

    public void setupNetwork() {
        Intent intent;
        // Above API 10 it opens the standard Wi-Fi settings action. Older releases instead target
        // the Settings app's WirelessSettings activity directly by component name.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.VIEW");
        }
        // NEW_TASK is required because mContext may be a non-Activity Context, and starting an
        // activity from one throws without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

/*
 * Tells whether the active network is mobile data, going by the name ConnectionManager reports.
 */
package com.solverix.toefl.utils;

import android.content.Context;

import com.solverix.toefl.manager.ConnectionManager;

public class NetStatesUtil {

    /**
     * True when ConnectionManager reports the mobile network as the one in use ("MOBILE" is the
     * platform's type name of ConnectivityManager.TYPE_MOBILE). ConnectionManager must have been
     * initialised, which the app does at start-up.
     */
    public static boolean isMobile(Context context) {
        // A null name gives false, because equals is called on the literal.
        return "MOBILE".equals(ConnectionManager.getInstance().getAvailableNetWorkName());
    }
}

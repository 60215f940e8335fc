/*
 * Answers whether the device is online by reading the active network from ConnectivityManager;
 * isInternetAvailable only tests the status code for non-zero.
 */
package com.ralvolio.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {

    public static boolean isInternetAvailable(Context context) {
        return getConnectivityStatus(context) != 0;
    }

    /** 0 when offline, else the type of the active network plus one. */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Adding one keeps type 0, mobile, apart from offline: a Wi-Fi network, type 1, gives 2.
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }
}

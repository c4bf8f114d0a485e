/*
 * Static helpers for checking the connection and taking the id from a self reference.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // When there is no active network, the result is null and the method returns false.
        return info != null && info.isConnected();
    }

    /**
     * The id is the last path segment of a self reference: "/v1/users/12" gives "12".
     */
    public static String getIdFromUrl(String url) {
        // A string without '/' gives lastIndexOf -1, so the whole string is returned.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}

// Stand-in for the BugSense crash reporting SDK's BugSenseHandler: sessions and logging do nothing.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

    public static void initAndStartSession(Context context, String apiKey) {
    }

    public static void setLogging(int lines, String filter) {
    }

    public static void closeSession(Context context) {
    }
}

// Stand-in for com.tencent.bugly.crashreport.CrashReport (Bugly SDK, needs its crash-report cloud and native libraries).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** No crash-report cloud here: init only records the app id and logs it in debug mode. */
public final class CrashReport {

    private static final String TAG = "CrashReport";

    private static volatile String appId;
    private static volatile boolean debug;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String crashReportAppID, boolean isDebug) {
        // Unlike Bugly, no uncaught-crash handler is installed.
        appId = crashReportAppID;
        debug = isDebug;
        if (debug) {
            Log.d(TAG, "init " + appId + " for " + context.getPackageName() + " (no report service here)");
        }
    }
}

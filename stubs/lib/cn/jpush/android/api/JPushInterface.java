// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK, needs its push cloud and native libraries).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** No push cloud here: init only records that the app asked for push, and logs it in debug mode. */
public final class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static volatile boolean debugMode;
    private static volatile Context context;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        if (debugMode) {
            Log.d(TAG, "init for " + context.getPackageName() + " (no push service here)");
        }
    }
}

// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport), whose AAR loads a native library that cannot load here.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Records the init call and reports nothing: no native handler, no upload.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    static Context appContext;
    static String appId;
    static boolean debug;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appContext = context == null ? null : context.getApplicationContext();
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        Log.i(TAG, "initCrashReport(" + appId + ", debug=" + isDebug + "): crash reporting is not available");
    }
}

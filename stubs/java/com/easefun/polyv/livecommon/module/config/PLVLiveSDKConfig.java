// Stand-in for the Polyv live-scenes SDK (net.polyv.android:polyvSDKLiveScenes), which no registry here serves.
package com.easefun.polyv.livecommon.module.config;

import android.app.Application;

/**
 * Keeps the live SDK parameters the app sets at start-up; nothing is started with them.
 */
public class PLVLiveSDKConfig {
    private static Parameter parameter;

    private PLVLiveSDKConfig() {
    }

    public static void init(Parameter parameter) {
        PLVLiveSDKConfig.parameter = parameter;
    }

    public static class Parameter {
        private final Application application;
        private boolean openDebugLog;
        private boolean enableHttpDns;

        public Parameter(Application application) {
            this.application = application;
        }

        public Parameter isOpenDebugLog(boolean openDebugLog) {
            this.openDebugLog = openDebugLog;
            return this;
        }

        public Parameter isEnableHttpDns(boolean enableHttpDns) {
            this.enableHttpDns = enableHttpDns;
            return this;
        }
    }
}

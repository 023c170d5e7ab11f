// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import java.util.Arrays;

public class PolyvBitRate {
    private static final String[] NAMES = {"流畅", "高清", "超清"};

    private PolyvBitRate() {
    }

    /**
     * Names of the definitions a video with dfNum definitions offers, lowest first; bitrate i + 1
     * is the i-th name.
     */
    public static String[] getBitRateNameArray(int dfNum) {
        return Arrays.copyOf(NAMES, Math.max(0, Math.min(dfNum, NAMES.length)));
    }
}

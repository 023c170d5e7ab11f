// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.PrintWriter;
import java.io.StringWriter;

public class PolyvSDKUtil {

    private PolyvSDKUtil() {
    }

    /**
     * Video info comes from Polyv's servers, which this stand-in does not reach: always null,
     * which the callers report as "could not load download info".
     */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) {
        return null;
    }

    /** The message and stack trace of e; depth limits the stack lines, a negative depth keeps all. */
    public static String getExceptionFullMessage(Throwable e, int depth) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        String text = out.toString();
        if (depth < 0) {
            return text;
        }
        String[] lines = text.split("\n");
        StringBuilder limited = new StringBuilder();
        for (int i = 0; i < lines.length && i <= depth; i++) {
            limited.append(lines[i]).append('\n');
        }
        return limited.toString();
    }
}

/*
 * Throttles clicks through shared static state: repeatClick returns true, and restarts the window,
 * only when more than two seconds have passed since the last accepted call.
 */
package com.xy.pmpexam.common;

public class RepeatClickUtils {
    private static long endTime;
    public static boolean repeatClick() {
        long cutTime =System.currentTimeMillis();
        long sumTime = cutTime - endTime;

        if (sumTime > 2*1000) {
            endTime = cutTime;
            return true;
        }
        return false;

    }
}

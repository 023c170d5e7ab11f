/*
 * Declares callbacks for a stretch pager's refresh, release and scroll events.
 */
package com.lanrozo.z_common.Custom.StretchPager;

public interface OnStretchListener {
    void onRefresh(int startY, int endY); //刷新
    void onRelease(int currentY);
    void onScrolled(int dx, int dy);
}

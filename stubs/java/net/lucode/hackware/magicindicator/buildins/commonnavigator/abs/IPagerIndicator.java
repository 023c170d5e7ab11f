// Stand-in for the MagicIndicator library (com.github.hackware1993:MagicIndicator), which no registry here serves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The marker under the titles of a CommonNavigator.
 */
public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * @param bounds        each title's bounds in the navigator's title row
     * @param contentBounds the bounds of each title's text within the same row
     */
    void onPositionDataProvide(List<Rect> bounds, List<Rect> contentBounds);
}

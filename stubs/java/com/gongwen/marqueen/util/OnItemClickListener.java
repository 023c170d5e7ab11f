// Stand-in for the MarqueeView library (com.gongwen:marqueen), which no registry here serves.
package com.gongwen.marqueen.util;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View view, Object data, int position);
}

/*
 * Views the presenter reads and updates: title, share, close and cancel controls, the WebView,
 * progress bar, start URL and share backdrop.
 */
package com.lanrozo.z_webpage.Page;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/*网页浏览*/
public interface PageView extends BaseView {
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Share();
    ImageView getInclude_Title_Close();
    ImageView getInclude_Cancel();
    WebView getPage_WebView();
    ProgressBar getProgressBar();
    String getUrl();

    LinearLayout getLlBg();
}

package com.lanrozo.z_me.MeMessageContent;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

/**
 * Contract the detail presenter uses to reach the activity's title bar, the three message text
 * views, and the message id sent with the request.
 */
public interface MeMessageContentView extends BaseView {
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    TextView getMeMessageContent_Title();

    TextView getMeMessageContent_Time();

    TextView getMeMessageContent_Content();

    int getid();

}

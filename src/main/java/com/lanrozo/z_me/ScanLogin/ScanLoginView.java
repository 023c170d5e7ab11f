/*
 * Contract that lets the scan-login presenter reach the activity's title bar, avatar, name,
 * confirm and cancel views, plus the scene id injected from the launching intent.
 */
package com.lanrozo.z_me.ScanLogin;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface ScanLoginView extends BaseView {

    //region 标题栏
    RelativeLayout getInclude_Layout();
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    //endregion

    ImageView getIvUserIcon();
    TextView getTvUsername();
    TextView getTvSureLogin();
    TextView getTvCancel();

    String getScene_id();
}

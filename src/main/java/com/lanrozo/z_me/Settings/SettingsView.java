/*
 * Contract through which SettingsPresenter reaches the activity's title bar, settings list and
 * log-out button. Context and activity access come from BaseView.
 */
package com.lanrozo.z_me.Settings;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface SettingsView extends BaseView {

    //region 标题栏
    RelativeLayout getInclude_Layout();
    TextView getInclude_Title_Text();
    ImageView getInclude_Title_Close();
    //endregion

    RecyclerView getRvSettings();
    TextView getTvLoginOut();
}

/*
 * Contract that ErrorSettingsPresenter uses to reach the settings screen's title bar and its
 * settings list.
 */
package com.lanrozo.z_me.ErrorSettings;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ErrorSettingsView extends BaseView {
    RelativeLayout getInclude_Layout();

    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    RecyclerView getRvSettings();
}

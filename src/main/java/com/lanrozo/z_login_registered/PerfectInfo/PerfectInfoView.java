/*
 * Defines the contract between PerfectInfoActivity and PerfectInfoPresenter. It exposes each
 * widget of the profile screen and the three values injected from the intent, so the presenter
 * drives the UI without touching the activity directly.
 */
package com.lanrozo.z_login_registered.PerfectInfo;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;
import com.jaredrummler.materialspinner.MaterialSpinner;

public interface PerfectInfoView extends BaseView {
    TextView getInclude_Title_Text();

    ImageView getInclude_Title_Close();

    MaterialSpinner getPerfectInfoSpinner1();

    MaterialSpinner getPerfectInfoSpinner2();

    MaterialSpinner getPerfectInfoSpinner3();

    EditText getPerfectInfoQQ();

    LinearLayout getLlPhoneBg();

    EditText getPerfectInfoPhone();

    EditText getPerfectInfoCodeEdit();

    ImageView getPerfectInfoCodeImage();

    EditText getPerfectInfoCode();

    TextView getPerfectInfoCodeBut();

    TextView getPerfectInfoSave();

    /**
     * isBindPhone controls whether the phone row is shown, and it is also sent to the server with
     * the save request.
     */
    boolean isBindPhone();

    String getToken();

    String getUnionid();
}

/*
 * Lists the widgets the password presenter uses: the title bar's close icon and text, three
 * password EditTexts and the submit TextView.
 */
package com.lanrozo.z_me.UpdatePass;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface UpdateView extends BaseView {
    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    EditText getUpdate_Pass1();

    EditText getUpdate_Pass2();

    EditText getUpdate_Pass3();

    TextView getUpdate_Submits();
}

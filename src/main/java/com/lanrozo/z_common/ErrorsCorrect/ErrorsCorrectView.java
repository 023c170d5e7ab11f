/*
 * Lists what the presenter needs from the screen: its widgets, the tid and qtype it was opened
 * with, and the activity it uses as a context and later finishes.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseView;

public interface ErrorsCorrectView extends BaseView {

    TextView getTvTips();

    TextView getTvTipTitle();

    ImageView Include_Title_Close();

    TextView Include_Title_Text();

    RecyclerView getErrorsCorrect_Recycler();

    EditText getErrorsCorrect_EditText();

    TextView getErrorsCorrect_Submit();

    String getTid();//主要键

    int getQtype();//科目
}

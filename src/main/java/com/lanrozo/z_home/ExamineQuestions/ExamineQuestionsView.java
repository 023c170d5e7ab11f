/*
 * Exposes the close icon, title text, id input field and submit button that
 * ExamineQuestionsPresenter configures.
 */
package com.lanrozo.z_home.ExamineQuestions;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_base.BaseView;

public interface ExamineQuestionsView extends BaseView {
    ImageView Include_Title_Close();
    TextView Include_Title_Text();
    EditText ExamineQuestions_EditText();
    TextView ExamineQuestions_But();
}

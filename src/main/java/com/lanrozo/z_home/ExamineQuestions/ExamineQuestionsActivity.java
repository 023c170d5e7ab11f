/*
 * Shows a screen with a title bar, a text field and a button, and leaves their behaviour to
 * ExamineQuestionsPresenter. onCreate sets the layout, binds the four widgets, attaches itself to
 * the presenter and then calls init. The presenter reaches the widgets only through the
 * ExamineQuestionsView getters.
 */
package com.lanrozo.z_home.ExamineQuestions;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;

@Route(path = "/Home/ExamineQuestionsActivity")
public class ExamineQuestionsActivity extends MvpActivity<ExamineQuestionsPresenter>implements ExamineQuestionsView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private EditText ExamineQuestions_EditText;
    private TextView ExamineQuestions_But;
    /**
     * getViews must run before init, since the presenter's setView sets listeners and text on
     * these widgets straight away. attachView comes first so that mvpView is set when setView
     * reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.examinequestions_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }
    @Override
    protected ExamineQuestionsPresenter createPresenter() {
        return new ExamineQuestionsPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close=(ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text=(TextView) findViewById(R.id.Include_Title_Text);
        ExamineQuestions_EditText=(EditText) findViewById(R.id.ExamineQuestions_EditText);
        ExamineQuestions_But=(TextView) findViewById(R.id.ExamineQuestions_But);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public EditText ExamineQuestions_EditText() {
        return ExamineQuestions_EditText;
    }

    @Override
    public TextView ExamineQuestions_But() {
        return ExamineQuestions_But;
    }

    /**
     * Both context getters return this activity. The presenter calls getThisActivity to finish the
     * screen when the close icon is tapped.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}

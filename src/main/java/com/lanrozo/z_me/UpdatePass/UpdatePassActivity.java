/*
 * Screen for changing the password. It inflates updatepass_layout, looks up the title bar, the
 * three password fields and the submit view, and hands them to UpdatePassPresenter through the
 * UpdateView getters. onCreate fixes the order: attach the presenter, collect the views, then call
 * init. That way the presenter works with a bound view whose widgets are not null.
 */
package com.lanrozo.z_me.UpdatePass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

/**
 * 修改密码: the old password and the new one twice. It only owns the views; the presenter fills them in init().
 */
@Route(path = "/Me/UpdatePassActivity")
public class UpdatePassActivity extends MvpActivity<UpdatePassPresenter> implements UpdateView {
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private EditText Update_Pass1;
    private EditText Update_Pass2;
    private EditText Update_Pass3;
    private TextView Update_Submits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getViews, because findViewById searches this layout; before this call
        // every lookup returns null.
        setContentView(R.layout.updatepass_layout);
        mvpPresenter.attachView(this);
        getViews();
        // Runs last because init reads the widgets through the getters, and those would return
        // null if getViews had not run yet.
        mvpPresenter.init();
    }

    @Override
    protected UpdatePassPresenter createPresenter() {
        return new UpdatePassPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Update_Pass1 = findViewById(R.id.Update_Pass1);
        Update_Pass2 = findViewById(R.id.Update_Pass2);
        Update_Pass3 = findViewById(R.id.Update_Pass3);
        Update_Submits = findViewById(R.id.Update_Submits);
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
    public EditText getUpdate_Pass1() {
        return Update_Pass1;
    }

    @Override
    public EditText getUpdate_Pass2() {
        return Update_Pass2;
    }

    @Override
    public EditText getUpdate_Pass3() {
        return Update_Pass3;
    }

    @Override
    public TextView getUpdate_Submits() {
        return Update_Submits;
    }

    /**
     * Both context getters return this activity, so the presenter gets one object for both roles.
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

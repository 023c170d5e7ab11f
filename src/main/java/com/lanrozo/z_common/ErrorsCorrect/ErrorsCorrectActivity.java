/*
 * Hosts the error-correction screen reached by the route "/Common/ErrorsCorrectActivity". It
 * inflates the layout, fills tid and qtype from the launch intent, and gives its widgets and those
 * values to ErrorsCorrectPresenter through the ErrorsCorrectView accessors. The presenter sets the
 * titles, the type list and the submit action, so this class only looks up views and returns them.
 * onCreate runs inject, attachView and getViews before init, because init reads these widgets and
 * values straight away.
 */
package com.lanrozo.z_common.ErrorsCorrect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.R;

@Route(path = "/Common/ErrorsCorrectActivity")
public class ErrorsCorrectActivity extends MvpActivity<ErrorsCorrectPresenter> implements ErrorsCorrectView {
    /**
     * Set by ARouter injection from the "tid" string extra; it stays null if no extras are
     * present.
     */
    @Autowired
    public String tid;//主要键
    /**
     * Set from the "qtype" int extra; it stays 0 when that extra is missing.
     */
    @Autowired
    public int qtype;

    private TextView tvTips;
    private TextView tvTipTitle;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private RecyclerView ErrorsCorrect_Recycler;
    private EditText ErrorsCorrect_EditText;
    private TextView ErrorsCorrect_Submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorscorrect_layout);
        // Injection must come before init, or the presenter would load and submit with the default
        // tid and qtype.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();

    }

    @Override
    protected ErrorsCorrectPresenter createPresenter() {
        return new ErrorsCorrectPresenter();
    }

    /**
     * Every id must exist in errorscorrect_layout, or the presenter gets null widgets when it sets
     * text and listeners.
     */
    @Override
    public void getViews() {
        tvTips = findViewById(R.id.tv_tips);
        tvTipTitle = findViewById(R.id.tv_tip_title);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        ErrorsCorrect_Recycler = findViewById(R.id.ErrorsCorrect_Recycler);
        ErrorsCorrect_EditText = findViewById(R.id.ErrorsCorrect_EditText);
        ErrorsCorrect_Submit = findViewById(R.id.ErrorsCorrect_Submit);
    }

    @Override
    public TextView getTvTips() {
        return tvTips;
    }

    @Override
    public TextView getTvTipTitle() {
        return tvTipTitle;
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
    public RecyclerView getErrorsCorrect_Recycler() {
        return ErrorsCorrect_Recycler;
    }

    @Override
    public EditText getErrorsCorrect_EditText() {
        return ErrorsCorrect_EditText;
    }

    @Override
    public TextView getErrorsCorrect_Submit() {
        return ErrorsCorrect_Submit;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public int getQtype() {
        return qtype;
    }

    /**
     * Both this method and getThisActivity return the same activity. The presenter uses this one
     * as the Context for requests and the adapter, and the other to finish the screen.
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

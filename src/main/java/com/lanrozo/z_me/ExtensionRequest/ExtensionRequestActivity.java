/*
 * A screen for an extension request, opened through an ARouter path, which only finds its views
 * and hands them to ExtensionRequestPresenter through the ExtensionRequestView getters. The order
 * in onCreate matters: the layout is set and the presenter attached before getViews fills the
 * fields, and getViews runs before the presenter's init, which reads those views straight away.
 */
package com.lanrozo.z_me.ExtensionRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/ExtensionRequestActivity")
public class ExtensionRequestActivity extends MvpActivity<ExtensionRequestPresenter> implements ExtensionRequestView{


    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private CardView  tvSubmit;
    private RecyclerView rvUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before super.onCreate, so the layout's own background is the
        // only one drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extension_request_layout);
        ARouter.getInstance().inject(this);
        // The presenter reaches every view through mvpView, so attaching must come before init.
        mvpPresenter.attachView(this);
        getViews();
        // Sets the title and clicks, then starts loading the form terms.
        mvpPresenter.init();
    }

    @Override
    protected ExtensionRequestPresenter createPresenter() {
        return new ExtensionRequestPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        tvSubmit = findViewById(R.id.tv_submit);
        rvUpload = findViewById(R.id.rv_upload);
    }

    @Override
    public ImageView Include_Title_Close() {  return Include_Title_Close; }

    @Override
    public TextView Include_Title_Text() { return Include_Title_Text; }

    @Override
    public CardView getTvSubmit() { return tvSubmit; }

    @Override
    public RecyclerView getRvUpload() { return rvUpload;  }

    /**
     * Both context getters return this activity; the presenter uses this one for dialogs,
     * inflating and requests.
     */
    @Override
    public Context getActivityContext() {  return ExtensionRequestActivity.this; }

    @Override
    public Activity getThisActivity() {  return ExtensionRequestActivity.this;   }
}

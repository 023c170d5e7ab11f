/*
 * Shows the member message screen. The activity binds the title close button, the title text and
 * the message list. MeMessagePresenter reaches them through MeMessageView, sets the title, wires
 * the close button and loads the messages into the list page by page.
 */
package com.lanrozo.z_me.MeMessage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

/**
 * ARouter route path that other modules use to open this screen by string.
 */
@Route(path = "/Me/MeMessageActivity")
public class MeMessageActivity extends MvpActivity<MeMessagePresenter> implements MeMessageView{
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView MessageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memessage_layout);
        // The order is attach, then bind the widgets, then init(). init() at once reads the close
        // button, the title and the list through the getters, which return null until getViews()
        // has run.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected MeMessagePresenter createPresenter() {
        return new MeMessagePresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        MessageRecycler = (RecyclerView) findViewById(R.id.MessageRecycler);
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
    public RecyclerView MessageRecycler() {
        return MessageRecycler;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}

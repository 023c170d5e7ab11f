/*
 * Shows the private-letter list screen. onCreate inflates the layout, attaches itself to a
 * PrivateLetterPresenter, looks up the title and list views, and only then calls init. That order
 * matters because init reads those views back through the PrivateLetterView getters to set the
 * title, the close button and the list.
 */
package com.lanrozo.z_me.PrivateLetter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/PrivateLetterActivity")
public class PrivateLetterActivity extends MvpActivity<PrivateLetterPresenter> implements PrivateLetterView{
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView MessageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate leaves only the inflated layout to
        // paint the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memessage_layout);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected PrivateLetterPresenter createPresenter() {
        return new PrivateLetterPresenter();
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

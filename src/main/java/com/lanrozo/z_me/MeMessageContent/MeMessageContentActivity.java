/*
 * Shows one message's detail screen: the router injects the message id, the title bar and three
 * text views are looked up from the layout, and the presenter then fills them. onCreate fixes the
 * order as content view, injection, presenter attach, view lookup, then init, because init reads
 * both the views and the id. The view getters only hand back references stored by getViews, so
 * they return null if called before it.
 */
package com.lanrozo.z_me.MeMessageContent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

@Route(path = "/Me/MeMessageContentActivity")
public class MeMessageContentActivity extends MvpActivity<MeMessageContentPresenter> implements MeMessageContentView {

    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TextView MeMessageContent_Title;
    private TextView MeMessageContent_Time;
    private TextView MeMessageContent_Content;
    // Filled from the "id" intent extra by the ARouter injection in onCreate
    public int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the window's background drawable before super.onCreate, so only the layout's own
        // backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memessagecontent_layout);
        // Injection must come before init, because the request started there sends the id.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected MeMessageContentPresenter createPresenter() {
        return new MeMessageContentPresenter();
    }


    /**
     * Must run after setContentView, since findViewById searches the inflated layout; the
     * presenter reaches these fields only through the getters below.
     */
    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        MeMessageContent_Title = findViewById(R.id.MeMessageContent_Title);
        MeMessageContent_Time = findViewById(R.id.MeMessageContent_Time);
        MeMessageContent_Content = findViewById(R.id.MeMessageContent_Content);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView getMeMessageContent_Title() {
        return MeMessageContent_Title;
    }

    @Override
    public TextView getMeMessageContent_Time() {
        return MeMessageContent_Time;
    }

    @Override
    public TextView getMeMessageContent_Content() {
        return MeMessageContent_Content;
    }

    /**
     * Returns 0, the int default, when nothing has set the field.
     */
    @Override
    public int getid() {
        return id;
    }

    /**
     * This method and getThisActivity both return the activity itself; the presenter uses the
     * Context for the request and the HTML rendering, and the Activity to call finish.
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

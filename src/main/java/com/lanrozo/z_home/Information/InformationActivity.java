/*
 * Hosts the article detail page that the path "/Home/InformationActivity" resolves to. Its
 * onCreate sets the layout, fills Bid and random from the intent through ARouter injection,
 * attaches the view to an InformationPresenter, and looks up every widget before calling init. The
 * presenter then drives the screen entirely through the InformationView getters. The activity
 * returns its widgets, the two incoming values, and itself as both Context and Activity.
 */
package com.lanrozo.z_home.Information;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;

@Route(path = "/Home/InformationActivity")
public class InformationActivity extends MvpActivity<InformationPresenter> implements InformationView {
    //---------------------------------------控件---------------------------
    //关闭
    private ImageView Include_Title_Close;
    //标题
    private TextView Include_Title_Text;
    //分享
    private ImageView Include_Title_Share;
    //文章标题
    private TextView Information_Title;
    //文章日期
    private TextView Information_Time_Source;
    //文章内容
    private TextView Information_Content;
    //图片
    private ImageView Information_Image;
    //推荐
    private RecyclerView Information_Recommended;
    //相册1
    private ImageView Information_Album1;
    //相册2
    private ImageView Information_Album2;
    /**
     * Root container handed to the share call in the presenter.
     */
    private LinearLayout ll;


    //---------------------------------------传入数据----------------------------
    @Autowired
    public int Bid;
    /**
     * Like Bid, filled from the intent extras; stays null if none are supplied.
     */
    @Autowired
    public String random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's own background drawable before the layout is set, leaving only the
        // layout's drawing.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_layout);
        // Must run before mvpPresenter.init(), because the presenter immediately sends getBid()
        // and getRandom() in its article request.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Widget lookups have to finish before init, since the presenter's setView and click use
        // these fields straight away and would get null otherwise.
        getViews();
        //开始加载数据
        mvpPresenter.init();
    }

    @Override
    protected InformationPresenter createPresenter() {
        // Each activity instance builds its own presenter; attachView in onCreate then links the
        // two.
        return new InformationPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Share = (ImageView) findViewById(R.id.Include_Title_Share);
        Information_Title = (TextView) findViewById(R.id.Information_Title);
        Information_Time_Source = (TextView) findViewById(R.id.Information_Time_Source);
        Information_Content = (TextView) findViewById(R.id.Information_Content);
        Information_Image = (ImageView) findViewById(R.id.Information_Image);
        Information_Recommended = (RecyclerView) findViewById(R.id.Information_Recommended);
        Information_Album1 = (ImageView) findViewById(R.id.Information_Album1);
        Information_Album2 = (ImageView) findViewById(R.id.Information_Album2);
        ll = (LinearLayout) findViewById(R.id.ll);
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
    public ImageView Include_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public TextView Information_Title() {
        return Information_Title;
    }

    @Override
    public TextView Information_Time_Source() {
        return Information_Time_Source;
    }

    @Override
    public TextView Information_Content() {
        return Information_Content;
    }

    @Override
    public ImageView Information_Image() {
        return Information_Image;
    }

    @Override
    public RecyclerView Information_Recommended() {
        return Information_Recommended;
    }

    @Override
    public ImageView Information_Album1() {
        return Information_Album1;
    }

    @Override
    public ImageView Information_Album2() {
        return Information_Album2;
    }

    @Override
    public int getBid() {
        return Bid;
    }

    @Override
    public String getRandom() {
        return random;
    }

    @Override
    public LinearLayout getLL() {
        return ll;
    }

    /**
     * Both this and getThisActivity return the same activity, one typed for context needs such as
     * inflation and requests, the other for finish and sharing.
     */
    @Override
    public Context getActivityContext() {
        return InformationActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return InformationActivity.this;
    }

}

/*
 * Hosts the question content screen as the passive view half of an MVP pair. It inflates
 * news_layout, lets ARouter fill Bid and random from the intent, looks up its widgets, and then
 * hands control to NewsPresenter. The presenter reads all of these values back through the
 * NewsView methods. That is why the steps in onCreate must run in their order.
 */
package com.lanrozo.z_home.News;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_home.R;

/***
 * 试题内容页
 *
 * 通过 ARouter 传入参数 "Bid"（试题ID）与 "random"（加密参数）
 */
@Route(path = "/Home/NewsActivity")
public class NewsActivity extends MvpActivity<NewsPresenter> implements NewsView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate removes the window's own backdrop,
        // so only the layout's backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout);
        // Injection must come before init, because setView immediately sends Bid and random to the
        // content request; skipped, both would still be null.
        ARouter.getInstance().inject(NewsActivity.this);
        // The presenter is attached before init, which calls straight back into this view through
        // its NewsView methods.
        mvpPresenter.attachView(this);
        // Widgets are looked up before init, since init at once calls setText and
        // setOnClickListener on them; a widget not yet found would be null there.
        getViews();
        mvpPresenter.init();
    }

    /**
     * Each activity gets a fresh presenter, which holds the fetched question and the collect flag,
     * so neither is shared between screens.
     */
    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    /**
     * Filled from the "Bid" extra; the presenter sends it with the content request, the correction
     * page route and the collect request.
     */
    public String Bid;      //资讯ID
    /**
     * Filled from the "random" extra and sent, alongside Bid, only with the content request.
     */
    public String random;   //跳转加密参数

    @Override
    public String Bid() {
        return Bid;
    }

    @Override
    public String random() {
        return random;
    }

    private ImageView Include_Title_Close, Include_Title_Share,News_ErrorsCorrect;
    private TextView Include_Title_Text, News_Title, News_Year, News_Source, News_Content,News_Answer,News_Parsing;
    private CardView News_But;
    private RecyclerView News_Recommended;

    private LinearLayout ll;
    private CardView cardView;
    private TextView tvCollection;

    /**
     * Looks up every widget that the NewsView getters return; card_view and tv_collection are
     * shown and hidden by the presenter together with the answer and explanation texts.
     */
    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        News_ErrorsCorrect = findViewById(R.id.News_ErrorsCorrect);
        News_Title = findViewById(R.id.News_Title);
        News_Year = findViewById(R.id.News_Year);
        News_Source = findViewById(R.id.News_Source);
        News_Content = findViewById(R.id.News_Content);
        News_But = findViewById(R.id.News_But);
        News_Answer = findViewById(R.id.News_Answer);
        News_Parsing = findViewById(R.id.News_Parsing);
        cardView = (CardView) findViewById(R.id.card_view);
        tvCollection = (TextView) findViewById(R.id.tv_collection);
        News_Recommended = findViewById(R.id.News_Recommended);
        // ll is handed to the share helper by the presenter, as the last argument of shareWeb.
        ll = findViewById(R.id.ll);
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
    public ImageView getNews_ErrorsCorrect() {
        return News_ErrorsCorrect;
    }

    @Override
    public TextView News_Title() {
        return News_Title;
    }

    @Override
    public TextView News_Year() {
        return News_Year;
    }

    @Override
    public TextView News_Source() {
        return News_Source;
    }

    @Override
    public TextView News_Content() {
        return News_Content;
    }

    @Override
    public CardView News_But() {
        return News_But;
    }

    @Override
    public TextView News_Answer() {
        return News_Answer;
    }

    @Override
    public TextView News_Parsing() {
        return News_Parsing;
    }

    @Override
    public RecyclerView News_Recommended() {
        return News_Recommended;
    }

    @Override
    public LinearLayout getLL() {
        return ll;
    }

    @Override
    public CardView getCardView() {
        return cardView;
    }

    @Override
    public TextView getTvCollection() {
            return tvCollection;
    }

    /**
     * Both this method and getThisActivity return this activity. This one serves as a Context for
     * requests and HTML rendering; the other serves as an Activity for finish and sharing.
     */
    @Override
    public Context getActivityContext() {
        return NewsActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return NewsActivity.this;
    }
}

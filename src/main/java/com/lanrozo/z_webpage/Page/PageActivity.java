/*
 * In-app web page screen. onCreate reads the url extra and turns an address with no scheme into
 * one on the API host RetrofitServiceManager.IP. It then attaches PagePresenter and calls init,
 * which gets the WebView, progress bar, title views and final url through the PageView getters.
 * Back presses and destruction are also passed to the presenter, so the presenter controls
 * navigation and cleanup.
 */
package com.lanrozo.z_webpage.Page;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_webpage.R;

/*网页浏览*/
@Route(path = "/webpage/PageActivity")
public class PageActivity extends MvpActivity<PagePresenter> implements PageView {

    TextView Include_Title_Text;
    ImageView Include_Title_Share, Include_Title_Close, Include_Cancel;
    WebView Page_WebView;
    ProgressBar progressBar;
    LinearLayout llBg;
    //页面传入的地址（RouteActivity.getPageActivity 的 url）
    String url;

    @Override
    protected PagePresenter createPresenter() {
        return new PagePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_layout);
        // Null when the intent has no url extra; the null check below then skips resolving, and
        // getUrl returns null.
        url = getIntent().getStringExtra("url");
        //站内相对地址（没有协议）从接口域名加载
        if (url != null && Uri.parse(url).getScheme() == null) {
            // Removes one leading slash before appending the path to IP, so "/a/b.html" and
            // "a/b.html" give the same address.
            url = RetrofitServiceManager.IP + (url.startsWith("/") ? url.substring(1) : url);
        }
        // url is final before init runs, so the presenter's getUrl call already returns the
        // resolved address.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Share = findViewById(R.id.Include_Title_Share);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Cancel = findViewById(R.id.Include_Cancel);
        Page_WebView = findViewById(R.id.Page_WebView);
        progressBar = findViewById(R.id.Page_ProgressBar);
        llBg = findViewById(R.id.Page_LlBg);
    }

    //返回键：网页能后退则后退，否则关闭
    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes on back only if the presenter finishes it.
        mvpPresenter.back();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the presenter releases what it registered while the
        // activity is still alive.
        mvpPresenter.unRegister();
        super.onDestroy();
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public ImageView getInclude_Cancel() {
        return Include_Cancel;
    }

    @Override
    public WebView getPage_WebView() {
        return Page_WebView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public LinearLayout getLlBg() {
        return llBg;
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

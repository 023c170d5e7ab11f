/*
 * Drives an in-app web page screen: it loads the view's start URL into its WebView, keeps the
 * title bar, progress bar and close, cancel and share buttons in step with page events, and turns
 * links to known site pages into native screens through RouteActivity and SimpleUtils instead of
 * loading them. init must run first, since it applies the settings and attaches every client and
 * listener. onPageStarted, onPageFinished and back share the redirect flag. onReceivedTitle and
 * onPageStarted fill the share fields that onClick reads. showCustomView and hideCustomView share
 * the fullscreen container, view and callback.
 */
package com.lanrozo.z_webpage.Page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_webpage.R;

/*网页浏览*/
public class PagePresenter extends BasePresenter<PageView> implements View.OnClickListener {

    /**
     * shareUrl follows the most recently started page, pageStartedUrl keeps the first URL started
     * since the last finish, and shareTitle keeps the last received title; sharing needs both
     * shareUrl and shareTitle non-empty.
     */
    private String shareUrl,pageStartedUrl,shareTitle;
    /**
     * A non-null customView means a fullscreen video view is showing, held over the window by
     * fullscreenContainer.
     */
    View customView;
    FullscreenHolder fullscreenContainer;
    /**
     * Must be told when the fullscreen view is hidden; set by showCustomView and called by
     * hideCustomView.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Fills the parent in both directions and is used twice: for the video view inside the
     * container and for the container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Set when the page finishes on a URL other than the first one started, so back() can take an
     * extra step; cleared at each page start and once used.
     */
    private boolean isRedirect = false;
    @Override
    public void init() {
        // setView, click, then setWeb; setWeb starts the load and attaches all callbacks, so
        // nothing reacts to the page before it runs.
        setView();
        click();
        setWeb();
    }

    @Override
    public void setView() {
        // Default title until onReceivedTitle supplies the page's own.
        mvpView.getInclude_Title_Text().setText("信管网");
        // Portrait is the normal state; fullscreen video switches to landscape and back.
        mvpView.getThisActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    //设置webView
    private void setWeb() {
        // Starts loading the start URL the view supplies; the settings below are applied right
        // after this call.
        mvpView.getPage_WebView().loadUrl(mvpView.getUrl());
        WebSettings webSettings = mvpView.getPage_WebView().getSettings();
        webSettings.setJavaScriptEnabled(true);

        //判断5.0以上就允许混合模式
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an HTTPS page load HTTP resources; the setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置自适应屏幕，两者合用
        mvpView.getPage_WebView().getSettings().setUseWideViewPort(true);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据
        // A WebView keeps one WebViewClient, so this one is replaced by the client set further
        // down.
        mvpView.getPage_WebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式

        webSettings.setPluginState(WebSettings.PluginState.ON);
        mvpView.getPage_WebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress can arrive after the view is gone, so both the view and its bar are
                // checked.
                if(mvpView!=null&&mvpView.getProgressBar()!=null){
                    mvpView.getProgressBar().setProgress(newProgress);
                    // The bar hides once loading reaches 100 and shows again for any lower value,
                    // such as 40 on the next navigation.
                    if (newProgress >= 100) {
                        mvpView.getProgressBar().setVisibility(View.GONE);
                    } else {
                        mvpView.getProgressBar().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null or empty title falls back to the default text, so shareTitle is never set
                // empty from here.
                if (TextUtils.isEmpty(title))
                    title = "信管网";

                if(mvpView!=null&&mvpView.getInclude_Title_Text()!=null)
                    mvpView.getInclude_Title_Text().setText(title);

                shareTitle = title;
            }

            // Supplies an empty full-size frame as the buffering view while a video loads.
            public View getVideoLoadingProgressView() {//在视频播放时显示，缓冲尘
                FrameLayout frameLayout = new FrameLayout(mvpView.getActivityContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) { // 播放网络视频时全屏会被调用的方法
                // showCustomView ignores the request if a video view is already shown, but the
                // orientation still turns landscape.
                showCustomView(view, callback);
                mvpView.getThisActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() { // 视频播放退出全屏会被调用的
                hideCustomView();
                // Restores the portrait lock set in setView.
                mvpView.getThisActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mvpView.getPage_WebView().setWebViewClient(new WebViewClient() {
            /*多种请求拼接：电话、内页*/
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the URL itself; known pages open
                // native screens and anything else is loaded explicitly below. A
                // NumberFormatException returns false, so a link with a bad number falls back to
                // normal loading; any other exception still returns true and nothing opens.
                try {
                    Uri uri = Uri.parse(url);
                    SimpleUtils.setLog("网页链接："+url);
                    if(url.startsWith("tel")){
                        // DIAL opens the dialer with the number filled in and places no call.
                        Intent intent = new Intent("android.intent.action.DIAL", uri);
                        mvpView.getThisActivity().startActivity(intent);
                    }else{
                        boolean is_pay = url.contains("lanrozo.com/pay/");//支付
                        if (is_pay){
                            // Missing values get defaults, and the token comes from
                            // SimpleUtils.getUserMessageToken when absent. Example: a pay link
                            // with only type=2 gives type 2, yh 0, pay "0" and goods ""; type and
                            // yh must parse as integers.
                            String type="1",token="",pay="0",yh="0",goods="";
                            type = !TextUtils.isEmpty(uri.getQueryParameter("type"))?uri.getQueryParameter("type"):type;
                            token = TextUtils.isEmpty(uri.getQueryParameter("token"))?SimpleUtils.getUserMessageToken():uri.getQueryParameter("token");
                            pay = TextUtils.isEmpty(uri.getQueryParameter("pay"))?"0":uri.getQueryParameter("pay");
                            yh = !TextUtils.isEmpty(uri.getQueryParameter("yh"))?uri.getQueryParameter("yh"):yh;
                            goods = !TextUtils.isEmpty(uri.getQueryParameter("goods"))?uri.getQueryParameter("goods"):goods;
                            RouteActivity.getPayActivity(Integer.parseInt(type),token,Integer.parseInt(yh),pay,goods);
                        }else if(url.contains("lanrozo.com/searchst")){
                            RouteActivity.getExamineQuestionsActivity();
                        }else if(url.contains("lanrozo.com/kaodiansuji/list.aspx")){//考点
                            String eid = uri.getQueryParameter("eid");
                            // An absent or empty eid defaults to 1.
                            eid = TextUtils.isEmpty(eid)?"1":eid;
                            RouteActivity.getKnowledgeActivity(Integer.parseInt(eid),0);
                        }else if(url.contains("course/Content.aspx")){
                            // No default here: a link without id gives parseInt(null), which
                            // throws NumberFormatException, so the link loads in the WebView
                            // instead.
                            RouteActivity.getCourseDetailA(Integer.parseInt(uri.getQueryParameter("id")));
                        }else if(url.contains("zhibo/play.aspx")){
                            // Live playback needs a logged-in user; otherwise the login screen
                            // opens.
                            if(UserFule.GetUser(mvpView.getActivityContext())==null){
                                RouteActivity.getLoginActivity();
                            }else{
                                String vsid = uri.getQueryParameter("vsid");
                                SimpleUtils.polyv_zhiboplay(mvpView.getActivityContext(),vsid);
                            }
                        }else if(url.contains("exam/QuestionBank.aspx")){
                            RouteActivity.getQuestionBankActivity();
                        }else if(url.contains("lanrozo.com/datum/")){//资料列表
                            String eid;
                            // An absent or empty eid defaults to 0.
                            eid = TextUtils.isEmpty(uri.getQueryParameter("eid"))?"0":uri.getQueryParameter("eid");
                            RouteActivity.getDataPackageActivity(Integer.parseInt(eid));
                        }else if(url.contains("lanrozo.com/user/default.aspx")){
                            // Without a logged-in user the login screen opens instead of the user
                            // screen.
                            if(UserFule.GetUser(mvpView.getActivityContext())==null){
                                RouteActivity.getLoginActivity();
                            }else{
                                RouteActivity.getMeActivity();
                            }
                        }else if(url.contains("course/AuditionContent.aspx")){//试听
                            String id,type,open,vsid,v,r,goods,play_mode;
                            // id, type, open and vsid default to 0 and must be integers; v, r and
                            // goods default to empty. play_mode gives true when absent or exactly
                            // "true", so play_mode=false gives false.
                            id = TextUtils.isEmpty(uri.getQueryParameter("id"))?"0":uri.getQueryParameter("id");
                            type = TextUtils.isEmpty(uri.getQueryParameter("type"))?"0":uri.getQueryParameter("type");
                            open = TextUtils.isEmpty(uri.getQueryParameter("open"))?"0":uri.getQueryParameter("open");
                            vsid = TextUtils.isEmpty(uri.getQueryParameter("vsid"))?"0":uri.getQueryParameter("vsid");
                            v = TextUtils.isEmpty(uri.getQueryParameter("v"))?"":uri.getQueryParameter("v");
                            r = TextUtils.isEmpty(uri.getQueryParameter("r"))?"":uri.getQueryParameter("r");
                            goods = TextUtils.isEmpty(uri.getQueryParameter("goods"))?"":uri.getQueryParameter("goods");
                            play_mode = TextUtils.isEmpty(uri.getQueryParameter("play_mode"))?"":uri.getQueryParameter("play_mode");
                            RouteActivity.getAuditionCourseDetailA(Integer.parseInt(id),
                                    play_mode=="" || play_mode.equals("true")?true:false,
                                    Integer.parseInt(type), Integer.parseInt(open),
                                    Integer.parseInt(vsid), v, r, goods);
                        }else {
                            // The remaining links match on a lowercased copy, so path case does
                            // not matter, but query parameters are still read from the original
                            // uri with case-sensitive names such as categoryId.
                            String lowerUrl = url.toLowerCase();
                            if(lowerUrl.contains("ruantiku.com/xg/exam/creatcnitpmexam")){
                                String menu,sid,t1;
                                menu = uri.getQueryParameter("menu");
                                // These branches test only for null, so an empty value such as
                                // menu= reaches parseInt, throws, and falls back to WebView
                                // loading.
                                menu = menu==null?"13":menu;

                                sid = uri.getQueryParameter("sid");
                                sid = sid==null?"0":sid;

                                t1 = uri.getQueryParameter("t1");
                                t1 = t1==null?"0":t1;
                                // menu defaults to 13, sid and t1 to 0.
                                SimpleUtils.answer_middle(mvpView.getActivityContext(), Integer.parseInt(menu),
                                        Integer.parseInt(t1), Integer.parseInt(sid),0, "", 0, 0);
                            }else if(lowerUrl.contains("lanrozo.com/exam/examday.aspx")){
                                String day,t1;
                                day = uri.getQueryParameter("day");
                                day = day==null?"":day;

                                t1 = uri.getQueryParameter("t1");
                                // day defaults to empty and t1 to 1; the first argument is fixed
                                // at 1 here and at 7 in the next branch.
                                t1 = t1==null?"1":t1;
                                SimpleUtils.answer_middle(mvpView.getActivityContext(),1,
                                        Integer.parseInt(t1), 0,0, day, 0, 0);
                            }else if(lowerUrl.contains("lanrozo.com/exam/examdayal")){
                                String day,t1;
                                day = uri.getQueryParameter("day");
                                day = day==null?"":day;

                                t1 = uri.getQueryParameter("t1");
                                t1 = t1==null?"1":t1;
                                SimpleUtils.answer_middle(mvpView.getActivityContext(),7,
                                        Integer.parseInt(t1), 0,0, day, 0, 0);
                            }else if(lowerUrl.contains("lanrozo.com/exam/exammam")){
                                String menu,sid,t1,categoryId;
                                menu = uri.getQueryParameter("menu");
                                // menu defaults to 4 here and to 6 in the next branch; sid, t1 and
                                // categoryId default to 0.
                                menu = menu==null?"4":menu;

                                sid = uri.getQueryParameter("sid");
                                sid = sid==null?"0":sid;

                                t1 = uri.getQueryParameter("t1");
                                t1 = t1==null?"0":t1;

                                categoryId = uri.getQueryParameter("categoryId");
                                categoryId = categoryId==null?"0":categoryId;
                                SimpleUtils.answer_middle(mvpView.getActivityContext(), Integer.parseInt(menu),
                                        Integer.parseInt(t1), Integer.parseInt(sid),Integer.parseInt(categoryId),"",0,0);
                            }else if(lowerUrl.contains("lanrozo.com/exam/exammal")){
                                String menu,sid,t1,categoryId;
                                menu = uri.getQueryParameter("menu");
                                menu = menu==null?"6":menu;

                                sid = uri.getQueryParameter("sid");
                                sid = sid==null?"0":sid;

                                t1 = uri.getQueryParameter("t1");
                                t1 = t1==null?"0":t1;

                                categoryId = uri.getQueryParameter("categoryId");
                                categoryId = categoryId==null?"0":categoryId;
                                SimpleUtils.answer_middle(mvpView.getActivityContext(), Integer.parseInt(menu),
                                        Integer.parseInt(t1), Integer.parseInt(sid),Integer.parseInt(categoryId),"",0,0);
                            }else if(lowerUrl.contains("lanrozo.com/message/list.aspx")){
                                RouteActivity.getPrivateLetterActivity();
                            }else if(lowerUrl.contains("lanrozo.com/message/dialogue.aspx")){
                                String id,msgtype;
                                msgtype=uri.getQueryParameter("msgtype");
                                msgtype=msgtype==null?"0":msgtype;

                                id = uri.getQueryParameter("id");
                                id=id==null?"0":id;
                                // id is passed as a string, so only msgtype must parse.
                                RouteActivity.getPrivateLetterDetailActivity(id,Integer.parseInt(msgtype),0,"");
                            }else if(lowerUrl.contains("lanrozo.com/examday.html")){
                                RouteActivity.getDayOneActivity(0);
                            }else if(lowerUrl.contains("lanrozo.com/exam/special.aspx")){
                                String eid;
                                eid = uri.getQueryParameter("eid");
                                eid=eid==null?"0":eid;
                                RouteActivity.getChapterExercises(Integer.parseInt(eid),1);
                            }else{
                                // Unmatched links load in this same WebView rather than in an
                                // external browser.
                                mvpView.getPage_WebView().loadUrl(url);
                            }
                        }
                    }
                }catch (NumberFormatException ne) {
                    // Returning false lets the WebView load the URL as it would without this
                    // client.
                    ne.printStackTrace();
                    return false;
                }catch (Exception ee) {
                    ee.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            /*当网页加载之前会调用*/
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each start clears the flag, and shareUrl follows every started page, redirects
                // included.
                isRedirect = false;
                shareUrl = url;
                // Only the first URL since the last finish is kept, so in a chain from A to B,
                // pageStartedUrl stays A.
                if (TextUtils.isEmpty(pageStartedUrl)){
                    pageStartedUrl = url;
                }
            }

            /*当网页加载完成的时候会调用*/
            @Override
            public void onPageFinished(WebView view, String url) {
                // Finishing on B while A was recorded marks a redirect; clearing pageStartedUrl
                // lets the next navigation record afresh.
                if (!url.equals(pageStartedUrl)){
                    isRedirect = true;
                }
                pageStartedUrl = null;
                // The cancel button appears once any page other than the start URL finishes, and
                // it stays visible after that.
                if(mvpView!=null&&mvpView.getInclude_Cancel()!=null&&
                        mvpView.getInclude_Cancel().getVisibility()==View.GONE&&!url.equals(mvpView.getUrl())){
                    mvpView.getInclude_Cancel().setVisibility(View.VISIBLE);
                }
            }
        });

        /*设置下载条*/
        mvpView.getPage_WebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                SimpleUtils.setLog("onDownloadStarturl:"+url);
                SimpleUtils.setLog("onDownloadStartcontentDisposition:"+contentDisposition);
                SimpleUtils.setLog("onDownloadStartmimetype:"+mimetype);
                // Sharing is hidden once a download starts.
                mvpView.getInclude_Title_Share().setVisibility(View.GONE);
                if(!TextUtils.isEmpty(url)){
                    // Only a non-empty URL is handed to DownloadHelper.
                    DownloadHelper.getInstance().downloadFile(url,mvpView.getActivityContext());
                }
            }
        });
    }

    private void click() {
        mvpView.getInclude_Title_Close().setOnClickListener(this);
        mvpView.getInclude_Cancel().setOnClickListener(this);
        // Share starts visible; a download hides it later.
        mvpView.getInclude_Title_Share().setVisibility(View.VISIBLE);
        mvpView.getInclude_Title_Share().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close steps back through history, while cancel finishes the activity at once.
        if (id == R.id.Include_Title_Close) {
            back();
        } else if (id == R.id.Include_Cancel) {
            mvpView.getThisActivity().finish();
        } else if (id == R.id.Include_Title_Share) {
            // Nothing happens until a page has started and a title has arrived.
            if (!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareTitle)) {
                SimpleUtils.shareWeb(mvpView.getThisActivity(),shareUrl,shareTitle,0,mvpView.getLlBg());
            }
        }
    }

    public void back(){
        // With no history the activity finishes. After a redirect, one goBack may land on the page
        // that redirected, so a second step is taken if history allows, and the flag is cleared so
        // this happens once.
        if(mvpView.getPage_WebView().canGoBack()){
            //执行返回操作
            mvpView.getPage_WebView().goBack();
            if (isRedirect && mvpView.getPage_WebView().canGoBack()){
                isRedirect = false;
                mvpView.getPage_WebView().goBack();
            }
        }else{
            mvpView.getThisActivity().finish();
        }
    }

    @Override
    public void CloseRequest() {

    }
    public void unRegister(){
        // Delegates to the same DownloadHelper instance that onDownloadStart uses.
        DownloadHelper.getInstance().unRegister();
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Show the custom view in a fullscreen container over the decor view
        FrameLayout decorView = (FrameLayout)mvpView.getThisActivity().getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(mvpView.getActivityContext());
        fullscreenContainer.addView(view,COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer,COVER_SCREEN_PARAMS);
        customView = view;

        // Hides the status bar while the video fills the screen; hideCustomView shows it again.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    protected void hideCustomView() {

        // Without a shown view this returns early, so a hide without a show does nothing and
        // customViewCallback is not touched.
        if (customView == null) {//不是全屏播放状态
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) mvpView.getThisActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // Tells the WebView the fullscreen view is gone, after it has been removed from the
        // window.
        customViewCallback.onCustomViewHidden();
        mvpView.getPage_WebView().setVisibility(View.VISIBLE);
    }


    /**
     * Black full-window backing for fullscreen video.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * 设置状态栏隐藏与展示
     * @param visibility true 显示状态栏，false 全屏隐藏
     */
    private void setStatusBarVisibility(boolean visibility) {
        // setFlags uses FLAG_FULLSCREEN as its mask: 0 clears the flag to show the status bar, and
        // the flag itself sets it to hide the bar.
        int flag = visibility ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mvpView.getThisActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

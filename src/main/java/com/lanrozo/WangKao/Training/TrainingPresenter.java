/*
 * Shows the training web page and takes over every link the user follows in it. setView loads the
 * page address from the shared public model, sets up the WebView, and installs a client whose
 * shouldOverrideUrlLoading sends the link elsewhere. Payment links, as judged by isPayUrl, open
 * the pay screen with defaults for missing query values. Live-play links open the player, or the
 * login screen when no user is stored. Any other link opens in a separate page screen.
 */
package com.lanrozo.WangKao.Training;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;

public class TrainingPresenter extends BasePresenter<TrainingView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // The page address comes from the shared public model, and the settings below are applied
        // to this same WebView after the load call.
        mvpView.Training_WebView().loadUrl(SimpleUtils.getPUBMODEL().getPeixunurl());
        //启用支持javascript
        WebSettings webSettings = mvpView.Training_WebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // handling of HTTP content inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mvpView.Training_WebView().getSettings().setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 不支持屏幕缩放
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false); //不允许访问本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSettings.setPluginState(WebSettings.PluginState.ON);      //支持插件
        mvpView.Training_WebView().setWebChromeClient(new WebChromeClient());
        mvpView.Training_WebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                try {
                    Uri uri = Uri.parse(mUrl);
                    // Missing or empty query values fall back to defaults: for example
                    // ".../pay/x?type=2" gives type 2, the stored user token, yh 0, pay "0" and
                    // goods "".
                    if (isPayUrl(uri)) {
                        String mType = TextUtils.isEmpty(uri.getQueryParameter("type")) ? "1" : uri.getQueryParameter("type");
                        String mToken = TextUtils.isEmpty(uri.getQueryParameter("token")) ? SimpleUtils.getUserMessageToken() : uri.getQueryParameter("token");
                        String mPay = TextUtils.isEmpty(uri.getQueryParameter("pay")) ? "0" : uri.getQueryParameter("pay");
                        String mCuxiao = !TextUtils.isEmpty(uri.getQueryParameter("yh")) ? uri.getQueryParameter("yh") : "0";
                        String mGoods = TextUtils.isEmpty(uri.getQueryParameter("goods")) ? "" : uri.getQueryParameter("goods");
                        // Integer.parseInt throws on a non-numeric type or yh; the catch absorbs
                        // it, so the link is still consumed but no screen opens.
                        RouteActivity.getPayActivity(Integer.parseInt(mType), mToken, Integer.parseInt(mCuxiao), mPay, mGoods);
                    } else if (mUrl.contains("zhibo/play.aspx")) {
                        // Without a stored user the login screen opens instead of the player. vsid
                        // is null when the link lacks that parameter.
                        if (UserFule.GetUser(mvpView.getActivityContext()) == null) {
                            RouteActivity.getLoginActivity();
                        } else {
                            String vsid = uri.getQueryParameter("vsid");
                            SimpleUtils.polyv_zhiboplay(mvpView.getActivityContext(), vsid);
                        }
                    } else {
                        RouteActivity.getPageActivity(mUrl);
                    }
                } catch (Exception e) {
                }
                // Returning true for every URL keeps the WebView on the first page, so each click
                // is handled only by the routing above.
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {

            }

            @Override
            public void onPageFinished(WebView webView, String s) {

            }
        });
    }

    /**
     * Requires a host and a path. The lowercased host must be training.example or end in
     * ".training.example", so "a.training.example" matches and "xtraining.example" does not. The
     * path must begin with "/pay/", so a bare "/pay" fails.
     */
    private static boolean isPayUrl(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        host = host.toLowerCase();
        boolean hostMatches = host.equals("training.example") || host.endsWith(".training.example");
        return hostMatches && path.startsWith("/pay/");
    }
}

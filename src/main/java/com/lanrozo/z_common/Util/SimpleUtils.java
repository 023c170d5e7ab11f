/*
 * Static helpers shared across the app, built on one application context from MyApplication and a
 * main-thread Handler. They read login state through UserFule and a cached public configuration,
 * show toasts from any thread, and build RecyclerView layout managers. They also render HTML into
 * TextViews with Glide-loaded images and rewritten links, capture and save screenshots, draw a
 * tiled watermark, and send WeChat share requests. route dispatches server-configured navigation
 * entries by their numeric type to RouteActivity screens, payment, live video or in-app web pages.
 */
package com.lanrozo.z_common.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrozo.WangKao.MyApplication;
import com.lanrozo.z_common.Custom.Dialog.DLDialogUtil;
import com.lanrozo.z_common.LiveB;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.AnswerMiddleModel;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.UserFule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.Disposable;

/**
 * 公共工具：登录信息、公共配置、Toast/Log、列表布局、HTML 文本、截图保存、微信分享、
 * 服务端配置的导航跳转、答题模式选择、直播入口等。
 */
public class SimpleUtils {

    /**
     * 接口公共参数 Code（应用标识）
     */
    public static String code = "YOUR_APP_CODE";
    /**
     * 最近一次支付的订单号（微信支付回调时用）
     */
    public static String TradeNo;

    /*=============保利威账号配置（PolvyInitUtils 从 polyv_config 接口写入）=============*/
    public static String aeskey;
    public static String iv;
    public static String AppSecret;
    public static String zb_userid;
    public static String userid;
    public static String appid;
    public static String secretkey;
    public static String writetoken;
    public static String readtoken;
    public static String zb_username;

    /**
     * 水印图片所在目录和文件名（setWatermarkView 生成）
     */
    public static String waterMakerPath;
    public static String waterMakerName;

    /**
     * 微信开放平台 AppID（与 wxapi.WXEntryActivity 一致）
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Bound to the main looper so setToast can post from threads that have no Looper of their own.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /*==================================登录与公共配置==================================*/

    /**
     * 当前登录用户的 token，未登录返回 null
     */
    public static String getUserMessageToken() {
        // A stored user without a token still counts as logged out, so callers get null in that
        // case too.
        UserMessage userMessage = UserFule.GetUser(getContext());
        if (userMessage == null || TextUtils.isEmpty(userMessage.getToken())) {
            return null;
        }
        return userMessage.getToken();
    }

    /**
     * Memo for getPUBMODEL: the last Base64 string read from the "PUBMODEL" file and the object
     * decoded from it. Both are read and written only under the SimpleUtils class lock.
     */
    private static String pubModelRaw;
    private static PublicModel pubModel;

    /**
     * 公共配置（启动页 publicClass 接口保存在 "PUBMODEL"/"KEY"），没有返回 null
     */
    public static PublicModel getPUBMODEL() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(getContext(), "PUBMODEL");
        // The raw text is read only to compare it with the memo. Deserialisation runs only when
        // the text differs, so repeated calls with unchanged preferences decode once, and the
        // first call after a new value is saved decodes again.
        String raw = (String) helper.getSharedPreference("KEY", "");
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        // 内容没变时直接用上次反序列化的对象
        synchronized (SimpleUtils.class) {
            if (!raw.equals(pubModelRaw)) {
                Object object = helper.getBase64("KEY");
                // A value that fails to decode, or is not a PublicModel, caches null against that
                // raw string, so the same bad value is not decoded again on each call.
                pubModel = object instanceof PublicModel ? (PublicModel) object : null;
                pubModelRaw = raw;
            }
            return pubModel;
        }
    }

    /*==================================Toast 与 Log==================================*/

    /**
     * 控制 Toast
     */
    public static void setToast(String str) {
        if (TextUtils.isEmpty(str) || getContext() == null) {
            return;
        }
        // A thread without a Looper, such as a typical background thread, cannot create a Toast,
        // so the toast is posted to the main thread; a thread with a Looper shows it directly.
        if (Looper.myLooper() == null) {
            mainHandler.post(() -> Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show());
        } else {
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 控制 log
     */
    public static void setLog(String str) {
        // String.valueOf turns a null argument into the text "null", so the log call always gets a
        // message.
        Log.d("WangKao", String.valueOf(str));
    }

    /*==================================列表布局==================================*/

    /**
     * 列表的布局方式：isLG 为 true 时竖直列表，否则 number 列的网格
     */
    public static RecyclerView.LayoutManager getRecyclerLayoutManager(boolean isLG, int number) {
        if (isLG) {
            return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        // Math.max turns a column count of 0 or less into 1, because GridLayoutManager rejects
        // span counts below 1.
        return new GridLayoutManager(getContext(), Math.max(1, number));
    }

    /**
     * 列表的布局方式（不可竖直滚动，用于嵌套在 ScrollView 中的列表）
     */
    public static RecyclerView.LayoutManager getNoScrollRecyclerLayoutManager(boolean isLG, int number) {
        if (isLG) {
            // Refusing vertical scrolling leaves the gesture to the enclosing ScrollView, so the
            // list lays out all its rows and scrolls with the page.
            return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        return new GridLayoutManager(getContext(), Math.max(1, number)) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /*==================================HTML 文本==================================*/

    /**
     * 显示 HTML 文本（图片用 Glide 加载，链接可点击，在应用内网页打开）
     */
    public static void LookHtmlText(String html, TextView textView, Context context) {
        LookHtmlText(html, textView, context, false, true);
    }

    /**
     * 显示 HTML 文本
     *
     * @param isImageClick 点击图片是否在网页中打开大图
     * @param isLinkClick  链接是否可点击（在应用内网页打开）
     */
    public static void LookHtmlText(String html, TextView textView, Context context, boolean isImageClick, boolean isLinkClick) {
        if (textView == null) {
            return;
        }
        Context ctx = context != null ? context : textView.getContext();
        // GlideImageGetter returns empty placeholders, so images take no space when the text is
        // first shown and are filled in as each load finishes.
        SpannableStringBuilder builder = new SpannableStringBuilder(fromHtml(html, new GlideImageGetter(ctx, textView)));
        boolean clickable = false;
        if (isImageClick) {
            // Only images whose resolved source starts with http get a click. A
            // NoLineClickableSpan over the same range opens that URL through the route page,
            // without underlining the image.
            for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
                final String src = getFullUrl(span.getSource());
                if (src == null || !src.startsWith("http")) {
                    continue;
                }
                builder.setSpan(new NoLineClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        RouteActivity.getPageActivity(src);
                    }
                }, builder.getSpanStart(span), builder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickable = true;
            }
        }
        // Every URLSpan is removed, since its own click would launch an outside VIEW intent. When
        // links are enabled, it is replaced over the same range by a ClickableSpan that calls
        // openLink. A link whose resolved URL is empty stays as plain text.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            final String url = getFullUrl(span.getURL());
            builder.removeSpan(span);
            // start and end were read before removeSpan, because the span's position can no longer
            // be queried once it is removed.
            if (!isLinkClick || TextUtils.isEmpty(url)) {
                continue;
            }
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openLink(widget.getContext(), url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable = true;
        }
        textView.setText(builder);
        // 只有可点击内容时才设置，否则 TextView 会拦截列表项的点击
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight hides the selection colour that LinkMovementMethod paints
            // while a link is pressed.
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * 显示 HTML 文本（只显示，不处理点击，用于列表项）
     */
    public static void LookHtmlText_dosee(String html, TextView textView) {
        if (textView == null) {
            return;
        }
        // No movement method is set, so taps fall through to the enclosing list item.
        textView.setText(fromHtml(html, new GlideImageGetter(textView.getContext(), textView)));
    }

    @SuppressWarnings("deprecation")
    private static CharSequence fromHtml(String html, Html.ImageGetter imageGetter) {
        // Null HTML renders as empty text.
        if (html == null) {
            return "";
        }
        Spanned spanned;
        // FROM_HTML_MODE_LEGACY keeps the older block spacing, so both branches produce the same
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null);
        } else {
            spanned = Html.fromHtml(html, imageGetter, null);
        }
        // 去掉 <p> 等标签带来的末尾空行
        int end = spanned.length();
        // Block tags leave trailing newlines. For example, "<p>a</p>" parses to "a" plus line
        // breaks and is cut back to "a". Only trailing whitespace is removed; leading whitespace
        // and spans inside the kept range stay.
        while (end > 0 && Character.isWhitespace(spanned.charAt(end - 1))) {
            end--;
        }
        return end < spanned.length() ? spanned.subSequence(0, end) : spanned;
    }

    /**
     * 补全图片、链接地址：//xx 补协议，/xx 补接口域名
     */
    private static String getFullUrl(String url) {
        // Examples: "//host/a.png" gets an "https:" prefix; "/upload/a.png" is appended to
        // RetrofitServiceManager.IP; any other value is returned trimmed and unchanged.
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        if (url.startsWith("/")) {
            String base = RetrofitServiceManager.IP;
            // One trailing slash is stripped from the base so that joining it with the path's
            // leading slash does not produce "//".
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return base + url;
        }
        return url;
    }

    /**
     * 打开 HTML 中的链接：电话直接拨号，其它在应用内网页打开
     */
    private static void openLink(Context context, String url) {
        // tel: links open the dialer with the number filled in but do not place the call. NEW_TASK
        // allows a non-Activity context, and failures are only printed.
        if (url.startsWith("tel:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RouteActivity.getPageActivity(url);
        }
    }

    /**
     * HTML 图片：先返回空白占位，Glide 加载完成后设置大小（不超过 TextView 宽度）并刷新文本
     */
    private static class GlideImageGetter implements Html.ImageGetter {
        /**
         * Holds the application context, so Glide ties these loads to the application lifecycle
         * rather than to the screen that showed the text.
         */
        private final Context context;
        private final TextView textView;

        GlideImageGetter(Context context, TextView textView) {
            this.context = context != null ? context.getApplicationContext() : getContext();
            this.textView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // Html needs a Drawable synchronously, so an empty UrlDrawable with zero bounds is
            // returned at once and the loaded image is put into it later.
            final UrlDrawable urlDrawable = new UrlDrawable();
            String url = getFullUrl(source);
            if (TextUtils.isEmpty(url) || context == null) {
                return urlDrawable;
            }
            Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // Size math: the intrinsic size is scaled by density and then capped to the
                    // text width. For example, a 400x300 image at density 2 becomes 800x600; a
                    // TextView 700 wide with 20 px padding on each side allows 660, so the height
                    // becomes 600 * 660 / 800 = 495 and the width 660.
                    float density = textView.getResources().getDisplayMetrics().density;
                    int width = (int) (resource.getIntrinsicWidth() * density);
                    int height = (int) (resource.getIntrinsicHeight() * density);
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    // Before layout getWidth() is 0, so the screen width minus 30 dp is used as
                    // the limit instead.
                    if (maxWidth <= 0) {
                        maxWidth = textView.getResources().getDisplayMetrics().widthPixels - dip2px(30);
                    }
                    if (width > maxWidth && width > 0) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    resource.setBounds(0, 0, width, height);
                    // The placeholder's own bounds change too, because the ImageSpan measures the
                    // drawable that was returned to Html, not the inner resource.
                    urlDrawable.setBounds(0, 0, width, height);
                    urlDrawable.drawable = resource;
                    if (resource instanceof Animatable) {
                        // Animatable drawables invalidate through their callback, so pointing it
                        // at the TextView makes each frame redraw the text.
                        resource.setCallback(textView);
                        ((Animatable) resource).start();
                    }
                    // 重新设置文本，使图片按新的大小排版
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return urlDrawable;
        }
    }

    private static class UrlDrawable extends Drawable {
        /**
         * Stays null until Glide delivers the image, and draw paints nothing until then.
         */
        Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Keeps the click of ClickableSpan but turns off the link underline; used over images.
     */
    private abstract static class NoLineClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /*==================================尺寸与设备==================================*/

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 14 dp at density 2.75 is 38.5 +
        // 0.5, which truncates to 39.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕的宽（true）或高（false）
     */
    public static int getWindowSize(boolean isWidth) {
        return isWidth ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 是否平板
     */
    public static boolean isPad(Context context) {
        // The masked screen size class must be LARGE or above, so NORMAL and SMALL screens report
        // false.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 版本名（versionName）
     */
    public static String getAppVersion() {
        try {
            Context context = getContext();
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName == null ? "" : packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设备标识（ANDROID_ID，取不到时生成一个并保存）
     */
    public static String getSerialNumber(Context context) {
        Context ctx = context != null ? context : getContext();
        String id = null;
        try {
            // ANDROID_ID can be null or empty. A random UUID with its dashes removed, 32 hex
            // characters, is then generated once and saved under "SN" in the "DEVICE" file, so
            // later calls return the same value until app data is cleared.
            id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferencesHelper helper = new SharedPreferencesHelper(ctx, "DEVICE");
        String saved = (String) helper.getSharedPreference("SN", "");
        if (TextUtils.isEmpty(saved)) {
            saved = UUID.randomUUID().toString().replace("-", "");
            helper.put("SN", saved);
        }
        return saved;
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token tells the input method which window's keyboard to hide; a view that
            // is not attached has none.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*==================================截图与保存==================================*/

    /**
     * 整个页面截图
     */
    public static Bitmap activityShot(Activity activity) {
        return activityShot(activity, activity.getWindow().getDecorView());
    }

    /**
     * 某个控件截图（未布局的控件按屏幕宽度测量）
     */
    public static Bitmap activityShot(Activity activity, View view) {
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        // A view that has never been laid out has zero size. It is measured at the screen width
        // with unbounded height and laid out at 0,0, so it can be captured at its full content
        // height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getWindowSize(true), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // createBitmap rejects a zero width or height, so each is raised to at least 1.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 背景透明的控件截图时垫白底
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 图片保存为 png（缓存目录），返回文件路径，用于压缩后上传
     */
    public static String upLoad(Bitmap bitmap, Activity activity) {
        // Saves to the external app cache when it exists, otherwise the internal cache, inside a
        // "screenshot" folder with a name based on the time in milliseconds.
        File dir = activity.getExternalCacheDir();
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        dir = new File(dir, "screenshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "shot_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        return file.getAbsolutePath();
    }

    /**
     * 图片保存到相册并提示，返回保存位置（失败为 null）
     */
    public static String saveBitmap(Bitmap bitmap, Activity activity) {
        String location = SaveUtils.saveBitmapToAlbum(activity, bitmap);
        setToast(location != null ? "图片已保存到相册" : "图片保存失败");
        return location;
    }

    /**
     * 当前页面截图保存到相册
     */
    public static boolean getScreenshots(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Captures the whole window and saves it synchronously; returns true only when a location
        // came back.
        return SaveUtils.saveBitmapToAlbum(activity, activityShot(activity)) != null;
    }

    /**
     * 网络图片保存到相册
     */
    public static void saveImgToLocal(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The application context keeps the download running even if the calling screen closes
        // before Glide finishes.
        Context appContext = context != null ? context.getApplicationContext() : getContext();
        Glide.with(appContext).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Glide delivers onResourceReady on the main thread, where the save then runs
                // synchronously before the toast is shown.
                SaveUtils.saveBitmapToAlbum(appContext, resource,
                        isSuccess -> setToast(isSuccess ? "图片已保存到相册" : "图片保存失败"));
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                setToast("图片下载失败");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * 打开微信扫一扫（从相册选择刚保存的二维码）
     */
    public static void toWeChatScanDirect(Context context) {
        try {
            // getLaunchIntentForPackage returns null when that package is not installed or is not
            // visible to this app.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                setToast("您还未安装微信客户端");
                return;
            }
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            setToast("二维码已保存到相册，请在扫一扫中从相册选择");
        } catch (Exception e) {
            e.printStackTrace();
            setToast("无法打开微信");
        }
    }

    /**
     * 水印：用登录用户名（和公共配置的水印文字）生成倾斜文字的平铺图作为控件背景。
     * 图片同时保存在 waterMakerPath/waterMakerName，供题目列表复用。
     *
     * @param isCover true 为盖在内容上的水印层（无水印文字时隐藏），false 为内容控件自身的背景
     */
    public static void setWatermarkView(Context context, View view, boolean isCover) {
        if (view == null) {
            return;
        }
        Context ctx = context != null ? context : view.getContext();
        // Watermark text is the configured watermark followed by the username, joined by a space.
        // For example, "Exam" and "u1" give "Exam u1".
        StringBuilder text = new StringBuilder();
        PublicModel publicModel = getPUBMODEL();
        if (publicModel != null && !TextUtils.isEmpty(publicModel.getWatermark())) {
            text.append(publicModel.getWatermark());
        }
        UserMessage userMessage = UserFule.GetUser(ctx);
        if (userMessage != null && !TextUtils.isEmpty(userMessage.getUsername())) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(userMessage.getUsername());
        }
        // With neither part present, a cover view is hidden and a content view keeps its existing
        // background.
        if (text.length() == 0) {
            if (isCover) {
                view.setVisibility(View.GONE);
            }
            return;
        }
        // One small tile repeated on both axes covers a view of any size.
        Bitmap tile = createWatermarkTile(text.toString());
        saveWatermark(ctx, tile, text.toString());
        BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), tile);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        view.setBackground(drawable);
        if (isCover) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static Bitmap createWatermarkTile(String text) {
        // The tile is 200x120 dp with centred 14 dp text in black at alpha 0x1A, which is about
        // 10% opacity.
        int width = dip2px(200);
        int height = dip2px(120);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#1A000000"));
        paint.setTextSize(dip2px(14));
        paint.setTextAlign(Paint.Align.CENTER);
        // The canvas is rotated by -20 degrees around the tile centre before drawing, so only the
        // text is tilted while the tile stays axis-aligned.
        canvas.rotate(-20, width / 2f, height / 2f);
        canvas.drawText(text, width / 2f, height / 2f, paint);
        return bitmap;
    }

    private static void saveWatermark(Context context, Bitmap tile, String text) {
        File dir = new File(context.getCacheDir(), "watermark");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name holds the MD5 of the text, so the same text reuses its file and different
        // text gets a new one; an existing file is not written again.
        String name = "watermark_" + toMD5(text) + ".png";
        File file = new File(dir, name);
        if (!file.exists()) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    tile.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The static path and name are updated only when the file exists or was just written; a
        // failed write keeps their previous values.
        waterMakerPath = dir.getAbsolutePath();
        waterMakerName = name;
    }

    /*==================================微信分享==================================*/

    /**
     * 分享网页：anchor 不为空时弹出选择（微信好友/朋友圈），否则直接分享到 scene
     *
     * @param scene SendMessageToWX.Req.WXSceneSession(0) 好友，WXSceneTimeline(1) 朋友圈
     */
    public static void shareWeb(Context context, String url, String title, int scene, View anchor) {
        if (TextUtils.isEmpty(url)) {
            setToast("暂无分享内容");
            return;
        }
        // With a usable anchor the popup chooses the scene; otherwise the given scene is used
        // directly.
        showSharePopup(context, anchor, scene, chosenScene -> share(context, url, title, chosenScene));
    }

    /**
     * 直接分享网页到微信
     */
    public static void share(Context context, String url, String title, int scene) {
        IWXAPI api = getWXAPI(context);
        if (api == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject(url);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = title;
        Bitmap icon = getAppIcon(context);
        if (icon != null) {
            // Web page thumbnails are limited to 150 px wide and 32 KB.
            msg.thumbData = compressBitmap(icon, 150, 32 * 1024);
        }
        sendReq(api, "webpage", msg, scene);
    }

    /**
     * 截图（view 为空时整页）分享到微信，弹出选择好友/朋友圈
     */
    public static void shareScreenshots(Activity activity, View view) {
        // The screenshot is taken before the popup opens, so the popup is not in the image.
        Bitmap bitmap = activityShot(activity, view);
        // Without a view, the decor view serves as the anchor, so the popup can still attach to
        // the activity's window.
        showSharePopup(activity, view != null ? view : activity.getWindow().getDecorView(),
                SendMessageToWX.Req.WXSceneSession, scene -> {
                    IWXAPI api = getWXAPI(activity);
                    if (api == null) {
                        return;
                    }
                    WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
                    // The full bitmap is sent as the image and a reduced JPEG copy as its
                    // thumbnail.
                    msg.thumbData = compressBitmap(bitmap, 150, 32 * 1024);
                    sendReq(api, "img", msg, scene);
                });
    }

    /**
     * 分享小程序（只能分享给好友）
     *
     * @param webpageUrl 低版本微信打开的网页
     * @param userName   小程序原始 id
     * @param path       小程序页面路径
     */
    public static void shareMiniProgram(Context context, String webpageUrl, String userName, String path, String title, Bitmap bitmap) {
        IWXAPI api = getWXAPI(context);
        if (api == null) {
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.userName = userName;
        miniProgram.path = path;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = title;
        if (bitmap != null) {
            // Mini-program covers allow more: up to 500 px wide and 128 KB.
            msg.thumbData = compressBitmap(bitmap, 500, 128 * 1024);
        }
        sendReq(api, "miniProgram", msg, SendMessageToWX.Req.WXSceneSession);
    }

    private interface OnShareSceneListener {
        void onScene(int scene);
    }

    /**
     * 分享选择弹窗（底部），没有可依附的控件时直接用默认 scene
     */
    private static void showSharePopup(Context context, View anchor, int defaultScene, OnShareSceneListener listener) {
        // A missing anchor, or one not attached to a window, cannot host a PopupWindow, so the
        // listener gets the default scene at once.
        if (anchor == null || anchor.getWindowToken() == null) {
            listener.onScene(defaultScene);
            return;
        }
        View contentView = LayoutInflater.from(anchor.getContext()).inflate(R.layout.z_common_util_share_popup, null);
        // A focusable popup takes key events, so back dismisses it; together with the background
        // drawable and setOutsideTouchable, a tap outside dismisses it too.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onScene(SendMessageToWX.Req.WXSceneSession);
        });
        contentView.findViewById(R.id.tv_share_moments).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onScene(SendMessageToWX.Req.WXSceneTimeline);
        });
        contentView.findViewById(R.id.tv_share_cancel).setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信 api，未安装微信时提示并返回 null
     */
    private static IWXAPI getWXAPI(Context context) {
        Context ctx = context != null ? context.getApplicationContext() : getContext();
        // The API is created with signature checking on. registerApp runs only when WeChat is
        // installed, and again on each share.
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            setToast("您还未安装微信客户端");
            return null;
        }
        api.registerApp(WX_APP_ID);
        return api;
    }

    private static void sendReq(IWXAPI api, String type, WXMediaMessage msg, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type plus the current time in milliseconds, so each request gets
        // its own id to match in the response.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private static Bitmap getAppIcon(Context context) {
        try {
            Context ctx = context != null ? context : getContext();
            Drawable drawable = ctx.getPackageManager().getApplicationIcon(ctx.getPackageName());
            // A BitmapDrawable icon is used directly; any other icon, such as an adaptive one, is
            // drawn into a square bitmap sized from its intrinsic width.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // getIntrinsicWidth can be -1 for drawables with no size, so the side is at least 1.
            int size = Math.max(1, drawable.getIntrinsicWidth());
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 缩略图：宽不超过 maxWidth，jpg 压缩到 maxBytes 以内
     */
    private static byte[] compressBitmap(Bitmap bitmap, int maxWidth, int maxBytes) {
        // Trace: a 1080x1920 screenshot with maxWidth 150 scales to 150 x (1920 * 150 / 1080) =
        // 150x266. It is drawn onto white and encoded as JPEG at quality 90, then 80, 70 and so on
        // while the result exceeds maxBytes.
        Bitmap scaled = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
        }
        // jpg 不支持透明，先画到白底上
        Bitmap opaque = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(opaque);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaled, 0, 0, null);
        // Quality drops by 10 down to a floor of 10, so there are at most nine encodes. If even
        // quality 10 is over the limit, those bytes are returned anyway.
        int quality = 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        opaque.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            opaque.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /*==================================直播==================================*/

    /**
     * 进入直播：需要登录，按套课 id 取直播频道后进入
     */
    public static void polyv_zhiboplay(Context context, String vsid) {
        // Missing either the stored user or its token sends the user to login instead of making
        // the request.
        if (UserFule.GetUser(context) == null || getUserMessageToken() == null) {
            RouteActivity.getWeiXinLoginActivity();
            setToast("暂未登录，请先登录！");
            return;
        }
        RetrofitServiceManager.polyv_zhiboplay(context, vsid, new RequestObserver.RequestObserverNext<LiveB>() {
            @Override
            public void onError() {
                setToast("直播信息获取失败，请检查网络");
            }

            @Override
            public void Next(LiveB liveB) {
                if (liveB == null) {
                    setToast("直播信息获取失败");
                    return;
                }
                // State 0 with data means success; any other state shows the server's message.
                if (liveB.getState() == 0 && liveB.getData() != null) {
                    loginLive(liveB.getData().getChannelId(), liveB.getData().getVid(), context);
                } else {
                    setToast(liveB.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {
            }
        });
    }

    /**
     * 进入保利威直播观看（vid 不为空时为该视频的回放）。
     * 直播观看由保利威直播 SDK 提供，这里没有该 SDK（stubs/java 中为替身），只提示不可用。
     *
     * @param vsid 直播频道号
     * @param vid  回放视频 id，可为空
     */
    public static void loginLive(String vsid, String vid, Context context) {
        // Only checks the channel id and logs the request; in all cases it then shows the
        // unavailable toast and opens no player.
        if (TextUtils.isEmpty(vsid)) {
            setToast("直播频道不存在");
            return;
        }
        setLog("进入直播：" + vsid + (TextUtils.isEmpty(vid) ? "" : " 回放 " + vid));
        setToast("当前设备暂不支持观看直播");
    }

    /*==================================答题==================================*/

    /**
     * 开始答题：先取答题模式和题量配置，弹出模式选择，确定后进入做题页
     *
     * @param menu        题库类型
     * @param eid         考试类型
     * @param sid         试卷 id
     * @param categoryId  章节/分类 id
     * @param day         每日一练的日期
     * @param maxAmount   可选的最大题量（0 为不限）
     * @param categoryId2 二级分类 id
     */
    public static void answer_middle(Context context, int menu, int eid, int sid, int categoryId, String day,
                                     int maxAmount, int categoryId2) {
        RetrofitServiceManager.answer_middle(context, menu, eid, sid, categoryId, categoryId2, day,
                new RequestObserver.RequestObserverNext<AllDataState<AnswerMiddleModel>>() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void Next(AllDataState<AnswerMiddleModel> data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getState() != 0) {
                            setToast(data.getMessage());
                            return;
                        }
                        // The response arrives asynchronously, so the activity may have closed by
                        // then, and a dialog cannot be shown on a finished activity.
                        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        // type：所选模式（1 为看题模式），sum：所选题量
                        new DLDialogUtil().show(data.getData(), maxAmount, (type, sum) ->
                                RouteActivity.getPmpExamActivity("", menu, eid, sid, categoryId, day,
                                        type == 1, 0, sum, type, categoryId2), context);
                    }

                    @Override
                    public void getDisposable(Disposable d) {
                    }
                });
    }

    /*==================================服务端配置的跳转==================================*/

    /**
     * 按导航配置跳转（首页菜单、题库入口、搜索结果、私信公告等）。
     * 1错题 2收藏 3答题记录 4每日一练 5章节练习 6更多试卷 7网页/支付 9学习报告 10笔记
     * 11考点知识 20答疑 29常见问题 33提示；其它类型有链接时打开链接。
     */
    public static void route(NavigationbarModel model, Context context) {
        if (model == null) {
            return;
        }
        // Types 1, 2, 3, 9, 10, 20 and 29 go through checkLogin, which sends the user to login and
        // shows a toast when there is no token. Types 4, 5, 6 and 11 open without a login.
        switch (model.getType()) {
            case 1://错题库
                if (checkLogin()) RouteActivity.getNewErrorRecordActivity();
                break;
            case 2://收藏
                if (checkLogin()) RouteActivity.getCollectionActivity();
                break;
            case 3://答题记录
                if (checkLogin()) RouteActivity.getAnswerRecordActivity();
                break;
            case 4://每日一练
                RouteActivity.getDayOneActivity(model.getEid());
                break;
            case 5://章节练习
                RouteActivity.getChapterExercises(model.getEid(), model.getMenu());
                break;
            case 6://更多试卷
                // An empty name falls back to the model's text as the page title.
                RouteActivity.getExamMoreActivity(TextUtils.isEmpty(model.getName()) ? model.getText() : model.getName(),
                        model.getEid(), 0, model.getMenu());
                break;
            case 7://网页
                routeUrl(getRouteUrl(model), context);
                break;
            case 9://学习报告
                if (checkLogin()) RouteActivity.getLearningReport();
                break;
            case 10://笔记
                if (checkLogin()) RouteActivity.getExamNotesActivity();
                break;
            case 11://考点知识
                RouteActivity.getKnowledgeActivity(model.getEid(), 0);
                break;
            case 20://答疑
                if (checkLogin()) RouteActivity.getExplainActivity(0);
                break;
            case 29://常见问题
                if (checkLogin()) RouteActivity.getProblemActivity();
                break;
            case 33://温馨提示
                setToast(model.getTips());
                break;
            // Unknown types still navigate when they carry a URL; otherwise they are only logged.
            default:
                String url = getRouteUrl(model);
                if (!TextUtils.isEmpty(url)) {
                    routeUrl(url, context);
                } else {
                    setLog("未处理的跳转类型：" + model.getType());
                }
                break;
        }
    }

    private static String getRouteUrl(NavigationbarModel model) {
        // xUrl takes priority over url whenever it is not empty.
        return TextUtils.isEmpty(model.getxUrl()) ? model.getUrl() : model.getxUrl();
    }

    /**
     * 链接跳转：支付链接进支付页，直播链接进直播，其它在应用内网页打开
     */
    private static void routeUrl(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Payment links fill in missing query values: type "1", the current user's token, pay "0",
        // yh "0" and goods "". A non-numeric type or yh makes parseInt throw, and the link then
        // opens as a plain page.
        if (url.contains("lanrozo.com/pay/")) {
            String type = TextUtils.isEmpty(uri.getQueryParameter("type")) ? "1" : uri.getQueryParameter("type");
            String token = TextUtils.isEmpty(uri.getQueryParameter("token")) ? getUserMessageToken() : uri.getQueryParameter("token");
            String pay = TextUtils.isEmpty(uri.getQueryParameter("pay")) ? "0" : uri.getQueryParameter("pay");
            String yh = TextUtils.isEmpty(uri.getQueryParameter("yh")) ? "0" : uri.getQueryParameter("yh");
            String goods = TextUtils.isEmpty(uri.getQueryParameter("goods")) ? "" : uri.getQueryParameter("goods");
            try {
                RouteActivity.getPayActivity(Integer.parseInt(type), token, Integer.parseInt(yh), pay, goods);
            } catch (NumberFormatException e) {
                RouteActivity.getPageActivity(url);
            }
        } else if (url.contains("zhibo/play.aspx") && !TextUtils.isEmpty(uri.getQueryParameter("vsid"))) {
            // Live links go to polyv_zhiboplay only when they carry a vsid; without one they open
            // as web pages.
            polyv_zhiboplay(context, uri.getQueryParameter("vsid"));
        } else {
            RouteActivity.getPageActivity(url);
        }
    }

    /**
     * 未登录时去登录并提示
     */
    private static boolean checkLogin() {
        if (getUserMessageToken() == null) {
            RouteActivity.getWeiXinLoginActivity();
            setToast("暂未登录，请先登录！");
            return false;
        }
        return true;
    }

    /*==================================其它==================================*/

    /**
     * 最近 count 个月（从本月往前），每项为 {年, 月}
     */
    public static String[][] getMonth(int count) {
        // Months are counted back from the current one, and Calendar.MONTH is zero-based, hence
        // the +1. In January, a count of 2 gives month "1" of this year and then "12" of the
        // previous year. Month strings have no leading zero.
        String[][] months = new String[count][2];
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < count; i++) {
            months[i][0] = String.valueOf(calendar.get(Calendar.YEAR));
            months[i][1] = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            calendar.add(Calendar.MONTH, -1);
        }
        return months;
    }

    /**
     * 按每组 n 个分组（最后一组可能不足 n 个），用于轮播的分页
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        // For example, 7 items with n 3 give chunks of 3, 3 and 1; an n of 0 or less is treated as
        // 1. Each chunk is copied, so it does not change when the source list changes.
        List<List<T>> result = new ArrayList<>();
        if (source == null || source.isEmpty()) {
            return result;
        }
        int size = Math.max(1, n);
        for (int i = 0; i < source.size(); i += size) {
            result.add(new ArrayList<>(source.subList(i, Math.min(i + size, source.size()))));
        }
        return result;
    }

    /**
     * findText 在 srcText 中出现的次数
     */
    public static int appearNumber(String srcText, String findText) {
        if (TextUtils.isEmpty(srcText) || TextUtils.isEmpty(findText)) {
            return 0;
        }
        int count = 0;
        // Searching resumes after the end of each match, so overlaps are not counted: "aaaa" with
        // "aa" gives 2.
        int index = srcText.indexOf(findText);
        while (index != -1) {
            count++;
            index = srcText.indexOf(findText, index + findText.length());
        }
        return count;
    }

    /**
     * MD5（32 位小写）
     */
    public static String toMD5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            // Each byte is masked with 0xff to avoid a negative sign-extended value and padded to
            // two hex digits, giving 32 characters. Null is hashed as empty text, and any
            // exception returns "".
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Context getContext() {
        return MyApplication.mContext;
    }

    private static Resources getResources() {
        // Before the application context is set, system resources are used, which carry the
        // default display metrics.
        return getContext() != null ? getContext().getResources() : Resources.getSystem();
    }
}

/*
 * Static helpers for two jobs: loading images into an ImageView through Glide, and putting a sized
 * drawable into the left or right compound slot of a TextView. The loaders return early when the
 * view is null or isDestroyed reports that the context can no longer start a Glide request. The
 * icon helpers set the drawable's bounds first and then go through setCompoundDrawable, which
 * keeps the top and bottom drawables already on the view and the slot not being replaced.
 */
package com.lanrozo.z_common.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）与 TextView 的左右图标设置
 */
public class GlideUtil {

    /**
     * 加载网络图片或本地文件路径
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载字节数组（验证码），不缓存
     */
    public static void displayImage(Context context, byte[] bytes, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        // Captcha bytes differ on each request, so both the memory and the disk cache are skipped
        // and each load shows the bytes just fetched rather than a cached copy.
        Glide.with(context).load(bytes)
                .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    /**
     * 加载资源图片
     */
    public static void displayImage(Context context, int resId, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 圆形图片
     */
    public static void roundImage(Context context, int resId, ImageView imageView) {
        if (imageView == null || isDestroyed(context)) {
            return;
        }
        // circleCropTransform crops the loaded image to a circle sized to the view.
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * TextView 设置图标：高为 size（宽按比例），isLeft 为 true 在左边，否则在右边
     */
    public static void drawableImage(int size, int resId, TextView textView, boolean isLeft) {
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable == null) {
            return;
        }
        // Width follows the drawable's aspect ratio with the height fixed at size. For example,
        // size 40 and a 60x30 intrinsic drawable give 40 * 60 / 30 = 80. Drawables without an
        // intrinsic size report -1 and stay square.
        int width = size;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        // setCompoundDrawables uses these bounds as given, unlike the IntrinsicBounds variant, so
        // the bounds must be set before the call.
        drawable.setBounds(0, 0, width, size);
        setCompoundDrawable(textView, drawable, isLeft);
    }

    /**
     * TextView 左边图标，宽高为像素
     */
    public static void drawableLeftImage(int width, int height, int resId, TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        setCompoundDrawable(textView, drawable, true);
    }

    /**
     * TextView 右边图标，宽高为像素
     */
    public static void drawableRightImage(int width, int height, int resId, TextView textView) {
        if (textView == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawable == null) {
            return;
        }
        drawable.setBounds(0, 0, width, height);
        setCompoundDrawable(textView, drawable, false);
    }

    /**
     * 只替换左边或右边的图标，其它位置保持不变
     */
    private static void setCompoundDrawable(TextView textView, Drawable drawable, boolean isLeft) {
        // getCompoundDrawables returns the slots in the order left, top, right, bottom, so index 0
        // is replaced for left and index 2 for right.
        Drawable[] drawables = textView.getCompoundDrawables();
        if (isLeft) {
            textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
        } else {
            textView.setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3]);
        }
    }

    /**
     * 页面已关闭时 Glide.with 会抛异常
     */
    private static boolean isDestroyed(Context context) {
        // A null context counts as unusable. Only an Activity is checked for finishing or
        // destroyed, so any other context, such as the application, is always accepted.
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

/*
 * Builds full-width dialogs from a layout resource with the CustomDialog style, and keeps the
 * latest one in a static field so that show and dismiss can reach it from anywhere. Every factory
 * method goes through createDialog. It dismisses a predecessor that is still showing, and on the
 * first call with an Activity context it registers lifecycle callbacks that release the held
 * dialog when its activity is destroyed. The factories differ only in background dim, whether a
 * touch outside cancels the dialog, and height. Each returns the window's decor view so the caller
 * can find child views by id.
 */
package com.lanrozo.z_common.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanrozo.z_common.R;

/**
 * 【 一句话描述】全局Dialog
 */

public class DialogUtil {
    /**
     * Only the most recently created dialog is held here. show and dismiss act on that one, and
     * an earlier dialog is dismissed when a new one is created. The dialog is released when its
     * Activity is destroyed.
     */
    private static AlertDialog alertDialog = null;

    /**
     * Set at most once per process, and only when an Activity context arrives. A call with a
     * non-Activity context therefore leaves it false, and a later Activity call registers the
     * callbacks.
     */
    private static boolean lifecycleRegistered = false;

    private static AlertDialog createDialog(Context context) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // The callbacks are registered on the Application of the first Activity seen, so they
        // watch every activity of the app, not just that one.
        if (!lifecycleRegistered && context instanceof Activity) {
            lifecycleRegistered = true;
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
                @Override public void onActivityStarted(Activity activity) {}
                @Override public void onActivityResumed(Activity activity) {}
                @Override public void onActivityPaused(Activity activity) {}
                @Override public void onActivityStopped(Activity activity) {}
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
                @Override public void onActivityDestroyed(Activity activity) {
                    // The dialog is released only when the destroyed activity is its owner;
                    // destroying another activity leaves the held dialog alone.
                    if (alertDialog != null && isOwnedBy(alertDialog.getContext(), activity)) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                }
            });
        }
        return new AlertDialog.Builder(context,R.style.CustomDialog).create();
    }

    /**
     * The dialog's context may wrap the activity, for example in a theme wrapper, so the
     * base-context chain is walked. It returns true as soon as one link is the activity, and false
     * once it reaches a context that is not a ContextWrapper.
     */
    private static boolean isOwnedBy(Context c, Activity activity) {
        while (c instanceof ContextWrapper) {
            if (c == activity) {
                return true;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return false;
    }

    /**
     * 设置弹窗
     *
     * @param context      上下文
     * @param layoutResID  设置布局文件
     * @return
     */
    public static final View dialog1(Context context, int layoutResID) {
        alertDialog = createDialog(context);
        // Sizing and content are applied only after show(). setContentView on the window replaces
        // what the AlertDialog laid out, with the given layout.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);//点击外部能取消弹窗
        Window window = alertDialog.getWindow();
        // Clearing this flag lets input fields in the layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The width fills the screen and the height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }

    /**
     * Same as dialog1, except there is no background dim and touching outside does not close it.
     */
    public static final View dialog(Context context, int layoutResID) {
        alertDialog = createDialog(context);
        // Set before show() so the dialog never appears with the default dim.
        alertDialog.getWindow().setDimAmount(0f);//0为完全透明 1为完全不透明
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部不能取消弹窗
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }


    /**
     * Like dialog, but the window fills the screen in both directions.
     */
    public static final View matchDialog(Context context, int layoutResID) {
        alertDialog = createDialog(context);
        alertDialog.getWindow().setDimAmount(0f);//0为完全透明 1为完全不透明
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部不能取消弹窗
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }

    /**
     * Used by DownloadHelper: keeps the default dim, is not cancelled by an outside touch, and its
     * height wraps the content.
     */
    public static final View downloadDialog(Context context, int layoutResID) {
        alertDialog = createDialog(context);
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部不能取消弹窗
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }
    /**
     * 显示dialog
     */
    public static final void show(){
        // Re-shows the last created dialog. Does nothing if none is held.
        if(alertDialog != null){
            alertDialog.show();
        }
    }
    /**
     * 取消dialog
     */
    public static final void dismiss(){
        if(alertDialog != null){
            // The reference is kept after dismiss so show() can display the same dialog again.
            // Only the activity-destroyed callback sets it to null.
            alertDialog.dismiss();
        }
    }
}

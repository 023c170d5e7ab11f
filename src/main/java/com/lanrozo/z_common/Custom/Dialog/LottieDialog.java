/*
 * Keeps one shared loading dialog in a static field and runs its show, hide, create and
 * cancel-setting steps on the main thread. setDialogWindow dismisses and drops any earlier dialog.
 * It then builds a new one for the Activity found by unwrapping the Context, without showing it.
 * showDialogView and stopDialogView show and hide that same instance without recreating it. With
 * no dialog, or an Activity that is finishing or destroyed, these calls do nothing. The dialog is
 * a dimmed, rounded dark box with an indeterminate spinner, built in code.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网络请求的加载框（全局只有一个）。
 * setDialogWindow 创建（不显示），showDialogView 显示，stopDialogView 关闭；
 * RequestObserver 在请求结束后 setkProgressHUD(null) 释放。
 */
public class LottieDialog {

    /**
     * Static, so one dialog is shared app-wide. It keeps a reference to its Activity until
     * replaced or set to null.
     */
    private static Dialog kProgressHUD;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 创建加载框，context 为 null 或页面已关闭时不创建
     */
    public static void setDialogWindow(Context context) {
        runOnMain(() -> {
            // The old dialog is dismissed before being replaced, so at most one is on screen.
            dismissQuietly(kProgressHUD);
            kProgressHUD = null;
            Activity activity = findActivity(context);
            // A null context also ends up here, because findActivity returns null for it; the
            // field then stays null.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Only created here; showDialogView is what puts it on screen.
            kProgressHUD = createDialog(activity);
        });
    }

    /**
     * 显示加载框
     */
    public static void showDialogView() {
        runOnMain(() -> {
            Dialog dialog = kProgressHUD;
            // Returns early when nothing was created or the dialog is already showing, so repeated
            // calls do not stack.
            if (dialog == null || dialog.isShowing()) {
                return;
            }
            // The owner was set in createDialog; it is checked again because the Activity may have
            // closed since then.
            Activity activity = dialog.getOwnerActivity();
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            try {
                // show can still throw if the Activity's window has gone; the exception is caught
                // so the caller keeps running.
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 关闭加载框（对象保留，可再次 showDialogView）
     */
    public static void stopDialogView() {
        // Only hides the dialog; the field keeps the instance for the next showDialogView.
        runOnMain(() -> dismissQuietly(kProgressHUD));
    }

    /**
     * Reads the field directly, not on the main thread.
     */
    public static Dialog getkProgressHUD() {
        return kProgressHUD;
    }

    public static void setkProgressHUD(Dialog dialog) {
        // Assigns directly without dismissing anything; passing null drops the reference even if
        // the dialog is showing.
        kProgressHUD = dialog;
    }

    /**
     * 点击外部是否关闭（上传文件时设为 false）
     */
    public static void setCanceledOnTouchOutside(boolean cancel) {
        // Affects only the current instance. A dialog made later by setDialogWindow starts again
        // with outside taps allowed.
        runOnMain(() -> {
            if (kProgressHUD != null) {
                kProgressHUD.setCanceledOnTouchOutside(cancel);
            }
        });
    }

    private static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Density turns dp into pixels. At density 3, padding is 60 px, the corner radius is 30 px
        // and the spinner is 120 px square.
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        FrameLayout box = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        // A semi-transparent black in #AARRGGBB form.
        background.setColor(Color.parseColor("#B3000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        box.addView(progressBar, new FrameLayout.LayoutParams((int) (40 * density), (int) (40 * density), Gravity.CENTER));
        dialog.setContentView(box);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
            window.setGravity(Gravity.CENTER);
        }
        // By default both the back key and outside taps close the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private static Activity findActivity(Context context) {
        // Activity is itself a ContextWrapper, so it is checked before unwrapping. A chain that
        // reaches a non-wrapper base, or a null context, returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void dismissQuietly(Dialog dialog) {
        // Returns early when there is no dialog or it is already hidden.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            // dismiss can throw once the Activity's window is gone; the exception is caught so the
            // caller keeps running.
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once. From other threads it is posted, so it is not
        // yet done when the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

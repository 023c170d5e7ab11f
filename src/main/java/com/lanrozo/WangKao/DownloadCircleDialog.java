/*
 * Shows a dialog with a progress bar and a percentage label for an app-update download, and the
 * user cannot cancel it. The constructor sets the layout, makes the window background transparent
 * and looks up both views. setProgress limits the value to 0-100 and applies it on the main
 * thread, posting it there when called from another thread. show does nothing once the owning
 * Activity is finishing or destroyed, and dismiss only acts while the dialog is showing.
 */
package com.lanrozo.WangKao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrozo.z_common.R;

/**
 * 下载进度弹窗（应用更新）：进度条加百分比，下载中不可取消
 */
public class DownloadCircleDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView tvPercent;
    /**
     * Bound to the main looper so a download thread can call setProgress safely.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadCircleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.z_common_util_download_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Blocks the back key, and the next line blocks outside taps, so only code can close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.pb_download);
        tvPercent = findViewById(R.id.tv_download_percent);
    }

    /**
     * 设置进度 0-100
     */
    public void setProgress(int progress) {
        // Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
        final int value = Math.max(0, Math.min(100, progress));
        Runnable update = () -> {
            progressBar.setProgress(value);
            tvPercent.setText(value + "%");
        };
        // On the main thread the update runs at once; from any other thread it is posted and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            update.run();
        } else {
            mainHandler.post(update);
        }
    }

    @Override
    public void show() {
        // 页面已关闭时不显示
        Context context = getContext();
        // Showing a window for an Activity that is finishing or destroyed can fail, so the call is
        // skipped instead.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Makes a second dismiss, or a dismiss before show, do nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}

// Stand-in for the KProgressHUD library (com.kaopiz:kprogresshud), which no registry here serves.
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A small dialog holding a plain ProgressBar on a dark rounded panel: a bar for the determinate
 * style, a spinner otherwise.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE, ANNULAR_DETERMINATE
    }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean cancellable;
    private int maxProgress = 100;
    private int progress;
    private Dialog dialog;
    private ProgressBar progressBar;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) {
            dialog.setCancelable(cancellable);
        }
        return this;
    }

    public KProgressHUD setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        if (progressBar != null) {
            progressBar.setMax(maxProgress);
        }
        return this;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public KProgressHUD show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (dialog == null) {
            dialog = buildDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        boolean determinate = style == Style.ANNULAR_DETERMINATE;
        // ANNULAR_DETERMINATE gets a plain horizontal ProgressBar here, where the library draws a
        // ring that fills as progress grows; any other style gets the platform's default spinner.
        progressBar = determinate
                ? new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(context);
        progressBar.setIndeterminate(!determinate);
        progressBar.setMax(maxProgress);
        progressBar.setProgress(progress);

        GradientDrawable panel = new GradientDrawable();
        panel.setColor(Color.parseColor("#B0000000"));
        panel.setCornerRadius(10 * density);
        FrameLayout container = new FrameLayout(context);
        container.setBackground(panel);
        int padding = (int) (20 * density);
        container.setPadding(padding, padding, padding, padding);
        int size = determinate ? (int) (120 * density) : FrameLayout.LayoutParams.WRAP_CONTENT;
        container.addView(progressBar, new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT));

        Dialog hud = new Dialog(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        hud.setContentView(container);
        hud.setCancelable(cancellable);
        hud.setCanceledOnTouchOutside(false);
        Window window = hud.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return hud;
    }
}

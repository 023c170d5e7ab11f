/*
 * Prompt dialog with message text, an optional title, and cancel and confirm buttons that call
 * DialogButtonListener and then dismiss. Each show variant stores the text, button label, context
 * and listener, then calls createDialog followed by setValue. Some variants then adjust the result
 * by hiding buttons, setting a title and reject label, or making the dialog non-cancelable. The
 * static dialog1 and dismiss pair manages one shared dialog built from any layout, separate from
 * the instance dialogs.
 */
package com.lanrozo.z_common.Custom.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lanrozo.z_base.BaseActivity;
import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.SimpleUtils;

/**
 *自定义Dialog
 */
public class DialogUtil {
    /**
     * Only the latest dialog1 dialog is held here, so an earlier one can no longer be closed
     * through dismiss().
     */
    private static AlertDialog alertDialog;
    private String text,sure;
    private Context context;
    private AlertDialog dlg;
    private TextView tvTitle;
    private TextView tvText;
    private Button btnCancel,btnSure;
    private DialogButtonListener listener;
    /**
     * Drawable shown above the message. Only the resource-id overload sets it.
     */
    private int imgResId=0;

    public void show(int resId,String text, String sure,DialogButtonListener listener) {
        this.sure=sure;
        // Takes the context from BaseActivity.getInstance() instead of a parameter.
        this.context =BaseActivity.getInstance();
        this.text=text;
        this.listener=listener;
        this.imgResId=resId;
        createDialog();
        setValue();
        // Puts the drawable above the message text.
        tvText.setCompoundDrawablesWithIntrinsicBounds(0, imgResId, 0, 0);
    }
    public void show(Context ctx,String text,String sure,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        setValue();
    }
    /**
     * Shows confirm only, and neither back nor outside taps close it, so sure() is the only way
     * out.
     */
    public void show1(Context ctx,String text,String sure,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        setValue();
        btnCancel.setVisibility(View.GONE);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
    }
    /**
     * Both buttons are hidden and the dialog cannot be cancelled, so nothing in this class closes
     * it.
     */
    public void show2(Context ctx,String text,String sure,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        setValue();
        btnCancel.setVisibility(View.GONE);
        btnSure.setVisibility(View.GONE);
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
    }
    public void show3(Context ctx,String text,String sure,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        // The title and cancel label are set before setValue, which leaves them unchanged.
        tvTitle.setText("用户协议和隐私政策");
        btnCancel.setText("拒绝");
        setValue();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
    }
    public void show4(Context ctx,String title,String text,String sure,String reject,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        tvTitle.setText(title);
        btnCancel.setText(reject);
        setValue();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
    }


    private void createDialog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.z_dialog_prompt);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is three quarters of the screen width by integer division, for example 1080 / 4 *
        // 3 = 810.
        p.width = SimpleUtils.getWindowSize(true) / 4 * 3;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        tvTitle = window.findViewById(R.id.tvTitle);
        tvText = window.findViewById(R.id.tvText);
        btnCancel = window.findViewById(R.id.btnCancel);
        btnSure = window.findViewById(R.id.btnSure);
    }

    private void setValue() {
        // The message goes through the HTML helper, so any markup in it is rendered.
        SimpleUtils.LookHtmlText(text,tvText,context);
        btnSure.setText(sure);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.cancel();
                dlg.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.sure();
                dlg.dismiss();
            }
        });
    }

    /**
     * Same as the context overload but with the cancel button hidden; the dialog stays cancelable.
     */
    public void showOne(Context ctx, String text, String sure,DialogButtonListener listener) {
        this.sure=sure;
        this.context =ctx;
        this.text=text;
        this.listener=listener;
        createDialog();
        setValue();
        btnCancel.setVisibility(View.GONE);
    }

    /**
     * Builds, shows and stores a full-width, content-height dialog with the given layout. It
     * returns the decor view so the caller can find its views.
     */
    public static final View dialog1(Context context, int layout){
        alertDialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        // Clearing this flag lets text fields in the layout open the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(-1, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(layout);
        return window.getDecorView();
    }
    public static final void dismiss(){
        if(alertDialog!=null)
            alertDialog.dismiss();
    }

    public interface DialogButtonListener {
        void cancel();
        void sure();
    }
}

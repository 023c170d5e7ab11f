/*
 * Notice dialog with a title, an HTML message, an action button and a close control. show uses a
 * fixed title and button label and can be cancelled. show1 takes both labels, cannot be cancelled
 * and hides the close control, which leaves the action button as the only way to close it. Both
 * build the window in createDialog before setValue runs, because setValue uses the views that
 * createDialog finds.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.lanrozo.z_common.Util.SimpleUtils;

/**
 * 公告
 */
public class NoticeDialog {
    private Context context;
    private AlertDialog dlg;
    private TextView titleView,contentView;
    private TextView determine;//确定
    private RelativeLayout close;//关闭
    private String strTitle,str,strBut;
    private NoticeDialog.DialogButtonListener listener;
    public void show(String str, Context ctx, DialogButtonListener listener) {
        this.str =str;
        // Fixed default title and button label used by this overload.
        this.strTitle ="温馨提示";
        this.strBut ="查看详情";
        this.context = ctx;
        this.listener = listener;
        createDialog();
        setValue();
    }
    public void show1(String str,String strTitle,String strBut, Context ctx, DialogButtonListener listener) {
        this.str =str;
        this.strTitle =strTitle;
        this.strBut =strBut;
        this.context = ctx;
        this.listener = listener;
        createDialog();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        setValue();
        close.setVisibility(View.GONE);
    }

    private void createDialog() {
        dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.z_dialog_notice);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is three quarters of the screen width by integer division, as in DialogUtil.
        p.width = SimpleUtils.getWindowSize(true) / 4 * 3;
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
        titleView = window.findViewById(R.id.titleView);
        contentView = window.findViewById(R.id.contentView);
        determine = window.findViewById(R.id.determine);
        close = window.findViewById(R.id.close);

    }
    private void setValue() {
        titleView.setText(strTitle);
        SimpleUtils.LookHtmlText(str,contentView,context);
        determine.setText(strBut);
        // The action button calls determine() when a listener is set and always dismisses.
        determine.setOnClickListener(v -> {
            if (listener!=null)
                listener.determine();
            dlg.dismiss();
        });
        // Close only dismisses; the listener is not told.
        close.setOnClickListener(v -> {
            dlg.dismiss();
        });
    }
    public interface DialogButtonListener {
        void determine();
    }
}

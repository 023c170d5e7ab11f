package com.lanrozo.z_common.Util;

import android.app.AlertDialog;
import android.content.Context;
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
     * earlier dialogs are no longer reachable through this class.
     */
    private static AlertDialog alertDialog = null;

    /**
     * 设置弹窗
     *
     * @param context      上下文
     * @param layoutResID  设置布局文件
     * @return
     */
    public static final View dialog1(Context context, int layoutResID) {
        alertDialog = new AlertDialog.Builder(context,R.style.CustomDialog).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown. Setting the layout afterwards replaces that content.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(true);//点击外部能取消弹窗
        Window window = alertDialog.getWindow();
        // Clearing this flag lets input fields in the custom layout bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(layoutResID);
        // Callers look up views of layoutResID through the returned decor view.
        return window.getDecorView();
    }

    public static final View dialog(Context context, int layoutResID) {
        alertDialog = new AlertDialog.Builder(context,R.style.CustomDialog).create();
        // 0 turns off background dimming. It is set on the window before show.
        alertDialog.getWindow().setDimAmount(0f);//0为完全透明 1为完全不透明
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部不能取消弹窗
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }


    public static final View matchDialog(Context context, int layoutResID) {
        alertDialog = new AlertDialog.Builder(context,R.style.CustomDialog).create();
        alertDialog.getWindow().setDimAmount(0f);//0为完全透明 1为完全不透明
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);//点击外部不能取消弹窗
        Window window = alertDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Fills the screen in both directions, unlike the other variants, which wrap their height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(layoutResID);
        return window.getDecorView();
    }

    public static final View downloadDialog(Context context, int layoutResID) {
        alertDialog = new AlertDialog.Builder(context,R.style.CustomDialog).create();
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
        // Re-shows the last created dialog. Does nothing if none was ever created.
        if(alertDialog != null){
            alertDialog.show();
        }
    }
    /**
     * 取消dialog
     */
    public static final void dismiss(){
        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }
}

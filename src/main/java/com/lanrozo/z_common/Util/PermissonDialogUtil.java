/*
 * Checks a group of runtime permissions chosen by a PermissonType and reports the outcome through
 * a boolean callback. If they are not yet granted, it opens an explanation dialog and at the same
 * time starts the system request through XXPermissions. A grant closes the dialog. A denial leaves
 * it open with an extra hint and reveals the cancel and settings buttons.
 */
package com.lanrozo.z_common.Util;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanrozo.z_common.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

public class PermissonDialogUtil {
    /**
     * 动态申请权限
     */
    public static void granted(Context activity, PermissonType permission, OnGrantedPermissionCallback callback) {
        String permissionTypeName = "";
        String text = "";
        List<String> permissions = new ArrayList<>();
        // Both voice types ask for the microphone and differ only in the purpose text shown.
        if (permission == PermissonType.voice||permission == PermissonType.voiceComment) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
            permissionTypeName = "麦克风";
            text = permission == PermissonType.voice ? "语音搜索服务" : "提问、语音评论、笔记等功能";

        } else if (permission == PermissonType.photo) {
            permissions.add(Manifest.permission.CAMERA);
            permissionTypeName = "相机";
            text = "扫码登录、提问、图片评论、笔记等功能";
        } else if (permission == PermissonType.store) {
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            permissionTypeName = "存储";
            text = "保存图片功能";
        } else if (permission == PermissonType.photoAndstore) {
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            permissionTypeName = "相机和存储";
            text = "提问、图片评论、笔记、保存图片等功能";
        }
        // Already granted: report success at once without showing any dialog.
        if (XXPermissions.isGranted(activity, permissions)) {
            if (callback != null) {
                callback.onGranted(true);
            }
        } else {
            View view = DialogUtil.dialog1(activity, R.layout.z_dialog_prompt);
            ((TextView) view.findViewById(R.id.tvTitle)).setTextColor(Color.parseColor("#2B2B2B"));
            ((TextView) view.findViewById(R.id.tvTitle)).setText("权限使用说明");
            TextView tv_textContent = view.findViewById(R.id.tvText);
            // Joins the two strings chosen above; the photo type, for example, names the camera
            // and the scan-login, question, image-comment and note features.
            tv_textContent.setText("为了正常使用" + text +
                    "，请允许示例App使用“" + permissionTypeName + "“权限");
            tv_textContent.setGravity(Gravity.LEFT);
            // The button row stays hidden while the system request is pending; onDenied reveals
            // it.
            view.findViewById(R.id.ll_button_bg).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.btnSure)).setText("去设置");
            view.findViewById(R.id.btnCancel).setOnClickListener(view1 -> DialogUtil.dismiss());
            // Opens the settings page for the same permission list so the user can grant the
            // permissions by hand.
            view.findViewById(R.id.btnSure).setOnClickListener(view1 -> {
                DialogUtil.dismiss();
                XXPermissions.startPermissionActivity(activity, permissions);
            });
            // The request starts while the dialog is showing, so the explanation is on screen
            // during the system prompt.
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Any grant, full or partial, closes the dialog; all tells whether
                            // every requested permission was granted.
                            DialogUtil.dismiss();
                            if (all) {
                                if (callback != null) {
                                    callback.onGranted(true);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onGranted(false);
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // On denial the dialog stays open and the callback gets false. The
                            // message then gains a hint about system settings before the buttons
                            // appear.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            if (callback != null) {
                                callback.onGranted(false);
                            }
                            tv_textContent.setText(tv_textContent.getText().toString() + "，您可以通过系统“设置”进行权限的管理");
                            view.findViewById(R.id.ll_button_bg).setVisibility(View.VISIBLE);

                        }
                    });
        }
    }

    /**
     * Selects which permissions granted requests and which text the dialog shows.
     */
    public enum PermissonType {
        voice,
        photo,
        voiceComment,
        store,
        photoAndstore
    }

    /**
     * False can mean a partial grant or a denial. A later grant made through the settings button
     * brings no further call.
     */
    public interface OnGrantedPermissionCallback {
        void onGranted(boolean granted);

    }
}

/*
 * Static helper for the logged-in user. Each call creates a SharedPreferencesHelper for the same
 * file and key, so saving, reading and removing always address one stored value. GetUser returns
 * null for anything that is not a UserMessage, including null. pageJumpFlag is an ordinary static
 * int, so it lives only in memory and is 0 again whenever the process starts.
 */
package com.lanrozo.z_common;

import android.content.Context;

import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;

/**
 * 登录用户的本地存储：UserMessage 序列化后以 Base64 保存在 SharedPreferences（文件 "USERMESSAGE"，键 "KEY"）。
 */
public class UserFule {

    private static final String FILE_NAME = "USERMESSAGE";
    private static final String KEY = "KEY";

    /**
     * 页面跳转标记：为 1 时（例如从课程页去登录），回到主页后切到"我的"
     */
    public static int pageJumpFlag = 0;

    /**
     * 获取登录用户，未登录返回 null
     */
    public static UserMessage GetUser(Context context) {
        Object object = new SharedPreferencesHelper(context, FILE_NAME).getBase64(KEY);
        if (object instanceof UserMessage) {
            return (UserMessage) object;
        }
        return null;
    }

    /**
     * 保存登录用户（登录成功、信息修改后调用）
     */
    public static void PutUser(UserMessage userMessage, Context context) {
        new SharedPreferencesHelper(context, FILE_NAME).putBase64(KEY, userMessage);
    }

    /**
     * 删除登录用户（退出登录、token失效）
     */
    public static void RemoveUser(Context context) {
        new SharedPreferencesHelper(context, FILE_NAME).remove(KEY);
    }
}

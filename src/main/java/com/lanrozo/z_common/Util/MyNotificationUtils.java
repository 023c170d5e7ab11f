/*
 * Builds and posts progress-bar notifications, creating a notification channel first on Android O
 * and later, and later updates or cancels them by id. Every public method goes through the shared
 * builder factory and a lazily cached system NotificationManager. The download path returns its
 * builder so callers can push new progress or text through setProgress and setContentText. Those
 * two use the cached manager and the icon resource id as the notification id, so
 * showNotificationProgressApkDown must run before either of them.
 */
package com.lanrozo.z_common.Util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanrozo.z_common.R;

public class MyNotificationUtils {
    /**
     * Set on the first getManager call; setProgress and setContentText read it directly and rely
     * on that earlier call.
     */
    private static NotificationManager manager;
    private static NotificationManager getManager(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
    private static NotificationCompat.Builder getNotificationBuilder(Context context, String title, String content, String channelId) {
        // Channels exist only from API 26, so older versions go straight to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The app's package name serves as the user-visible channel name.
            NotificationChannel channel = new NotificationChannel(channelId, context.getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            channel.canShowBadge();//桌面launcher消息角标
            channel.enableVibration(true);//是否允许震动
            // A null sound leaves the channel silent while lights and vibration stay enabled.
            channel.setSound(null,null);//设置是否有声音
            channel.getGroup();//获取通知渠道组
            channel.setBypassDnd(true);//设置可绕过  请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
            channel.shouldShowLights();//是否会闪光
            getManager(context).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(context, channelId)
                //点击通知后自动消除
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.common_prompt);
    }

    /**
     * 显示通知栏
     */
    public static void showNotificationProgress(Context context, String title, String content, int NOTIFICATION_ID, String channelId, int volumeValue, int volume) {
        NotificationCompat.Builder builder = getNotificationBuilder(context, title, content, channelId);
        // Later notify calls with the same id then update the bar without alerting again.
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        // setProgress takes the maximum first, so volume is the total and volumeValue the current
        // value: volume 10 with volumeValue 4 draws a bar 40% full.
        builder.setProgress(volume, volumeValue, false);// 参数1:设置进度条总共的大小 参数2：设置当前已经进行了多少
        builder.setWhen(System.currentTimeMillis());
        NotificationManager manager = getManager(context);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Posts a 0–100 download bar on a fixed channel id and returns the builder for later updates;
     * i is the percent done.
     */
    public static NotificationCompat.Builder showNotificationProgressApkDown(Context context, String title, String content, int i) {
        NotificationCompat.Builder builder = getNotificationBuilder(context, title, content, "yunjia");
        builder.setOnlyAlertOnce(true);

        builder.setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);
        builder.setProgress(100, i, false);// 参数1:设置进度条总共的大小 参数2：设置当前已经进行了多少
        builder.setWhen(System.currentTimeMillis());
        NotificationManager manager = getManager(context);
       // The icon resource id doubles as the notification id, so each later notify with it
       // replaces this notification instead of adding another.
       manager.notify(R.mipmap.common_prompt, builder.build());

        builder.setProgress(100, 70, false);// 参数1:设置进度条总共的大小 参数2：设置当前已经进行了多少
        return builder;
    }

    public static void setProgress(int i,NotificationCompat.Builder builder) {
        builder.setProgress(100, i, false);
        manager.notify(R.mipmap.common_prompt, builder.build());
    }

    public static void setContentText(String s,NotificationCompat.Builder builder) {
        builder.setContentText(s);
        manager.notify(R.mipmap.common_prompt, builder.build());
    }

    public static void cancleNotification(Context context, int NOTIFICATION_ID) {
        NotificationManager manager = getManager(context);
        manager.cancel(NOTIFICATION_ID);
    }
}

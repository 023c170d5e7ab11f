/*
 * Runs the foreground notification for audio playback and keeps it in step with the player through
 * broadcasts. The first start builds a custom RemoteViews with close, play, back and next buttons,
 * posts it as notification 110 and registers two ScreenReceiver instances: one on
 * LocalBroadcastManager for actions A to G and Z1 to Z4, and one app-wide for Z1 to Z4. Each
 * receiver branch edits the shared remoteViews and re-posts notification 110. The public static
 * fields hold playback state shared with other classes. onDestroy resets the setup guard,
 * unregisters both receivers and reports vsid and thistime through CourseRequestServiceFactory.
 */
package com.lanrozo.z_course.AudioMp3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import java.util.List;

public class AudioMp3Service extends Service {
    private RemoteViews remoteViews;
    private Notification notification;
    private NotificationManager mNotifyManager;
    private ScreenReceiver localReceiver, notificationReceiver;
    /**
     * Shown in the notification when there is no start intent, and written back by the "F"
     * broadcast.
     */
    public static String title;
    /**
     * Set to 1 on first start and on "B", and to 2 on "A", in step with the play button image.
     */
    public static int isplay;
    /**
     * Updated only by the "C" broadcast; if the "speed" extra is missing it goes back to 1.0f.
     */
    public static float speed = 1.0f;
    public static List<String> playurls;
    public static List<String> playnames;
    public static boolean isdown = false;
    /**
     * Sent as text in the progress report from onDestroy; for example 130 becomes "130".
     */
    public static int thistime = 0;
    /**
     * Sent in onDestroy as String.valueOf(vsid), so the default 0 is reported as "0" if nothing
     * set it.
     */
    public static int vsid = 0;
    public static String playurl;
    public static int playurlindex = 0;

    /**
     * Guards one-time setup. onStartCommand runs on every startService call, and without this flag
     * each call would rebuild the notification and register two more receivers. onDestroy clears
     * it, so a later start sets up again.
     */
    public static boolean isflag=false;
    @Override
    public void onCreate() {
        super.onCreate();
    }
    private Intent mIntent;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start stores the intent and reads its "title". Later starts leave the
        // notification unchanged; titles change only through the "D" or "F" broadcasts. A restart
        // by the system passes a null intent.
        if (!isflag){
            isplay = 1;
            mIntent=intent;
            createNotification();
            createReceiver();
            isflag=true;
        }
        // The base Service returns START_STICKY, so the system may restart the service after
        // killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void createNotification() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.audiomp3_notification_layout);
        // Concatenating with "" means a missing "title" extra shows as the text "null" instead of
        // passing null; without an intent the static title is shown.
        remoteViews.setTextViewText(R.id.AudioMp3_Notification_Title, ""+(mIntent != null ? mIntent.getStringExtra("title") : title));
        remoteViewsClick(remoteViews);
        mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(R.mipmap.logos)
                .setWhen(System.currentTimeMillis())
                .setContent(remoteViews);
        // Android 8.0 起通知需要渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id "123" must match setChannelId below. A later start creates the channel again
            // with the same id, and this does not add a second channel.
            NotificationChannel notificationChannel = new NotificationChannel("123", "音频播放", NotificationManager.IMPORTANCE_MIN);
            notificationChannel.enableLights(false);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("123");

        }
        notification = builder.build();
        // Every later notify in ScreenReceiver uses the same id 110, so those updates replace this
        // notification.
        startForeground(110,notification);
    }

    private void remoteViewsClick(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.AudioMp3_Notification_Close, getPendingIntent("Z1"));
        remoteViews.setOnClickPendingIntent(R.id.AudioMp3_Notification_Play, getPendingIntent("Z2"));
        remoteViews.setOnClickPendingIntent(R.id.AudioMp3_Notification_Next, getPendingIntent("Z4"));
        remoteViews.setOnClickPendingIntent(R.id.AudioMp3_Notification_Back, getPendingIntent("Z3"));
    }

    /**
     * All four buttons use request code 0, but each action is different, so their PendingIntents
     * stay separate. setPackage limits delivery to this app's receivers.
     */
    private PendingIntent getPendingIntent(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void createReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("A");
        intentFilter.addAction("B");
        intentFilter.addAction("C");
        intentFilter.addAction("D");
        intentFilter.addAction("E");
        intentFilter.addAction("F");
        intentFilter.addAction("G");
        intentFilter.addAction("Z1");
        intentFilter.addAction("Z2");
        intentFilter.addAction("Z3");
        intentFilter.addAction("Z4");
        // The listener on local broadcasts, which the app sends inside its own process. Z1 to Z4
        // are listed here too, so in-app code can also send them locally.
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver = new ScreenReceiver(), intentFilter);
        // 通知栏按钮发出的是全局广播，因此也注册到系统
        IntentFilter notificationFilter = new IntentFilter();
        notificationFilter.addAction("Z1");
        notificationFilter.addAction("Z2");
        notificationFilter.addAction("Z3");
        notificationFilter.addAction("Z4");
        registerReceiver(notificationReceiver = new ScreenReceiver(), notificationFilter);
    }

    /**
     * One class serves both registrations. Each handled action changes remoteViews and then
     * re-posts notification 110 so the change appears on screen.
     */
    public class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("A")) {
                remoteViews.setImageViewResource(R.id.AudioMp3_Notification_Play, R.mipmap.play3);
                mNotifyManager.notify(110, notification);
                isplay = 2;
            } else if (action.equals("B")) {
                remoteViews.setImageViewResource(R.id.AudioMp3_Notification_Play, R.mipmap.play4);
                mNotifyManager.notify(110, notification);
                isplay = 1;
            } else if (action.equals("C")) {
                speed = intent.getFloatExtra("speed", 1.0f);
                remoteViews.setTextViewText(R.id.AudioMp3_Notification_Speed, speed + "x");
                mNotifyManager.notify(110, notification);
            } else if (action.equals("D")) {
                SimpleUtils.setLog("看看222");
                remoteViews.setTextViewText(R.id.AudioMp3_Notification_Title, ""+intent.getStringExtra("title"));
                mNotifyManager.notify(110, notification);
            } else if (action.equals("E")) {
                remoteViews.setViewVisibility(R.id.fdgdfad, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.texttext, View.GONE);
                mNotifyManager.notify(110, notification);
            } else if (action.equals("F")) {
                SimpleUtils.setLog("看看111");
                remoteViews.setTextViewText(R.id.AudioMp3_Notification_Title, title);
                remoteViews.setImageViewResource(R.id.AudioMp3_Notification_Play, R.mipmap.play4);
                remoteViews.setViewVisibility(R.id.fdgdfad, View.GONE);
                remoteViews.setViewVisibility(R.id.texttext, View.VISIBLE);
                mNotifyManager.notify(110, notification);
            } else if (action.equals("G")) {
                remoteViews.setViewVisibility(R.id.fdgdfad, View.GONE);
                remoteViews.setViewVisibility(R.id.texttext, View.VISIBLE);
                mNotifyManager.notify(110, notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so a later startService runs the one-time setup again.
        isflag = false;
        // Both receivers are set together in createReceiver, so checking one covers both. If the
        // service is destroyed before its first start, both are null and nothing is unregistered.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
            unregisterReceiver(notificationReceiver);
        }
        // Runs on every destroy. With vsid 42 and thistime 130 it sends "42" and "130".
        CourseRequestServiceFactory.Update_VideoNode(String.valueOf(vsid),   null, 1,   thistime+"");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding to it gives no interface.
        return null;
    }


}

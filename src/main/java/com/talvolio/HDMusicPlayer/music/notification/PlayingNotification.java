/*
 * Base for the playback notification: init() stores the service and its notification manager and,
 * from Android O on, makes sure the low-importance channel exists. Subclasses build and post the
 * notification in update(). init() must run before update() or stop(), since both use the service
 * and the manager it sets. stop() marks the notification stopped, leaves the foreground state and
 * cancels it by the shared id.
 */
package com.talvolio.HDMusicPlayer.music.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;

public abstract class PlayingNotification
{
   /**
    * The subclasses pass the same id to startForeground and stop() cancels it, so each post
    * replaces the last and stop removes it.
    */
   int NOTIFICATION_ID = 1;
    static final String NOTIFICATION_CHANNEL_ID = "hd_notification";
    protected MusicService service;
    /**
     * Set by stop() and cleared by each subclass update(); an album-art callback that lands after
     * stop() checks it and skips the redraw.
     */
    boolean stopped;
    private NotificationManager notificationManager;

    public synchronized void init(MusicService service)
    {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    public abstract void update(boolean isStateChange, boolean isPlaying, boolean isUpdate);

    public synchronized void stop() {
        stopped = true;
        service.stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private void createNotificationChannel() {

        // An existing channel is reused as it is, so repeated init() calls do not rebuild it.
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    service.getString(R.string.playing_notification_name),
                    NotificationManager.IMPORTANCE_LOW
            );
            //Configure the notification channel.

            notificationChannel.setDescription(service.getString(R.string.playing_notification_description));
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);

            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

}

/*
 * Builds and posts the foreground notification for the current song, with compact and expanded
 * custom layouts showing title, artist, album for offline songs, artwork and prev, play/pause,
 * next and quit buttons. update() rebuilds both layouts on every call and posts them under the
 * shared id; a call with isUpdate drops the old art and starts loadImage(). The Glide callback
 * stores the decoded bitmap and calls update() again as a state change, so the art appears without
 * another load. haveState chooses between a progress indicator and the play/pause button, and
 * stop() makes later art callbacks skip the redraw.
 */
package com.talvolio.HDMusicPlayer.music.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class PlayingNotificationImpl extends PlayingNotification {
    /**
     * Once true, every update() shows the play/pause button instead of the progress indicator;
     * only a call with isUpdate clears it.
     */
    private boolean haveState;

    /**
     * Art from the last finished Glide load; null or recycled means the default music icon is
     * drawn.
     */
    private Bitmap bitmap = null;

    /**
     * Target of the art request still in flight, or null once it has delivered; kept so a new
     * track can cancel the previous load.
     */
    private SimpleTarget<Bitmap> notificationTarget;
    /**
     * isUpdate resets the art and button state and starts an art load; with isUpdate false,
     * isStateChange false forces the play/pause button, while isStateChange true leaves the choice
     * to haveState. Fresh RemoteViews are made each call, so every view state is set again each
     * pass.
     */
    @Override
    public synchronized void update(boolean isStateChange, boolean isPlaying, boolean isUpdate) {
        // Any update() call revives the notification after stop(); only the art callback checks
        // stopped before calling it.
        stopped = false;
        // The song is read on each call rather than passed in, so a redraw from the art callback
        // shows whatever is current at that moment.
        Song song = AudioManager.getInstance().getCurrentSong();
        RemoteViews notificationViews = new RemoteViews(service.getPackageName(), R.layout.notification);
        RemoteViews notificationViewsBig = new RemoteViews(service.getPackageName(), R.layout.notification_big);
        // A new track invalidates the previous art and button state: the default icon shows until
        // loadImage() delivers, and the progress indicator until haveState is set again.
        if (isUpdate) {
            haveState = false;
            bitmap = null;
        }
        notificationViews.setViewVisibility(R.id.media_titles, View.VISIBLE);
        notificationViews.setTextViewText(R.id.title, song.getTitle());
        notificationViews.setTextViewText(R.id.artistName, song.getArtist());
        notificationViewsBig.setViewVisibility(R.id.media_titles, View.VISIBLE);
        notificationViewsBig.setTextViewText(R.id.title, song.getTitle());
        notificationViewsBig.setTextViewText(R.id.artistName, song.getArtist());
        // Only the expanded layout gets an album line, and only offline songs fill it.
        if (song instanceof OfflineSong)
            notificationViewsBig.setTextViewText(R.id.albumName, ((OfflineSong)song).getAlbum());

        final Intent intent = new Intent(service, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        // Tapping the notification body opens MainActivity, clearing activities above an existing
        // instance.
        final PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
        // A recycled bitmap cannot be drawn, so it falls back to the default icon just like a
        // missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            notificationViews.setImageViewResource(R.id.notification_background, R.drawable.icon_music_64dp);
            notificationViews.setImageViewResource(R.id.icon_music, R.drawable.icon_music_64dp);
            notificationViewsBig.setImageViewResource(R.id.notification_background, R.drawable.icon_music_64dp);
            notificationViewsBig.setImageViewResource(R.id.image, R.drawable.icon_music_64dp);

        } else {
            notificationViews.setImageViewBitmap(R.id.notification_background, bitmap);
            notificationViews.setImageViewBitmap(R.id.icon_music, bitmap);
            notificationViewsBig.setImageViewBitmap(R.id.notification_background, bitmap);
            notificationViewsBig.setImageViewBitmap(R.id.image, bitmap);
        }
        final int playButtonRes = R.drawable.button_play_48dp;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.button_play_48dp)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContent(notificationViews)
                .setCustomBigContentView(notificationViewsBig);
        Notification notification = builder.build();
        // This flag is the one difference from PlayingNotificationImpl24, which builds the same
        // notification without it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationViews.setViewVisibility(R.id.mini_progress, View.VISIBLE);
        notificationViewsBig.setViewVisibility(R.id.mini_progress, View.VISIBLE);

        notificationViews.setViewVisibility(R.id.action_play_pause, View.GONE);
        notificationViewsBig.setViewVisibility(R.id.action_play_pause, View.GONE);

        // Example: a new track calls update(false, p, true), which clears haveState and keeps the
        // progress indicator; the art callback's update(true, p, false) keeps it too, since
        // neither side of the test holds; the first update(false, p, false) shows the button and
        // sets haveState, after which state-change calls show it as well.
        if ((!isUpdate && !isStateChange) || haveState) {
            haveState = true;
            notificationViews.setViewVisibility(R.id.mini_progress, View.GONE);
            notificationViewsBig.setViewVisibility(R.id.mini_progress, View.GONE);

            notificationViews.setViewVisibility(R.id.action_play_pause, View.VISIBLE);
            notificationViewsBig.setViewVisibility(R.id.action_play_pause, View.VISIBLE);

            // Pause icon while playing, play icon while paused.
            Bitmap resource = BitmapFactory.decodeResource(service.getResources(),
                    isPlaying ? R.drawable.button_pause_48dp : playButtonRes);

            notificationViews.setImageViewBitmap(R.id.action_play_pause, resource);
            notificationViewsBig.setImageViewBitmap(R.id.action_play_pause, resource);
        }
        // The intents must be attached again because the views are new each pass.
        linkButtons(notificationViewsBig, notificationViews);
        // The load is asynchronous, so the notification first posts with the default icon and is
        // redrawn when the art arrives.
        if (isUpdate) {
            loadImage(song);
        }
        if (!stopped)
            service.startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * At most one art request is pending: a new call cancels the previous one before starting its
     * own.
     */
    private void loadImage(Song song) {
        if (notificationTarget != null) {
            // Clearing the old target cancels its request, so art for a previous track cannot
            // arrive after the new one and overwrite it.
            Glide.clear(notificationTarget);
            notificationTarget = null;
        }
        notificationTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                notificationTarget = null;
                if (resource != null) {
                    Log.d("kimkakanotification", "onresource ready");
                    // Frees the pixels of any art this result replaces.
                    if (PlayingNotificationImpl.this.bitmap != null) {
                        PlayingNotificationImpl.this.bitmap.recycle();
                    }
                    PlayingNotificationImpl.this.bitmap = resource;
                    // isStateChange true and isUpdate false redraw with the new art without
                    // starting another load. After stop() the art is kept for the next update.
                    if (!stopped)
                        update(true, service.isPlaying(), false);
                }

            }
        };

        String url = song.getAlbumArt();
        // Fallback size of 700 by 200 pixels, used only when service is null.
        int size = 200;
        int bigWidth = 700;
        if (service != null) {
            DisplayMetrics metrics = service.getResources().getDisplayMetrics();
            // Example: a 1080-pixel-wide screen gives override(1080, notification_big_height in
            // pixels), filled by centerCrop; a reported width of 100 or less uses 700.
            bigWidth = metrics.widthPixels > 100 ? metrics.widthPixels : 700;
            size = service.getResources().getDimensionPixelSize(R.dimen.notification_big_height);
        }
        // Both caches are skipped, so each track decodes a fresh bitmap with no copy in Glide's
        // memory cache, which matters because the callback recycles the previous one. A failed
        // load never reaches onResourceReady, so the default icon stays.
        Glide.with(service.getApplicationContext())
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(bigWidth, size)
                .centerCrop()
                .error(R.drawable.icon_music_160dp)
                .into(notificationTarget);
    }

    /**
     * Same steps as the base stop(), but the manager is fetched again because the base field is
     * private; setting stopped keeps a late art callback from re-posting.
     */
    @Override
    public synchronized void stop() {
        stopped = true;
        service.stopForeground(true);
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Wires prev, play/pause, next and quit in both layouts to explicit intents for MusicService,
     * one action string per control.
     */
    private void linkButtons(RemoteViews bigNotificationView, RemoteViews smallNotificationView) {
        final ComponentName serviceName = new ComponentName(service, MusicService.class);

        PendingIntent pendingIntent = buildPendingIntent(service,
                "com.talvolio.HDMusicPlayer.music.playservice.rewind", serviceName);
        bigNotificationView.setOnClickPendingIntent(R.id.action_prev, pendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.action_prev, pendingIntent);

        pendingIntent = buildPendingIntent(service,
                "com.talvolio.HDMusicPlayer.music.playservice.togglepause", serviceName);
        bigNotificationView.setOnClickPendingIntent(R.id.action_play_pause, pendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.action_play_pause, pendingIntent);

        pendingIntent = buildPendingIntent(service,
                "com.talvolio.HDMusicPlayer.music.playservice.skip", serviceName);
        bigNotificationView.setOnClickPendingIntent(R.id.action_next, pendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.action_next, pendingIntent);

        pendingIntent = buildPendingIntent(service,
                "com.talvolio.HDMusicPlayer.music.playservice.quitservice", serviceName);
        bigNotificationView.setOnClickPendingIntent(R.id.action_quit, pendingIntent);
        smallNotificationView.setOnClickPendingIntent(R.id.action_quit, pendingIntent);

    }

    /**
     * The four intents share request code 0 and differ only by action, which keeps them as
     * separate PendingIntents. FLAG_ONE_SHOT spends each after one send, so a later tap relies on
     * update() having rebuilt it since.
     */
    private PendingIntent buildPendingIntent(Context context, final String action, final ComponentName serviceName) {
        final Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
    }
}

/*
 * Builds the same notification as PlayingNotificationImpl: compact and expanded custom layouts for
 * the current song, with title, artist, album for offline songs, artwork and control buttons,
 * posted as the service's foreground notification. The one difference is that FLAG_AUTO_CANCEL is
 * not added to the built notification. update() redraws everything on each call; a call with
 * isUpdate clears the art and starts a Glide load whose callback stores the bitmap and redraws
 * through update(). haveState picks between the progress indicator and the play/pause button, and
 * stop() keeps late art callbacks from re-posting.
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

public class PlayingNotificationImpl24 extends PlayingNotification
{
  /**
   * Pending art request; set to null when it delivers and cancelled when another track starts
   * loading.
   */
  private SimpleTarget<Bitmap> notificationTarget;

  /**
   * Re-reads the current song and builds both layouts from new RemoteViews, so nothing carries
   * over between calls except bitmap and haveState.
   */
  @Override
  public synchronized void update(boolean isStateChange, boolean isPlaying, boolean isUpdate)
  {
    // Calling update() undoes stop(); the art callback is the only caller here that checks the
    // flag first.
    stopped = false;
    Song song = AudioManager.getInstance().getCurrentSong();

    RemoteViews notificationView = new RemoteViews(service.getPackageName(), R.layout.notification);
    RemoteViews notificationViewBig = new RemoteViews(service.getPackageName(), R.layout.notification_big);
    // New track: forget the old art and return to showing the progress indicator.
    if (isUpdate)
    {
      haveState = false;
      bitmap = null;
    }
    notificationView.setViewVisibility(R.id.media_titles, View.VISIBLE);
    notificationView.setTextViewText(R.id.title, song.getTitle());
    notificationView.setTextViewText(R.id.artistName, song.getArtist());
    notificationViewBig.setViewVisibility(R.id.media_titles, View.VISIBLE);
    notificationViewBig.setTextViewText(R.id.title, song.getTitle());
    notificationViewBig.setTextViewText(R.id.artistName, song.getArtist());
    // Album text is written only for offline songs, and only in the expanded layout.
    if (song instanceof OfflineSong)
      notificationViewBig.setTextViewText(R.id.albumName, ((OfflineSong)song).getAlbum());

    final Intent intent = new Intent(service, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);

    // Request code 0 and no flags; the intent opens MainActivity on a new task or clears above an
    // existing instance.
    final PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
    // Missing or recycled art falls back to the default music icon in both layouts.
    if (bitmap == null || bitmap.isRecycled())
    {
      notificationView.setImageViewResource(R.id.notification_background, R.drawable.icon_music_64dp);
      notificationView.setImageViewResource(R.id.icon_music, R.drawable.icon_music_64dp);
      notificationViewBig.setImageViewResource(R.id.notification_background, R.drawable.icon_music_64dp);
      notificationViewBig.setImageViewResource(R.id.image, R.drawable.icon_music_64dp);

    } else
    {
      notificationView.setImageViewBitmap(R.id.notification_background, bitmap);
      notificationView.setImageViewBitmap(R.id.icon_music, bitmap);
      notificationViewBig.setImageViewBitmap(R.id.notification_background, bitmap);
      notificationViewBig.setImageViewBitmap(R.id.image, bitmap);
    }
    final int playButtonRes = R.drawable.button_play_48dp;
    NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
        .setSmallIcon(R.drawable.button_play_48dp)
        .setContentIntent(pendingIntent)
        .setCategory(NotificationCompat.CATEGORY_SERVICE)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        .setContent(notificationView)
        .setCustomBigContentView(notificationViewBig);

    // Unlike PlayingNotificationImpl, no auto-cancel flag is added to the built notification.
    Notification notification = builder.build();

    // Start with progress shown and button hidden; the block below may swap them.
    notificationView.setViewVisibility(R.id.mini_progress, View.VISIBLE);
    notificationViewBig.setViewVisibility(R.id.mini_progress, View.VISIBLE);

    notificationView.setViewVisibility(R.id.action_play_pause, View.GONE);
    notificationViewBig.setViewVisibility(R.id.action_play_pause, View.GONE);

    // The button shows when neither flag is set, or once a plain refresh has happened since the
    // last new track. Example: the art redraw update(true, p, false) after a new track gives (true
    // && false) false and haveState false, so the progress indicator stays; update(false, p,
    // false) then sets haveState.
    if ((!isUpdate && !isStateChange) || haveState)
    {
      haveState = true;
      notificationView.setViewVisibility(R.id.mini_progress, View.GONE);
      notificationViewBig.setViewVisibility(R.id.mini_progress, View.GONE);

      notificationView.setViewVisibility(R.id.action_play_pause, View.VISIBLE);
      notificationViewBig.setViewVisibility(R.id.action_play_pause, View.VISIBLE);

      // Pause icon while playing, play icon while paused.
      Bitmap resource = BitmapFactory.decodeResource(service.getResources(),
          isPlaying ? R.drawable.button_pause_48dp : playButtonRes);

      notificationView.setImageViewBitmap(R.id.action_play_pause, resource);
      notificationViewBig.setImageViewBitmap(R.id.action_play_pause, resource);
    }

    // Link actions buttons to intents
    linkButtons(notificationViewBig, notificationView);

    // Only a new track starts a load; the redraw from its callback passes isUpdate false.
    if (isUpdate)
      loadImage(song);

    // Reposts under the shared id, replacing the previous content.
    if (!stopped)
      service.startForeground(NOTIFICATION_ID, notification);
  }
  /**
   * Last delivered art; kept until the next isUpdate, or until a newer result replaces and
   * recycles it.
   */
  private Bitmap bitmap = null;
  /**
   * Set by a plain refresh; makes every later call show the button until the next new track.
   */
  private boolean haveState;

  /**
   * Loads album art at screen width by the expanded layout's height and delivers it to the target;
   * a new call cancels the load still pending.
   */
  private void loadImage(Song song)
  {
    if (notificationTarget != null)
    {
      // Cancels the earlier track's request so its art cannot land on the new track.
      Glide.clear(notificationTarget);
      notificationTarget = null;
    }
    notificationTarget = new SimpleTarget<Bitmap>()
    {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
      {
        notificationTarget = null;
        if (resource != null)
        {
          Log.d("kimkakanotification", "onresource ready");
          // The art being replaced is recycled; update() treats a recycled bitmap like no art.
          if (bitmap != null)
          {
            bitmap.recycle();
          }
          bitmap = resource;
          // Redraws with the art as a state change, so no new load is started. After stop() the
          // art is kept for the next update.
          if (!stopped)
            update(true, service.isPlaying(), false);
        }

      }
    };

    String url = song.getAlbumArt();
    // Defaults used only when service is null.
    int size = 200;
    int bigWidth = 700;
    if (service != null)
    {
      DisplayMetrics metrics = service.getResources().getDisplayMetrics();
      // Screen widths of 100 pixels or less fall back to 700; a 720-pixel screen stays 720.
      bigWidth = metrics.widthPixels > 100 ? metrics.widthPixels : 700;
      size = service.getResources().getDimensionPixelSize(R.dimen.notification_big_height);
    }
    // No memory or disk caching, so each load yields a bitmap not shared with Glide's cache, which
    // the recycle in the callback relies on. A failed load never reaches onResourceReady, leaving
    // the default icon in place.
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
   * Repeats the base steps with a local manager lookup, since the base class keeps its manager
   * private.
   */
  @Override
  public synchronized void stop()
  {
    stopped = true;
    service.stopForeground(true);
    NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(NOTIFICATION_ID);
  }


  /**
   * Each control gets one PendingIntent, shared by both layouts, that sends its action string to
   * MusicService.
   */
  private void linkButtons(RemoteViews bigNotificationView, RemoteViews smallNotificationView)
  {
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
   * FLAG_ONE_SHOT spends a PendingIntent after one send, so each tap relies on a later update()
   * making a new one; the distinct actions keep the four apart despite the shared request code 0.
   */
  private PendingIntent buildPendingIntent(Context context, final String action, final ComponentName serviceName)
  {
    final Intent intent = new Intent(action);
    intent.setComponent(serviceName);
    return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
  }
}

/*
 * Draws the small widget from AudioManager's current song and MusicService's play state. onUpdate
 * pushes a layout with only its buttons linked, then broadcasts so the service can call
 * performUpdate. notifyChange takes the service's change codes and redraws. On a new song the
 * cached art is dropped and the default icon is shown. Glide then loads the art, and its callback
 * stores the bitmap and calls performUpdate again. The bitmap, loading flag and pending target
 * live on the instance, so this cycle works only when calls go through getInstance.
 */
package com.talvolio.HDMusicPlayer.UIMain.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Small home-screen widget: the song's art, title and artist with previous, play/pause and next.
 * Like AppWidgetBig, one shared instance keeps the art between updates.
 */
public class AppWidgetSmall extends BaseAppWidget {

    public static final String NAME = "app_widget_small";

    private static AppWidgetSmall mInstance;

    /**
     * Lazily creates the shared instance; synchronized so two threads asking at once get the same
     * object and the same cached art.
     */
    public static synchronized AppWidgetSmall getInstance() {
        if (mInstance == null) {
            mInstance = new AppWidgetSmall();
        }
        return mInstance;
    }

    /**
     * True from a META_CHANGED until the next change code in range; while true the widget shows a
     * progress spinner in place of play/pause.
     */
    private boolean songLoading = false;
    /**
     * The Glide request still in flight, if any; kept so a newer song can cancel it before the
     * older song's art arrives.
     */
    private SimpleTarget<Bitmap> widgetTarget;
    /**
     * Album art of the current song; null, or a recycled bitmap, makes the widget fall back to the
     * music icon.
     */
    private Bitmap bitmap;

    /**
     * Shows the layout's default text at once; a running service then fills in the song.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(), R.layout.widget_small);
        linkButtons(context, appWidgetView);
        pushUpdate(context, appWidgetIds, appWidgetView);
        sendUpdateWidgetBroadcast(context, NAME, appWidgetIds);
    }

    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Null ids, as passed by notifyChange and the image callback, update every placed instance
        // of this provider through its ComponentName.
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), views);
        }
    }

    /**
     * Counts the placed widgets of this provider; with none, notifyChange skips all the work
     * below.
     */
    private boolean hasInstances(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, getClass())).length > 0;
    }

    /**
     * what: 1 a new song is loading, 2 play state changed, 3 playing mode changed.
     */
    public void notifyChange(MusicService service, int what) {
        // Only codes from META_CHANGED to PLAY_MODE_CHANGE inclusive redraw here; any other code
        // is ignored.
        if (hasInstances(service) && what >= MusicService.META_CHANGED && what <= MusicService.PLAY_MODE_CHANGE) {
            // Any code in range other than META_CHANGED clears the flag, so a later play-state
            // change swaps the spinner back to the play/pause button.
            songLoading = what == MusicService.META_CHANGED;
            performUpdate(service, null, what, false);
        }
    }

    public void performUpdate(MusicService service, int[] appWidgetIds, int what, boolean isUpdateImage) {
        Song currentSong = AudioManager.getInstance().getCurrentSong();
        // With no current song nothing is pushed, and the widget keeps whatever it last showed.
        if (currentSong == null)
            return;
        if (what == MusicService.META_CHANGED) {
            // Clearing the art first keeps the previous song's cover from showing next to the new
            // title while the new art loads.
            bitmap = null;
        }
        RemoteViews appWidgetView = new RemoteViews(service.getPackageName(), R.layout.widget_small);
        appWidgetView.setTextViewText(R.id.title, currentSong.getTitle());
        appWidgetView.setTextViewText(R.id.artistName, currentSong.getArtist());
        // The spinner and the play/pause button are shown in turn and never together, both driven
        // by songLoading.
        appWidgetView.setViewVisibility(R.id.mini_progress, songLoading ? View.VISIBLE : View.GONE);
        appWidgetView.setViewVisibility(R.id.button_toggle_play_pause, songLoading ? View.GONE : View.VISIBLE);
        appWidgetView.setImageViewResource(R.id.button_toggle_play_pause,
                service.isPlaying() ? R.drawable.button_pause_48dp : R.drawable.button_play_48dp);
        if (bitmap == null || bitmap.isRecycled()) {
            appWidgetView.setImageViewResource(R.id.widgetImage, R.drawable.icon_music_64dp);
        } else {
            appWidgetView.setImageViewBitmap(R.id.widgetImage, bitmap);
        }
        if (what == MusicService.META_CHANGED) {
            // The view is pushed below with the icon first; the art arrives later through
            // loadImage's callback.
            loadImage(service, currentSong);
        }
        // Each push sends a new RemoteViews that replaces the whole widget, so the click intents
        // must be attached again every time.
        linkButtons(service, appWidgetView);
        pushUpdate(service, appWidgetIds, appWidgetView);
    }

    private void loadImage(final MusicService service, Song song) {
        if (widgetTarget != null) {
            // Cancels the previous song's art request so its late result cannot overwrite the new
            // song's art.
            Glide.clear(widgetTarget);
        }
        widgetTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Clears the target once it has delivered, so the next loadImage has nothing to
                // cancel.
                widgetTarget = null;
                bitmap = resource;
                performUpdate(service, null, MusicService.IMAGE_LOADED, true);
            }
        };
        // The art is cropped to the song-item image size and bypasses Glide's memory and disk
        // caches, so it is decoded fresh on each song change.
        int size = service.getResources().getDimensionPixelSize(R.dimen.item_song_normal_image);
        Glide.with(service.getApplicationContext())
                .load(song.getAlbumArt())
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(size, size)
                .centerCrop()
                .into(widgetTarget);
    }

    private void linkButtons(Context context, RemoteViews views) {
        ComponentName serviceName = new ComponentName(context, MusicService.class);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A tap on the main area opens MainActivity in a new task, or brings an existing one to
        // the top.
        views.setOnClickPendingIntent(R.id.clickable_area, PendingIntent.getActivity(context, 0, intent, 0));
        // The three buttons share request code 0 but carry different actions, so each gets its own
        // PendingIntent to MusicService.
        views.setOnClickPendingIntent(R.id.button_prev, buildPendingIntent(context, MusicService.ACTION_REWIND, serviceName));
        views.setOnClickPendingIntent(R.id.button_toggle_play_pause, buildPendingIntent(context, MusicService.ACTION_TOGGLE_PAUSE, serviceName));
        views.setOnClickPendingIntent(R.id.button_next, buildPendingIntent(context, MusicService.ACTION_SKIP, serviceName));
    }
}

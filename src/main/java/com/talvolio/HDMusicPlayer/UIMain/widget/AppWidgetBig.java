/*
 * Builds the RemoteViews for a large home-screen music widget and pushes them to the
 * AppWidgetManager. A single shared instance is used. onUpdate shows a placeholder layout and
 * sends a broadcast. MusicService drives refreshes through notifyChange, which calls
 * performUpdate. performUpdate reads the current song, repeat mode and shuffle state from the
 * AudioManager singleton and redraws the whole widget. When the song changes, it clears the cached
 * art and starts a Glide load; the load's callback stores the bitmap and calls performUpdate a
 * second time. The fields songLoading, bitmap and widgetTarget carry state between these calls,
 * and stop restores the placeholder.
 */
package com.talvolio.HDMusicPlayer.UIMain.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.SongQueueActivity;
import com.talvolio.HDMusicPlayer.data.model.Song;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class AppWidgetBig extends BaseAppWidget {

    /**
     * Passed with the widget ids to the base class broadcast helper in onUpdate.
     */
    public static final String NAME = "app_widget_big";

    /**
     * Created lazily. getInstance is synchronized, so every caller shares one object and therefore
     * one set of bitmap, target and loading-state fields.
     */
    private static AppWidgetBig mInstance;

    public static synchronized AppWidgetBig getInstance() {
        if (mInstance == null) {
            mInstance = new AppWidgetBig();
        }
        return mInstance;
    }

    /**
     * Set only by notifyChange: true for META_CHANGED, false for the other two events it accepts.
     * The image callback does not touch it, so after a song change the spinner stays up until a
     * play-state or play-mode event arrives.
     */
    private boolean songLoading = false;
    /**
     * Non-null only while a Glide load is in flight. A newer load clears it, and so does delivery
     * of the result.
     */
    private SimpleTarget<Bitmap> widgetTarget;
    /**
     * Art for the current song. It is set by the Glide callback and dropped on META_CHANGED so the
     * previous song's art is never shown.
     */
    private Bitmap bitmap;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Shows the placeholder layout for the given ids first, then hands the same ids to the
        // broadcast helper.
        defaultAppWidget(context, appWidgetIds);
        sendUpdateWidgetBroadcast(context, NAME, appWidgetIds);
    }

    /**
     * Hides the song layout and shows the placeholder. Buttons are still linked, so tapping the
     * placeholder area opens MainActivity.
     */
    private void defaultAppWidget(Context context, int[] appWidgetIds) {
        Log.d("sampleuserwidgetbig","default widget");
        RemoteViews appWidgetView = new RemoteViews(context.getPackageName(),
                R.layout.widget_big);
        appWidgetView.setViewVisibility(R.id.songWidget, View.GONE);
        appWidgetView.setViewVisibility(R.id.defaultWidget, View.VISIBLE);
        linkButtons(context, appWidgetView);
        pushUpdate(context, appWidgetIds, appWidgetView);
    }

    /**
     * With null ids, every placed instance of this provider is updated. notifyChange, the image
     * callback and stop all pass null.
     */
    private void pushUpdate(Context context, int[] appWidgetIds, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetIds != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            appWidgetManager.updateAppWidget(new ComponentName(context, getClass()), views);
        }
    }


    // check whether this app widget is added into Home screen
    private boolean hasInstances(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisAppWidgetComponentName = new ComponentName(context,
                getClass());
        int[] appWidgetIds = appWidgetManager
                .getAppWidgetIds(thisAppWidgetComponentName);
        return appWidgetIds.length > 0;
    }

    /**
     * Does nothing when no widget is placed, so the service can call this on every event without
     * cost.
     */
    public void notifyChange(MusicService service, int what) {
        Log.d("sampleuserwidgetbig","notifyChange has instance:"+hasInstances(service)+what);
        if (hasInstances(service)) {
            // only event codes 1 to 3 refresh the widget; code 1 means a song is loading
            if (what == MusicService.META_CHANGED
                    || what == MusicService.PLAY_STATE_CHANGED
                    || what == MusicService.PLAY_MODE_CHANGE) {
                songLoading = what == MusicService.META_CHANGED;
                performUpdate(service, null, what, false);
            }
        }
    }

    /**
     * Rebuilds the entire layout on each call, because the pushed RemoteViews replaces what the
     * widget showed. If there is no current song, it returns early and the widget keeps its
     * previous content.
     */
    public void performUpdate(MusicService service, int[] appWidgetIds,
                              int what, boolean isUpdateImage) {

        Log.d("sampleuserwidgetbig","perform update widgetisUpdateImage"+isUpdateImage);

        boolean isPlaying = service.isPlaying();

        // Only META_CHANGED starts an image load. The callback's second pass uses IMAGE_LOADED, so
        // it redraws without starting another load.
        boolean isChangeAlbum = what == MusicService.META_CHANGED;

        Song currentSong = AudioManager.getInstance().getCurrentSong();
        // Check for null pointer.
        if (currentSong == null)
            return;

        if (isChangeAlbum) {
            // Forces the placeholder icon for this pass until the new art arrives.
            bitmap = null;
        }

        RemoteViews appWidgetView = new RemoteViews(service.getPackageName(),
                R.layout.widget_big);
        appWidgetView.setViewVisibility(R.id.songWidget, View.VISIBLE);
        appWidgetView.setViewVisibility(R.id.defaultWidget, View.GONE);

        // Set the titles and artwork
        if (TextUtils.isEmpty(currentSong.getTitle())
                && TextUtils.isEmpty(currentSong.getArtist())) {
            // INVISIBLE rather than GONE, so the title area keeps its space when both title and
            // artist are empty.
            appWidgetView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
        } else {
            appWidgetView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            appWidgetView.setTextViewText(R.id.title, currentSong.getTitle());
            appWidgetView.setTextViewText(R.id.artistName, currentSong.getArtist());
        }
        if (songLoading) {
            appWidgetView.setViewVisibility(R.id.mini_progress, View.VISIBLE);
            appWidgetView.setViewVisibility(R.id.button_toggle_play_pause, View.GONE);
        } else {
            appWidgetView.setViewVisibility(R.id.mini_progress, View.GONE);
            appWidgetView.setViewVisibility(R.id.button_toggle_play_pause, View.VISIBLE);
        }
        // A recycled bitmap can no longer be drawn, so the placeholder icon is used instead.
        if (bitmap == null || bitmap.isRecycled()) {
            appWidgetView.setImageViewResource(R.id.widgetImage, R.drawable.icon_music_64dp);
        } else {
            appWidgetView.setImageViewBitmap(R.id.widgetImage, bitmap);
        }
        if (TextUtils.isEmpty(currentSong.getTitle())
                && TextUtils.isEmpty(currentSong.getArtist())) {
            appWidgetView.setViewVisibility(R.id.media_titles, View.INVISIBLE);
        } else {
            appWidgetView.setViewVisibility(R.id.media_titles, View.VISIBLE);
            appWidgetView.setTextViewText(R.id.title, currentSong.getTitle());
            appWidgetView.setTextViewText(R.id.artistName, currentSong.getArtist());
        }
        // Set the album art
        if (isChangeAlbum) {
            // Asynchronous: this pass still shows the placeholder icon or the old state, and the
            // callback triggers a second performUpdate with the art.
            loadImage(service, currentSong, appWidgetIds);
        }
        // Set correct drawable for pause state
        appWidgetView.setImageViewResource(R.id.button_toggle_play_pause,
                isPlaying ? R.drawable.button_pause_48dp : R.drawable.button_play_48dp);
        int repeatMode = AudioManager.getInstance().getRepeatMode();
        // 0: no repeat, 1: repeat one, anything else: repeat all
        int repeatModeResId = R.drawable.button_repeat_all;
        switch (repeatMode) {
            case AudioManager.RepeatMode.REPEAT_ONE:
                repeatModeResId = R.drawable.button_repeat_one;
                break;
            case AudioManager.RepeatMode.NORMAL:
                repeatModeResId = R.drawable.new_button_normal;
                break;
        }
        // Set correct repeat drawable
        appWidgetView.setImageViewResource(R.id.buttonRepeatMode, repeatModeResId);
        // The enabled and disabled repeat buttons are both wired to the same repeat intent in
        // linkButtons, so a tap cycles the mode from either state.
        if (repeatMode == AudioManager.RepeatMode.NORMAL) {
            appWidgetView.setViewVisibility(R.id.buttonRepeatMode, View.GONE);
            appWidgetView.setViewVisibility(R.id.buttonRepeatModedisable, View.VISIBLE);
        } else {
            appWidgetView.setViewVisibility(R.id.buttonRepeatMode, View.VISIBLE);
            appWidgetView.setViewVisibility(R.id.buttonRepeatModedisable, View.GONE);
        }
        // Same swap as repeat: exactly one of the two shuffle buttons is visible, and both send
        // the shuffle intent.
        if (AudioManager.getInstance().isShuffle()) {
            appWidgetView.setViewVisibility(R.id.buttonShuffleDisable, View.GONE);
            appWidgetView.setViewVisibility(R.id.buttonShuffle, View.VISIBLE);
        } else {
            appWidgetView.setViewVisibility(R.id.buttonShuffleDisable, View.VISIBLE);
            appWidgetView.setViewVisibility(R.id.buttonShuffle, View.GONE);
        }

        // Link actions buttons to intents
        linkButtons(service, appWidgetView);

        // Update the app-widget
        pushUpdate(service, appWidgetIds, appWidgetView);
    }

    /**
     * Clears any pending target first, so a slower load for an earlier song cannot deliver its art
     * after a newer one.
     */
    private void loadImage(final MusicService service, final Song song,
                           final int[] appWidgetIds) {
        //check if this is null
        if (widgetTarget != null) {
            Glide.clear(widgetTarget);
            widgetTarget = null;
        }
        widgetTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,
                                        GlideAnimation<? super Bitmap> glideAnimation) {
                // Marks the load as finished, so the next loadImage has nothing to clear.
                widgetTarget = null;
                if (resource != null) {
                    Log.d("sampleuserwidgetbig","onresource ready");
                    // Frees the previous art's pixel memory before the reference is replaced.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    bitmap = resource;
                    // Uses null ids, so the art reaches every placed instance, not only the ids
                    // passed to loadImage.
                    performUpdate(service, null, MusicService.IMAGE_LOADED, true);
                }
            }
        };

        String path = song.getAlbumArt();
        // Defaults used if no service is available. For example, a 1080-pixel-wide screen gives a
        // width of 1080, while a width of 100 or less keeps 700. The height comes from the
        // widget_big_height dimension.
        int imageWidth = 700;
        int imageHeight = 200;
        if (service != null) {
            DisplayMetrics metrics = service.getResources().getDisplayMetrics();
            if (metrics.widthPixels > 100) {
                imageWidth = metrics.widthPixels;
            }
            imageHeight = service.getResources().getDimensionPixelSize(R.dimen.widget_big_height);
        }

        Glide.with(service.getApplicationContext())
                .load(path)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(imageWidth, imageHeight)
                .centerCrop()
                .into(widgetTarget);
    }

    /**
     * Attaches tap targets. The song and placeholder areas open MainActivity, the queue button
     * opens SongQueueActivity, and the playback buttons send service actions built by the base
     * class. Both activity PendingIntents use request code 0, but they name different components,
     * so they stay distinct.
     */
    private void linkButtons(Context context, RemoteViews views) {

        ComponentName serviceName = new ComponentName(context, MusicService.class);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because the intent starts from a widget rather than an activity.
        // CLEAR_TOP reuses an existing MainActivity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, 0);

        views.setOnClickPendingIntent(R.id.clickable_area, pendingIntent);
        views.setOnClickPendingIntent(R.id.clickable_area_default, pendingIntent);

        Intent nowPlayingIntent = new Intent(context, SongQueueActivity.class);
        nowPlayingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent nowPlayingPendingIntent = PendingIntent.getActivity(context, 0,
                nowPlayingIntent, 0);

        views.setOnClickPendingIntent(R.id.buttonSongQueue, nowPlayingPendingIntent);

        // Repeat
        PendingIntent repeatModePendingIntent = buildPendingIntent(context,
                "com.talvolio.HDMusicPlayer.music.playservice.repeatmode", serviceName);

        views.setOnClickPendingIntent(R.id.buttonRepeatMode,
                repeatModePendingIntent);

        views.setOnClickPendingIntent(R.id.buttonRepeatModedisable,
                repeatModePendingIntent);
        // Shuffle
        PendingIntent shufflePendingIntent = buildPendingIntent(context,
                "com.talvolio.HDMusicPlayer.music.playservice.shufflemode", serviceName);

        views.setOnClickPendingIntent(R.id.buttonShuffle,
                shufflePendingIntent);

        views.setOnClickPendingIntent(R.id.buttonShuffleDisable,
                shufflePendingIntent);
        // Previous track
        views.setOnClickPendingIntent(R.id.button_prev,
                buildPendingIntent(context, "com.talvolio.HDMusicPlayer.music.playservice.rewind",
                        serviceName));

        // Play and pause
        views.setOnClickPendingIntent(R.id.button_toggle_play_pause,
                buildPendingIntent(context, "com.talvolio.HDMusicPlayer.music.playservice.togglepause",
                        serviceName));

        // Next track
        views.setOnClickPendingIntent(R.id.button_next,
                buildPendingIntent(context, "com.talvolio.HDMusicPlayer.music.playservice.skip",
                        serviceName));
    }

    /**
     * Returns every placed instance to the placeholder. The stored bitmap and songLoading are left
     * as they are until the next META_CHANGED or notifyChange.
     */
    public void stop(Context service) {
        if (hasInstances(service)) {
            defaultAppWidget(service, null);
        }
    }
}

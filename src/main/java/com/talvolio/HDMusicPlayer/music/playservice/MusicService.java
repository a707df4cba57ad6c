/*
 * Runs music playback as an Android service: it owns a Playback instance, restores the last saved
 * queue and offset when created, and turns start intents, media-session callbacks, audio-focus
 * changes, shake gestures and screen-off broadcasts into play, pause, skip and seek calls. The
 * current song, queue and repeat mode are read from and changed through the provider AudioManager
 * singleton, which is separate from the platform AudioManager used for focus. Every song change or
 * play-state change fans out through notifySongChange or notifyStateChange to the media session,
 * both home-screen widgets, the notification, the play-count helper, the listener and EventBus.
 * When a track completes, a runnable posted one second later replays it or advances. onDestroy
 * saves the queue and position, releases everything and ends the process.
 */
package com.talvolio.HDMusicPlayer.music.playservice;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.I3DMusicApplication;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.SongQueueActivity;
import com.talvolio.HDMusicPlayer.UIMain.even.SongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongSetedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.TopSongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.UIMain.widget.AppWidgetBig;
import com.talvolio.HDMusicPlayer.UIMain.widget.AppWidgetSmall;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.LockStore;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType1FireFlyActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType2StarActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType3ChangePositionActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.SeekbarLockscreenActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.SimpleLockscreenActivity;
import com.talvolio.HDMusicPlayer.data.database.LastQueueDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.database.MostPlayedDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.database.RecentPlayedListDatabaseHelper;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.framework.StopWatch;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.audioeffect.AudioEffect;
import com.talvolio.HDMusicPlayer.music.interfaces.MediaListener;
import com.talvolio.HDMusicPlayer.music.notification.PlayingNotification;
import com.talvolio.HDMusicPlayer.music.notification.PlayingNotificationImpl;
import com.talvolio.HDMusicPlayer.music.notification.PlayingNotificationImpl24;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends Service implements

        AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        SensorEventListener {
    /**
     * Minimum gap in milliseconds between two accepted shakes, compared in onSensorChanged against
     * SystemClock.elapsedRealtime; a second shake 300 ms after the first is ignored.
     */
    private static final int MIN_SHAKE_PERIOD = 500;
    /**
     * Transport actions advertised with every playback state from updateMediaSessionPlaybackState;
     * they match the callbacks set in setupMediaSession, so controllers offer only actions this
     * service handles.
     */
    private static final long MEDIA_SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SEEK_TO;
    /**
     * Intent actions dispatched by onStartCommand; ACTION_STOP and ACTION_QUIT both go through
     * quit().
     */
    public static final String ACTION_PLAY = "com.talvolio.HDMusicPlayer.music.playservice.play";
    public static final String ACTION_PAUSE = "com.talvolio.HDMusicPlayer.music.playservice.pause";
    public static final String ACTION_QUIT = "com.talvolio.HDMusicPlayer.music.playservice.quitservice";
    public static final String ACTION_REWIND = "com.talvolio.HDMusicPlayer.music.playservice.rewind";
    public static final String ACTION_SKIP = "com.talvolio.HDMusicPlayer.music.playservice.skip";
    public static final String ACTION_STOP = "com.talvolio.HDMusicPlayer.music.playservice.stop";
    public static final String ACTION_TOGGLE_PAUSE = "com.talvolio.HDMusicPlayer.music.playservice.togglepause";
    public static final String ACTION_REPEAT_MODE = "com.talvolio.HDMusicPlayer.music.playservice.repeatmode";
    public static final String ACTION_SHUFFLE_MODE = "com.talvolio.HDMusicPlayer.music.playservice.shufflemode";
    public static final String OCTOMUSIC_PACKAGE_NAME = "com.talvolio.HDMusicPlayer";
    public static final String TAG = "service";
    /**
     * Change codes handed to the widgets' notifyChange and performUpdate so they know whether
     * metadata, play state or play mode changed.
     */
    public static final int META_CHANGED = 1;
    public static final int PLAY_STATE_CHANGED = 2;
    public static final int PLAY_MODE_CHANGE = 3;
    /**
     * Broadcast action for which onCreate registers widgetBroadcastReceiver; EXTRA_APP_WIDGET_NAME
     * in that broadcast selects which widget is refreshed.
     */
    public static final String APP_WIDGET_UPDATE = "com.talvolio.HDMusicPlayer.widgetUpdate";
    public static final int IMAGE_LOADED = 4;
    public static final String EXTRA_APP_WIDGET_NAME = "com.talvolio.HDMusicPlayer.widgetName";
    /**
     * Returned from every onBind; bound clients call LocalBinder.getService to reach this instance
     * directly.
     */
    private final IBinder localBind = new LocalBinder();
    /**
     * Raised by onError and reset to 0 by onSongStarted; once 30 errors pile up without a
     * successful start, onCompletion stops scheduling the auto-advance runnable.
     */
    int errorCount = 0;
    /**
     * Set by onBind and onRebind, cleared by onUnbind; quit keeps the service running while it is
     * true.
     */
    private boolean isServiceBound;
    /**
     * Queue size seen at the last song change; notifySongChange compares it to decide between
     * rewriting the whole queue and saving only the position.
     */
    private int numberOfSong = 0;
    private AppWidgetBig appWidgetBig = AppWidgetBig.getInstance();
    private AppWidgetSmall appWidgetSmall = AppWidgetSmall.getInstance();
    private Playback playback;
    /**
     * True only when a transient focus loss paused audio that was playing, so regaining focus
     * resumes just that case; pause() clears it.
     */
    private boolean pausedByTransientLossOfFocus;
    private AudioManager audioManager;
    private SongPlayCountHelper songPlayCountHelper = new SongPlayCountHelper();
    private MediaSessionCompat mediaSession;
    private PlayingNotification playingNotification;
    /**
     * Created in onCreate, so it runs on the service's main thread; it carries the delayed
     * completion runnable, which playSong, quit and onDestroy cancel.
     */
    private Handler handler;
    private Runnable runnable;
    private Handler mainHandler;
    MediaPlayerHandler playerHandler;
    private MediaListener.SongChangeListener songChangeListener;
    /**
     * Filtered acceleration change above which a shake counts; setupSensor and
     * updateShakeThreshold replace it with the stored shake_threshold divided by 10.
     */
    private double mShakeThreshold = 8;
    private boolean shakeOn;
    private SensorManager mSensorManager;
    /**
     * Magnitude of the previous accelerometer sample, used to form the per-sample change.
     */
    private double mAccelLast;
    /**
     * Decaying sum of magnitude changes; setupSensor resets it to 0.
     */
    private double mAccelFiltered;
    private long mLastShakeTime;
    /**
     * Each Registered flag guards its receiver or listener so it is registered once and
     * unregistered only when registered, since unregistering an unregistered receiver throws
     * IllegalArgumentException.
     */
    private boolean becomingNoisyReceiverRegistered;
    private IntentFilter becomingNoisyReceiverIntentFilter = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    private boolean shakeReceiverRegistered;
    private SimpleTarget<Bitmap> albumArtTarget;
    private boolean lockScreenReceiverRegistered;

    /**
     * Playback offset in ms restored by loadOldSong; play() seeks to it the first time it has to
     * prepare the current song.
     */
    int positionDuration=0;
    /**
     * Pauses when the system reports audio is about to become noisy, such as headphones being
     * unplugged; playSong registers it once focus is granted.
     */
    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            if (intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                    && isPlaying()) {
                pause();
            }
        }
    };
    /**
     * On screen-off, reads the lockscreen switch and lockscreenMode: mode 0 shows the lock screen
     * only while MusicPlayerRemote reports playing, any other mode shows it whenever the switch is
     * on.
     */
    private BroadcastReceiver lockscreenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                boolean isLockscreenEnabled = AppPreferents.getInstance(context).getBoolean("lockscreen", true);
                int lockscreenmode = AppPreferents.getInstance(context).getInt("lockscreenMode", 0);
                switch (lockscreenmode) {
                    case 0:
                        if (isLockscreenEnabled) {
                            if (MusicPlayerRemote.isPlaying()) {
                                int themeType = LockStore.themeType(MusicService.this);
                                startLockscreenActivity(themeType);
                            }
                        }
                        break;
                    default:
                        if (isLockscreenEnabled) {
                            int themeType = LockStore.themeType(MusicService.this);
                            startLockscreenActivity(themeType);
                        }
                        break;
                }
            }
        }
    };

    /**
     * This listener, not the service's own onAudioFocusChange, is the one passed to
     * requestAudioFocus and abandonAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Captured before pause() because pause resets pausedByTransientLossOfFocus;
                // setting the flag afterwards keeps it true only if audio was actually playing.
                final boolean wasPlaying = isPlaying();
                pause();
                pausedByTransientLossOfFocus = wasPlaying;
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // A user pause between loss and gain clears the flag through pause(), so regaining
                // focus does not restart audio the user stopped.
                if (!isPlaying() && pausedByTransientLossOfFocus) {
                    play();
                    pausedByTransientLossOfFocus = false;
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Permanent loss pauses without setting the flag, so a later gain does not resume.
                pause();
            }
        }
    };

    /**
     * Refreshes only the widget instances listed in the broadcast, with META_CHANGED and the full
     * update; an unknown widget name is ignored.
     */
    private final BroadcastReceiver widgetBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String appWidgetName = intent.getStringExtra(EXTRA_APP_WIDGET_NAME);
            if ("app_widget_small".equals(appWidgetName)) {
                int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                appWidgetSmall.performUpdate(MusicService.this, ids, META_CHANGED, false);
            } else if ("app_widget_big".equals(appWidgetName)) {
                int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                appWidgetBig.performUpdate(MusicService.this, ids, META_CHANGED, false);
            }
        }
    };
private HandlerThread mHandlerThread;
    /**
     * Creates the player, the notification, the media session, the completion runnable and
     * receivers, then restores the last queue; setupMediaSession has to run before setActive
     * because it creates mediaSession.
     */
    @Override
    public void onCreate() {
        MyLog.d(TAG, "oncreate service ");
        mainHandler = new Handler(Looper.getMainLooper());
        handler=new Handler();
        // Posted by onCompletion one second after a track ends; outside repeat-one it calls
        // next(), which plays the following song with full change notifications or reports the
        // stopped state when canPlayNext is false.
        runnable=new Runnable() {
            @Override
            public void run() {
                // repeat mode 1 replays the current song
                if(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getRepeatMode()== com.talvolio.HDMusicPlayer.music.provider.AudioManager.RepeatMode.REPEAT_ONE)
                {
                    playSong(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong(),false);
                    playSong(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong(),false);

                }
                else{
                    next();
                }

            }
        };
        // Always registered here, which is why onDestroy unregisters it without a flag check.
        registerReceiver(widgetBroadcastReceiver, new IntentFilter(APP_WIDGET_UPDATE));
        // clearRAM asks ActivityManager to kill the background processes of installed non-system
        // packages and then of this package.
        clearRAM();
        playback = new AndroidMediaPlayer(this);

        // API 24 and above get PlayingNotificationImpl24; init must come before any update or stop
        // call on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            playingNotification = new PlayingNotificationImpl24();
        } else {
            playingNotification = new PlayingNotificationImpl();
        }
        playingNotification.init(this);
        setupMediaSession();
        // Activated at once so media buttons reach this session before anything plays; onDestroy
        // deactivates and releases it.
        mediaSession.setActive(true);
        // Only restores the queue and offset; nothing plays until play() is called.
        loadOldSong();
        // The shake preference is read once here; updateShakeSensorState rereads it when the
        // setting changes.
        shakeOn = AppPreferents.getInstance(this).getBoolean("shake", false);
        if (shakeOn) {
            setupSensor();
        }
        // Registered once per service instance for screen-off; onDestroy unregisters it under the
        // same flag.
        if (!lockScreenReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(lockscreenReceiver, intentFilter);
            lockScreenReceiverRegistered = true;
        }

    }

    /**
     * Loads the saved queue and marks MainActivity.isLoadedHistory by whether it is non-empty;
     * only when the queue singleton is not yet initialized does it restore the saved index and
     * offset into it and post SongSetedEvent.
     */
    private void loadOldSong() {
        Log.d("kimkakamain", "loadold song");
        List<OfflineSong> songList = LastQueueDatabaseHelper.getInstance(this).getQueue();
        Log.d("kimkakamain", "loadold song" + songList.size());
        if (songList.size() > 0) {
            MainActivity.isLoadedHistory = true;
            if (!com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().isInitialed()) {

                int position = AppPreferents.getInstance(this).getInt("songPosition", 0);
                // An index outside the restored list falls back to the first song; a saved
                // songPosition of 7 with 5 songs becomes 0.
                if (position >= songList.size() || position < 0) {
                    position = 0;
                }
                 positionDuration = AppPreferents.getInstance(this).getInt("songDurationPosition", 0);
                // The offset is checked against the chosen song's duration, e.g. 200000 for a
                // 180000 ms song becomes 0, and kept in the field for play() to seek to.
                if (positionDuration < 0 || positionDuration >= songList.get(position).getDuration()) {
                    positionDuration = 0;
                }
                com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().setCurrentPlayinglist(songList, songList.get(position));
                EventBus.getDefault().post(new SongSetedEvent());
            }
        } else {
            MainActivity.isLoadedHistory = false;
        }


    }


    /**
     * Handles actions from the notification, widgets and other start intents; after a sticky
     * restart the system delivers a null intent, which the null check skips.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.d(TAG, "actionstartcommand:" + intent);
        if (intent != null && intent.getAction() != null) {
            // Runs before dispatch so a toggle or skip arriving after the process was recreated
            // has a current song to work on.
            restoreQueueIfNecessary();
            switch (intent.getAction()) {
                case ACTION_TOGGLE_PAUSE:
                    MyLog.d(TAG, "action playtoggle: isplaying:" + isPlaying());
                    if (isPlaying()) {


                        pause();
                    } else {

                        play();
                    }

                    break;
                case ACTION_REWIND:
                    MyLog.d(TAG, "action playpreview: isplaying:" + isPlaying());
                    playPreviousSong();
                    break;

                case ACTION_SKIP:
                    MyLog.d(TAG, "action skip: isplaying:" + isPlaying());
                    playNextSong();
                    break;
                case ACTION_PLAY:
                    play();
                    break;
                case ACTION_PAUSE:
                    pause();
                    break;
                case ACTION_STOP:
                case ACTION_QUIT:
                    MyLog.d(TAG, "action quit: isplaying:" + isPlaying());
                    // quit() supplies the return value: START_NOT_STICKY when no client is bound,
                    // so the system does not recreate the stopped service.
                    return quit();
                case ACTION_REPEAT_MODE:
                    MyLog.d(TAG, "action ACTION_REPEAT_MODE: isplaying:" + isPlaying());
                    changeRepeatMode();
                    break;
                case ACTION_SHUFFLE_MODE:
                    MyLog.d(TAG, "action ACTION_SHUFFLE_MODE: isplaying:" + isPlaying());
                    changeShuffleMode();
                    break;
            }
        }

        // Sticky, so the system recreates the service if its process is killed while started.
        return START_STICKY;
    }

    private void restoreQueueIfNecessary() {
        if (!com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().isInitialed()) {
            loadOldSong();
        }
    }

    /**
     * The queue singleton flips its own shuffle state; only the big widget is refreshed, because
     * notifyPlayingModeChange updates just that one.
     */
    public void changeShuffleMode() {
        com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().changeShuffle(this);
        notifyPlayingModeChange();
    }

    public void changeRepeatMode() {
        com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().changeRepeatMode(this);
        notifyPlayingModeChange();
    }

    /**
     * A null previous song, e.g. at the start of the queue depending on the singleton, does
     * nothing; otherwise the song plays with full change notifications.
     */
    public void playPreviousSong() {

        OfflineSong song = com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getPreviousSong();
        if (song != null) {
            playSong(song, true);
        }
    }

    public void playNextSong() {
        OfflineSong song = com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getNextSong();
        if (song != null) {
            playSong(song, true);
        }
    }

    /**
     * Cancels the pending auto-advance, pauses, stops shake detection and removes the
     * notification; while a client is bound the service keeps running and stays sticky, otherwise
     * it gives up audio focus and stops itself.
     */
    private int quit() {
        if(runnable!=null) {
            handler.removeCallbacks(runnable);
        }
        pause();
        if (shakeReceiverRegistered) {
            mSensorManager.unregisterListener(this);
            shakeReceiverRegistered = false;
        }
        playingNotification.stop();

        if (isServiceBound) {
            MyLog.d(TAG,"quit with service bound");
            return START_STICKY;
        } else {
            getAudioManager().abandonAudioFocus(audioFocusListener);
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    /**
     * Empty because the service object is never registered for focus changes; audioFocusListener
     * handles them.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        MyLog.d(TAG, "onbind service ");
        isServiceBound = true;
        return localBind;
    }

    @Override
    public void onRebind(Intent intent) {
        isServiceBound = true;
        super.onRebind(intent);
    }

    /**
     * Returning false means the system does not call onRebind when later clients bind.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        MyLog.d(TAG, "onunbind service ");
        isServiceBound = false;
        return false;
    }

    /**
     * Walks all installed applications, skipping those with FLAG_SYSTEM and this package, and
     * kills each one's background processes before this package's own.
     */
    public void clearRAM() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context
                .ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            for (ApplicationInfo packageInfo : packages) {
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
                if (packageInfo.packageName.equals(getPackageName())) continue;
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }
            mActivityManager.killBackgroundProcesses(getPackageName());
        }
    }

    /**
     * Saves state first, while playback can still report its position, then releases the session,
     * pending main-thread posts, receivers, sensor, app data, player, notification and pending
     * runnable; killProcess at the end means nothing runs after it.
     */
    @Override
    public void onDestroy() {
        MyLog.d(TAG, "Destroy Service");
        saveState();
        mediaSession.setActive(false);
        mediaSession.release();
        mainHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(widgetBroadcastReceiver);
        if (becomingNoisyReceiverRegistered) {
            unregisterReceiver(becomingNoisyReceiver);
            becomingNoisyReceiverRegistered = false;
        }
        if (lockScreenReceiverRegistered) {
            unregisterReceiver(lockscreenReceiver);
            lockScreenReceiverRegistered = false;
        }
        if (shakeReceiverRegistered) {
            mSensorManager.unregisterListener(this);
            shakeReceiverRegistered = false;
        }
        ((I3DMusicApplication) getApplication()).releaseData();
        playback.release();
        playingNotification.stop();
        if(runnable!=null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        clearRAM();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Save the queue and the offsets of current player
     */
    private void saveState() {
        // Read back by loadOldSong the next time the service is created: the queue goes to
        // LastQueueDatabaseHelper, the queue index and the millisecond offset to preferences.
        LastQueueDatabaseHelper.getInstance(this).saveQueues(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getPlayingList());
        AppPreferents.getInstance(this).setInt("songPosition", com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getLinearPostion());
        AppPreferents.getInstance(this).setInt("songDurationPosition", playback.position());
    }

    /**
     * Same two preference writes as saveState without rewriting the queue table, used when the
     * queue size has not changed.
     */
    private void savePosition() {


        AppPreferents.getInstance(this).setInt("songPosition", com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getLinearPostion());
        AppPreferents.getInstance(this).setInt("songDurationPosition", playback.position());
    }

    /**
     * Cancels any pending auto-advance first, so a delayed completion cannot skip past a song the
     * user just picked; a null song stops there.
     */
    public void playSong(OfflineSong song, boolean changeTrack) {

        if(runnable!=null) {
            handler.removeCallbacks(runnable);
        }
        if(song==null){
            return;
        }
        // Nothing changes without focus; when granted, the noisy receiver and shake sensor are
        // registered once each before the song goes to playback.
        if (requestFocus()) {
            if (!becomingNoisyReceiverRegistered) {
                registerReceiver(becomingNoisyReceiver, becomingNoisyReceiverIntentFilter);
                becomingNoisyReceiverRegistered = true;
            }
            if (shakeOn) {
                if (!shakeReceiverRegistered) {
                    // setupSensor also sets shakeReceiverRegistered itself, so the assignment
                    // after it changes nothing.
                    setupSensor();
                    shakeReceiverRegistered = true;
                }
            }
            if(runnable!=null) {
                handler.removeCallbacks(runnable);
            }

          playback.playSong(song);
            // changeTrack false, as used for repeat-one, plays the song without media-session,
            // widget, notification, history or play-count updates.
            if (changeTrack) {
                notifySongChange();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.audio_focus_denied), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes metadata, widgets and notification, resets the singleton's offset, records the
     * song in recent history and posts SongChangeEvent before handling play counts and saving.
     */
    private void notifySongChange() {
        updateMediaSessionMetaData();
        appWidgetBig.notifyChange(this, META_CHANGED);
        appWidgetSmall.notifyChange(this, META_CHANGED);
        updateNotification(true, true);
        com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().resetOffset();
        RecentPlayedListDatabaseHelper.getInstance(this).addSongId(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong().getId());
        EventBus.getDefault().post(new SongChangeEvent());
        // Checked before notifySongChanged swaps the song, so it judges the outgoing song; its
        // stopwatch still holds how long that song played.
        if (songPlayCountHelper.shouldIncreasePlayCount()) {
            MostPlayedDatabaseHelper.getInstance(this).bumpPlayCount(songPlayCountHelper.getSong().getId());
            EventBus.getDefault().post(new TopSongChangeEvent());

        }
        // Starts tracking the new song with a reset stopwatch; the stopwatch only runs again once
        // notifyStateChange(true) arrives.
        songPlayCountHelper.notifySongChanged(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong());
        if (songChangeListener != null) {
            songChangeListener.onSongChange();
        }
        // A queue that grew from 10 to 12 songs is rewritten in full; with an unchanged size only
        // index and offset are saved.
        if (numberOfSong != com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getPlayingList().size()) {
            numberOfSong = com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getPlayingList().size();
            saveState();

        } else {
            savePosition();
        }
    }

    /**
     * Pushes a play or pause to the session, both widgets, the notification, the listener and
     * EventBus; the session state reads playback.isPlaying() itself rather than this argument.
     */
    private void notifyStateChange(boolean isPlaying) {
        updateMediaSessionPlaybackState();
        appWidgetBig.notifyChange(this, PLAY_STATE_CHANGED);
        appWidgetSmall.notifyChange(this, PLAY_STATE_CHANGED);
        updateNotification(isPlaying, false);
        // Callers pass true on start and false on pause or stop, so the play-count stopwatch only
        // runs while audio is playing.
        songPlayCountHelper.notifyPlayStateChanged(isPlaying);

        if (songChangeListener != null) {
            songChangeListener.onSongStateChange(isPlaying);
        }
        EventBus.getDefault().post(new SongStateChangedEvent());
    }

    /**
     * Only the big widget is told about repeat or shuffle changes.
     */
    public void notifyPlayingModeChange() {
        appWidgetBig.notifyChange(this, PLAY_MODE_CHANGE);
    }

    /**
     * Resets the error count so only errors since the last successful start count toward the limit
     * of 30 in onCompletion.
     */
    public void onSongStarted() {
        errorCount = 0;
        notifyStateChange(true);
        if (songChangeListener != null) {
            songChangeListener.onSongStarted();
        }
    }

    /**
     * Clears the focus flag first so a pause from the user or the noisy receiver is not undone by
     * a later focus gain; when nothing is playing no notifications are sent.
     */
    public void pause() {
        pausedByTransientLossOfFocus = false;
        if (playback.isPlaying()) {
            MyLog.d("main1","onclick togglestart4");
            playback.pause();
            notifyStateChange(false);
        }
    }

    /**
     * Synchronized on the service, the same lock seekTo uses; returns false only when it had to
     * prepare the current song, and true in all other cases, including focus denied or nothing to
     * play.
     */
    public boolean play() {
        synchronized (this) {
            if (requestFocus()) {
                // An initialized player that is already playing is left alone; a paused one
                // starts, registering shake detection if enabled, and reports the playing state.
                if (playback.isInitialized()) {
                    if (!playback.isPlaying()) {


                        if (shakeOn) {
                            if (!shakeReceiverRegistered) {
                                setupSensor();
                                shakeReceiverRegistered = true;
                            }
                        }

                        playback.start();

                        notifyStateChange(true);
                    }
                } else if (com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong() != null) {
                    // First play after a restore: the player has not been prepared yet, so the
                    // current song is played with change notifications and then moved to the saved
                    // offset.
                    playSong(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong(), true);
                    // Rechecked because the current song may differ from the one loadOldSong
                    // clamped against; a saved 95000 in a 200000 ms song seeks to 95000.
                    if(positionDuration<0||positionDuration>=com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong().getDuration()
                    ){
                        positionDuration=0;
                    }
                    seekTo(positionDuration);
                    return false;
                }

            } else {
                Toast.makeText(this, getResources().getString(R.string.audio_focus_denied), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    /**
     * Passes on playback.seek's result; any exception from the player is turned into -1.
     */
    public int seekTo(int millis) {
        synchronized (this) {
            try {
                return playback.seek(millis);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    /**
     * isStateChange is always passed as false; isSongChanging is true only from notifySongChange.
     */
    private void updateNotification(boolean isPlaying, boolean isSongChanging) {

        boolean isStateChange = false;
        playingNotification.update(isStateChange, isPlaying, isSongChanging);
    }

    public int getSongProgressMillis() {
        return playback.position();
    }

    /**
     * Null-safe, returning false when no playback exists.
     */
    public boolean isPlaying() {
        return playback != null && playback.isPlaying();
    }

    /**
     * Play the next song in the queue. If there is none, only report the stopped state.
     */
    private void next() {
        // canPlayNext is checked first so the end of the queue reports the stopped state instead
        // of asking for a next song.
        if (com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().canPlayNext()) {
            playSong(com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getNextSong(), true);
        } else {
            notifyStateChange(false);
        }
    }

    /**
     * Removes any queued runnable so at most one is pending, then schedules it 1000 ms ahead; at
     * 30 errors it resets the count and schedules nothing, leaving playback stopped.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        MyLog.d(TAG, "oncomplete");
        if(runnable!=null) {
            handler.removeCallbacks(runnable);
        }

            if(errorCount<30) {
                    handler.postDelayed(runnable,1000);
            }
            else
            {
                errorCount=0;
            }

    }



    public void saveAllToDatabase(String name) {
        playback.saveAllToDatabase(name);
    }

    /**
     * Returning false tells MediaPlayer the error was not handled, so it then calls onCompletion,
     * which schedules the auto-advance; errorCount limits that chain.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        errorCount++;
        appWidgetBig.notifyChange(this, PLAY_STATE_CHANGED);
        appWidgetSmall.notifyChange(this, PLAY_STATE_CHANGED);
        Toast.makeText(this, "Music file error!" + what, Toast.LENGTH_SHORT).show();
        if (songChangeListener != null) {
            songChangeListener.onSongError();
        }
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Shake detection: the acceleration magnitude at rest is about 9.81, so delta is near 0; a
     * sudden sample of 20 gives a delta near 10.2, pushing the filter past a threshold of 8.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        double x = event.values[0];
        double y = event.values[1];
        double z = event.values[2];
        double mAccel = Math.sqrt(x * x + y * y + z * z);
        double delta = mAccel - mAccelLast;
        mAccelLast = mAccel;
        // Each sample decays the previous sum by 10 percent and adds the new change, so a single
        // spike fades while repeated jolts build up.
        mAccelFiltered = mAccelFiltered * 0.9f + delta;
        if (mAccelFiltered > mShakeThreshold) {
            long now = SystemClock.elapsedRealtime();
            // Accepted shakes are rate-limited to one per MIN_SHAKE_PERIOD; the action comes from
            // shake_action, defaulting to next song, and an unknown value does nothing.
            if (now - mLastShakeTime > MIN_SHAKE_PERIOD) {
                mLastShakeTime = now;
                switch (AppPreferents.getInstance(this).getInt("shake_action", Constants.ShakeAction.NEXT_SONG)) {
                    case Constants.ShakeAction.PLAY_PAUSE:
                        if (isPlaying())
                            pause();
                        else {
                            play();
                        }
                        break;
                    case Constants.ShakeAction.NEXT_SONG:
                        playNextSong();
                        break;
                    case Constants.ShakeAction.PREVIOUS_SONG:
                        playPreviousSong();
                        break;
                    case Constants.ShakeAction.OPEN_QUEUE:
                        // NEW_TASK is needed because the activity is started from a service
                        // context.
                        Intent intent = new Intent(this, SongQueueActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * A single listener; setting a new one replaces the old, and each notify method calls it only
     * when it is not null.
     */
    public MediaListener.SongChangeListener getSongChangeListener() {
        return songChangeListener;
    }

    public void setSongChangeListener(MediaListener.SongChangeListener songChangeListener) {
        this.songChangeListener = songChangeListener;
    }

    /**
     * Equalizer and effect methods below pass straight through to the playback instance.
     */
    public void applyEqualizer(boolean isEqualizerEnabled) {
        playback.applyEqualizer(isEqualizerEnabled);
    }

    public void applyEqualizerPreset(short position) {
        playback.applyEqualizerPreset(position);
    }

    public void applyAudioPreset(short position) {
        playback.applyAudioPreset(position);
    }

    public void setBassboostLevel(short level) {
        playback.setBassboostLevel(level);
    }

    public void setVirtualizerLevel(short level) {
        playback.setVirtualizerLevel(level);
    }

    public void setEqualizerBandLevel(short bandNumber, float level) {
        playback.setEqualizerBandLevel(bandNumber, level);
    }

    public boolean isEqualizerFailed() {
        return playback.isEqualizerFailed();
    }

    public boolean isBassBoostFailed() {
        return playback.isBassBoostFailed();
    }

    public boolean isVirtualizerFailed() {
        return playback.isVirtualizerFailed();
    }

    public void setAudioEffectErrorListener(AudioEffect.AudioEffectFailedListener listener) {
        playback.setAudioEffectErrorListener(listener);
    }

    /**
     * Lets clients in the same process get this service object from the binder returned by onBind.
     */
    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    public boolean isServiceBound() {
        return isServiceBound;
    }

    /**
     * Requests full focus on the music stream with audioFocusListener and reports true only for
     * AUDIOFOCUS_REQUEST_GRANTED; it is asked again on every play and playSong.
     */
    private boolean requestFocus() {
        return (getAudioManager().requestAudioFocus(audioFocusListener,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Fetched lazily and cached for later focus requests.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Builds a broadcast PendingIntent aimed at MediaButtonIntentReceiver and uses it both when
     * constructing the session and as its media button receiver; transport callbacks map to the
     * service's own play, pause, skip, stop and seek methods.
     */
    private void setupMediaSession() {
        final ComponentName mediaButtonReceiverComponentName = new ComponentName(getApplicationContext(),
                MediaButtonIntentReceiver.class);
        Intent mediaButtonReceiverIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonReceiverIntent.setComponent(mediaButtonReceiverComponentName);
        PendingIntent mediaButtonReceiverPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonReceiverIntent, 0);
        mediaSession = new MediaSessionCompat(this, "HDmusic", mediaButtonReceiverComponentName,
                mediaButtonReceiverPendingIntent);
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                play();
            }

            @Override
            public void onPause() {
                Log.d("kimkakaservice", "pausemediaSession");
                pause();
            }

            @Override
            public void onSkipToNext() {
                playNextSong();
            }

            @Override
            public void onSkipToPrevious() {
                playPreviousSong();
            }

            @Override
            public void onStop() {
                quit();
            }

            @Override
            public void onSeekTo(long pos) {
                seekTo((int) pos);
            }

            @Override
            public boolean onMediaButtonEvent(final Intent mediaButtonEvent) {
                // Media button events go to MediaButtonIntentReceiver.handleIntent instead of the
                // default dispatch, and its result says whether the event was consumed.
                return MediaButtonIntentReceiver.handleIntent(MusicService.this, mediaButtonEvent);
            }
        });
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mediaSession.setMediaButtonReceiver(mediaButtonReceiverPendingIntent);
    }

    private void updateMediaSessionPlaybackState() {
        // Position comes from the player and speed is 1, so controllers can extrapolate progress
        // from this snapshot.
        mediaSession.setPlaybackState(
                new PlaybackStateCompat.Builder()
                        .setActions(MEDIA_SESSION_ACTIONS)
                        .setState(isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, getSongProgressMillis(), 1)
                        .build());
    }

    public void reInitVisualizer() {
        if (playback != null) {
            playback.reInitVisualizer();
        }
    }

    /**
     * Clears metadata when there is no current song; otherwise builds it without art, loads art
     * asynchronously and publishes only after that load succeeds or fails, so the session shows
     * the previous metadata until then.
     */
    private void updateMediaSessionMetaData() {
        final OfflineSong song = com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getCurrentSong();

        if (song == null) {
            mediaSession.setMetadata(null);
            return;
        }

        final MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, song.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getLinearPostion() + 1)
                .putLong(MediaMetadataCompat.METADATA_KEY_YEAR, song.getYear())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            metaData.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, com.talvolio.HDMusicPlayer.music.provider.AudioManager.getInstance().getPlayingList().size());
        }

        // Cancels an earlier art load still in flight so a slow result for the previous song
        // cannot overwrite this song's metadata.
        if (albumArtTarget != null) {
            Glide.clear(albumArtTarget);
            albumArtTarget = null;
        }

        albumArtTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Cleared on success so the next call does not try to cancel a request that
                // already finished.
                albumArtTarget = null;
                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, resource);
                mediaSession.setMetadata(metaData.build());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                mediaSession.setMetadata(metaData.build());
            }


        };
        // The load is posted to the main looper because Glide requests are started from the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // Decoded fresh at up to 1024 by 1024 with both Glide caches off, so each song
                // change reads the art again.
                Glide.with(MusicService.this)
                        .load(song.getAlbumArt())
                        .asBitmap()
                        .override(1024, 1024)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(albumArtTarget);


            }
        });
    }

    public static void closeEqualizerSessions(Context context, int audioSessionId) {
        // Does nothing unless the equalizer preference is on; otherwise it closes the effect
        // control session for the given id and also for session 0.
        if (!AppPreferents.getInstance(context).getBoolean("equalizer", false)) {
            return;
        }
        // Close the audio session with the Equalizer
        Intent intent = new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
        intent.putExtra("android.media.extra.PACKAGE_NAME", context.getPackageName());
        intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId);
        context.sendBroadcast(intent);

        Intent zeroSessionIntent = new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
        zeroSessionIntent.putExtra("android.media.extra.PACKAGE_NAME", context.getPackageName());
        zeroSessionIntent.putExtra("android.media.extra.AUDIO_SESSION", 0);
        context.sendBroadcast(zeroSessionIntent);
    }

    /**
     * Opens the equalizer for the open audio session
     */
    public static void openEqualizerSessions(Context context, int audioSessionId) {
        // Mirror of closeEqualizerSessions, returning without broadcasts when the equalizer
        // preference is off.
        if (!AppPreferents.getInstance(context).getBoolean("equalizer", false)) {
            return;
        }
        // Describes opening a session for use by the Equalizer
        Intent intent = new Intent();
        intent.putExtra("android.media.extra.AUDIO_SESSION", audioSessionId);
        intent.putExtra("android.media.extra.PACKAGE_NAME", context.getPackageName());
        intent.setAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
        context.sendBroadcast(intent);

        // Also open the session with id 0
        Intent zeroSessionIntent = new Intent();
        zeroSessionIntent.putExtra("android.media.extra.AUDIO_SESSION", 0);
        zeroSessionIntent.putExtra("android.media.extra.PACKAGE_NAME", context.getPackageName());
        zeroSessionIntent.setAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
        context.sendBroadcast(zeroSessionIntent);
    }

    /**
     * Rereads the shake preference; enabling goes through setupSensor, which registers only if not
     * yet registered, and disabling unregisters the listener.
     */
    public void updateShakeSensorState() {

        shakeOn = AppPreferents.getInstance(this).getBoolean("shake", false);
        if (shakeOn) {
            setupSensor();
        } else {
            if (shakeReceiverRegistered) {
                mSensorManager.unregisterListener(this);
                shakeReceiverRegistered = false;
            }
        }
    }

    /**
     * Rereads only the threshold, leaving sensor registration alone; the stored value is divided
     * by 10, so 80 gives 8.
     */
    public void updateShakeThreshold() {
        mShakeThreshold = AppPreferents.getInstance(MusicService.this).getInt("shake_threshold", Constants.SHAKE_THRESHOLD_DEFAULT)/10;

    }

    /**
     * Starting the last magnitude at gravity keeps the first sample's delta near 0 for a device at
     * rest; starting at 0 would give a delta near 9.8, above the default threshold of 8, and fire
     * a shake at once.
     */
    private void setupSensor() {
        mAccelFiltered = 0.0f;
        mAccelLast = SensorManager.GRAVITY_EARTH;
        mShakeThreshold = AppPreferents.getInstance(MusicService.this).getInt("shake_threshold", Constants.SHAKE_THRESHOLD_DEFAULT)/10;
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (!shakeReceiverRegistered) {
            // The accelerometer listener is registered at UI rate only once, and this method sets
            // the registration flag itself.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
            shakeReceiverRegistered = true;
        }
    }

    /**
     * Chooses the lock-screen activity by theme type; any value not listed keeps the
     * SimpleLockscreenActivity intent made first, and both -3 and 2 map to the star screen.
     */
    private void startLockscreenActivity(int themeType) {

        Intent intent = new Intent(this, SimpleLockscreenActivity.class);
        switch (themeType) {
            case -3:
                intent = new Intent(this, OnlineLockScreenType2StarActivity.class);
                break;
            case -2:
                intent = new Intent(this, SeekbarLockscreenActivity.class);
                break;
            case -1:
                intent = new Intent(this, SimpleLockscreenActivity.class);
                break;
            case 1:
                intent = new Intent(this, OnlineLockScreenType1FireFlyActivity.class);
                break;
            case 2:
                intent = new Intent(this, OnlineLockScreenType2StarActivity.class);
                break;
            case 3:
                intent = new Intent(this, OnlineLockScreenType3ChangePositionActivity.class);
                break;


        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Pairs the song being tracked with a stopwatch of how long it has been playing, so
     * notifySongChange can decide whether the outgoing song earned a play count.
     */
    private static class SongPlayCountHelper {

        private StopWatch stopWatch;
        private OfflineSong song;

        public OfflineSong getSong() {
            return song;
        }

        SongPlayCountHelper() {
            stopWatch = new StopWatch();
            song = null;
        }

        /**
         * No song yet, as before the first change, never counts; otherwise more than half the
         * duration must have elapsed, e.g. a duration of 200000 needs an elapsed time above
         * 100000.
         */
        boolean shouldIncreasePlayCount() {
            if (song == null) {
                return false;
            }
            return song.getDuration() * 0.5 < stopWatch.getElapsedTime();
        }


        /**
         * Reset and assignment happen under one lock so a concurrent state change cannot start the
         * stopwatch between them.
         */
        void notifySongChanged(OfflineSong newSong) {
            synchronized (this) {
                stopWatch.reset();
                song = newSong;
            }
        }

        /**
         * Called from notifyStateChange, starting the stopwatch on play and pausing it on pause or
         * stop.
         */
        void notifyPlayStateChanged(boolean isPlaying) {
            synchronized (this) {
                if (isPlaying) {
                    stopWatch.start();
                } else {
                    stopWatch.pause();
                }
            }
        }
    }


}

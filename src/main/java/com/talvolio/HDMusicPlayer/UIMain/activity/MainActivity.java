/*
 * Drives the main screen from one activity. onCreate applies the stored locale, inflates and
 * themes the layout, sets up the drawer, the multi-select bar and the player panel, then registers
 * for EventBus events, binds to the playback service, picks the first screen only on a fresh
 * start, scans the library when permissions allow and starts loading the promotions. Main screens
 * replace each other in main_container with the back stack cleared, while detail screens are added
 * on a back-stack entry that hides the main one; the main screen's toolbar, title and first or
 * second state are kept in fields so backMainFragment can restore them. Between onResume and
 * onPause a handler polls the service for playback progress, and the service's song callbacks
 * update the mini player and the panel together.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kabouzeid.appthemehelper.ATHActivity;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.adapter.NavigationDrawerAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.OnConfigureChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.PlaylistChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongSetedEvent;
import com.talvolio.HDMusicPlayer.UIMain.fragment.AudioEffectFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.FolderFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.MainFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.MediaPlayerMiniBoxFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.PlaylistFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.SettingsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.ThemesFragment;
import com.talvolio.HDMusicPlayer.UIMain.presenter.NavigationDrawerPresenter;
import com.talvolio.HDMusicPlayer.UIMain.presenter.OfflineSongPresenter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AutoDimView;
import com.talvolio.HDMusicPlayer.UIMain.ulti.BitmapUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PermissionRequestUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StaticVariables;
import com.talvolio.HDMusicPlayer.UIMain.ulti.StringUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.SystemPlaylistUtils;
import com.talvolio.HDMusicPlayer.UIMain.ulti.ViewUtils;
import com.talvolio.HDMusicPlayer.UIMain.view.IMainView;
import com.talvolio.HDMusicPlayer.UIMain.view.IMultiSelectView;
import com.talvolio.HDMusicPlayer.UITheme.presenter.VisualizerPresetPresenter;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleUtils;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.VisualizerData;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;
import com.talvolio.HDMusicPlayer.framework.backgroundsky.SkyNoteBackgroundView;
import com.talvolio.HDMusicPlayer.framework.redirect.RedirectDialogApp;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.interfaces.MediaListener;
import com.talvolio.HDMusicPlayer.music.provider.AudioManager;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The main screen. It shows one main screen at a time (library, playlists, folders, themes, audio
 * effects, settings) in main_container, a detail screen over it (switchToFragment), the drawer
 * that switches them, the multi-select bar, and the player panel with the mini player and the
 * visualizer screen. The screens hand it their toolbar (connectMainFragment).
 */
public class MainActivity extends ATHActivity implements IMainView, IMultiSelectView,
        MediaListener.SongChangeListener, BlackHoleUtils.Listener {

    /**
     * The drawer position of the screen shown (NavigationDrawerPresenter's LIBRARY..SETTINGS).
     */
    public static int currenNavigationPosition = -1;
    /**
     * Set by MusicService once it has restored the last queue.
     */
    public static boolean isLoadedHistory;
    /**
     * Milliseconds between progress polls, so the seek bar and times update about twice a second.
     */
    private static final int PROGRESS_INTERVAL = 500;

    RelativeLayout mainLayout;
    View statusbarMain;
    ImageView backDrop;
    /**
     * Second copies of the backdrop and surface; initialTheme gives them the same bitmap and
     * visibility as the first ones.
     */
    ImageView backDrop2;
    ImageView surfaceImage;
    ImageView surfaceImage2;
    /**
     * The dark and light multi-select bars, with their labels and check-all boxes, are always set
     * together; toolbarMultiMode shows only the one matching the theme.
     */
    Toolbar toolbarMultiSelectDark;
    FrameLayout multiSelectLayout;
    Toolbar toolbarMultiSelectLight;
    TextView selectedNumberTextDark;
    AppCompatCheckBox selectedAllCheckBoxDark;
    TextView selectedNumberTextLight;
    AppCompatCheckBox selectedAllCheckBoxLight;
    /**
     * Shown only while a surface theme is chosen, that is while its id is not -1.
     */
    SkyNoteBackgroundView skyBackgroundView;
    DrawerLayout drawerLayout;
    RecyclerView navigationRecyclerView;
    SlidingUpPanelLayout slidingUpPanelLayout;
    /**
     * Takes every touch on the expanded player, bringing its menu back.
     */
    FrameLayout visualizerScreenLayout;
    AppCompatImageView exitVisualScreenButton;
    AppCompatImageView choseVisualizerButton;
    AppCompatImageView screenOnButton;
    AppCompatImageView sensorButton;
    AppCompatImageView lockFullScreenButton;
    AppCompatImageView mediaMenu;
    AppCompatImageView audioEffectButton;
    AppCompatImageView mediaButtonToggle;
    AppCompatImageView mediaButtonNext;
    AppCompatImageView modeShuffle;
    AppCompatImageView modeRepeat;
    AppCompatImageView mediaButtonBack;
    AppCompatImageView queueButton;
    ProgressBar progressBar;
    SeekBar seekBar;
    TextView songTitle;
    TextView songArtist;
    TextView songCurentTime;
    TextView songTotalTime;
    RelativeLayout mediaLayout;
    RelativeLayout mediaControlLayout;
    FrameLayout mediaPlayerLayout;
    RelativeLayout mediaHeaderLayout;
    ShineButton favoriteButton;

    /**
     * Released in onDestroy.
     */
    private NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * Rebuilt for each toolbar handed over and removed from the drawer's listeners before being
     * replaced or dropped, so one toggle at most listens at a time.
     */
    private ActionBarDrawerToggle drawerToggle;
    private MediaPlayerMiniBoxFragment miniBoxFragment;
    /**
     * Non-null only while the Library screen is shown with no detail screen over it;
     * onCreateOptionsMenu resets it each time.
     */
    private MenuItem searchItem;
    /**
     * The toolbar and title of the main screen, put back when a detail screen closes.
     */
    private Toolbar mainToolbar;
    /**
     * Updated only while no detail screen is shown, so they keep describing the main screen while
     * a detail screen owns the action bar.
     */
    private String mainTitle;
    private boolean mainSecondState;
    /**
     * True while the user drags the seek bar; the poller then leaves the bar and the current time
     * alone.
     */
    private boolean isSeeking;
    /**
     * Not stored, so each new instance of the activity starts with it off.
     */
    private boolean keepScreenOn;
    /**
     * Surface id applied by the last initialTheme, compared in onResume.
     */
    private int surfaceThemeId;
    private final Handler progressHandler = new Handler();
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself, so the single post in onResume starts a loop that removeCallbacks in
            // onPause ends.
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };
    /**
     * Hides the visualizer screen's menu (message 1, sent through AutoDimView).
     */
    private final Handler autoDimHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == 1) {
                showVisualizerMenu(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before the layout is inflated.
        AppPreferents.getInstance(this).applyLocale(getResources());
        super.onCreate(savedInstanceState);
        // The status bar is drawn translucent; statusbarMain supplies the colour behind it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
        // Views must be bound before any of the initial steps below touch them.
        ButterKnife.bind(this);
        initialTheme();
        initialNavigationDrawer();
        initialMultiSelect();
        initialMediaPlayer();
        // From here until onDestroy, onSongSeted receives SongSetedEvent on the main thread.
        EventBus.getDefault().register(this);
        MusicPlayerRemote.bindToService(this);
        // This activity gets the started, error, state and change callbacks until onDestroy clears
        // the listener.
        MusicPlayerRemote.setSongChangeListener(this);
        // On recreation the fragment manager restores the shown screen itself; loading one here as
        // well would replace it and lose its state.
        if (savedInstanceState == null) {
            loadStartUpView();
        }
        // Without permissions the request is made and the scan is left to
        // onRequestPermissionsResult.
        if (PermissionRequestUtils.havePermissions(this)) {
            scanLibrary();
        } else {
            PermissionRequestUtils.requestPermissions(this);
        }
        // Once loaded, asking again shows the leaving dialog, which is for onClickExit.
        if (!BlackHoleUtils.isLoaded) {
            BlackHoleUtils.getRedirects(this, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The mini player's views exist from here on. A queue the service restored before this
        // activity listened is shown now.
        if (isLoadedHistory) {
            // The event argument is not read, so null is passed.
            onSongSeted(null);
        }
    }

    @Override
    protected void onResume() {
        // ATHActivity calls onThemeChanged for a skin stored since; a surface picked since counts too.
        super.onResume();
        if (surfaceThemeId != MainThemeData.getCurrentSurfaceThemeId(this)) {
            onThemeChanged();
        }
        // The widget or the notification may have changed the modes meanwhile.
        updatePlayingMode();
        // Posted without delay, so the first update runs at once and later ones every
        // PROGRESS_INTERVAL.
        progressHandler.post(progressUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops polling while the activity is not in the foreground.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    protected void onDestroy() {
        // The registrations made in onCreate are undone here, before super.onDestroy.
        EventBus.getDefault().unregister(this);
        MusicPlayerRemote.setSongChangeListener(null);
        MusicPlayerRemote.unbindFromService(this);
        // A pending hide message would otherwise touch the menu views after the activity is gone.
        autoDimHandler.removeMessages(1);
        navigationDrawerAdapter.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only for configuration changes this activity handles itself; the event lets
        // subscribers re-lay out.
        EventBus.getDefault().post(new OnConfigureChangeEvent());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission is checked on its own, as the user may grant one and refuse the other:
        // storage allows the scan, record-audio lets the visualizer start again.
        if (PermissionRequestUtils.haveStoragePermission(this)) {
            scanLibrary();
        }
        if (PermissionRequestUtils.haveRecordAudioPermission(this)) {
            MusicPlayerRemote.reInitVisualizer();
        }
    }

    private void scanLibrary() {
        // Runs on the shared thread pool rather than the serial default executor, so it does not
        // wait behind other tasks.
        new OfflineSongPresenter.ReloadSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The start-up screen setting picks the first screen.
     */
    private void loadStartUpView() {
        // PLAYLIST and FOLDER open those screens; any other mode, including an unknown one, opens
        // the library.
        switch (AppPreferents.getInstance(this).getStartUpMode()) {
            case Constants.StartupMode.PLAYLIST:
                loadPlaylistView();
                break;
            case Constants.StartupMode.FOLDER:
                loadFolderView();
                break;
            default:
                loadOfflineView();
                break;
        }
    }

    /**
     * The skin's background image, its dimming surface and the star surface, as
     * ManageTabSettingActivity shows them.
     */
    private void initialTheme() {
        // R.drawable.ic_done as the background id means the skin has no image; both backdrops are
        // then cleared and both surfaces hidden.
        if (R.drawable.ic_done != MyThemeStore.backgroundDrawableId(this)) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            // Decoded once for the display size and shared by both backdrops.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromResource(getResources(), MyThemeStore.backgroundDrawableId(this), size.x, size.y);
            backDrop.setImageBitmap(bitmap);
            backDrop2.setImageBitmap(bitmap);
            int surface = MyThemeStore.isUseSurface(this) ? View.VISIBLE : View.GONE;
            surfaceImage.setVisibility(surface);
            surfaceImage2.setVisibility(surface);
        } else {
            backDrop.setImageBitmap(null);
            backDrop2.setImageBitmap(null);
            surfaceImage.setVisibility(View.GONE);
            surfaceImage2.setVisibility(View.GONE);
        }
        // Recorded so onResume can tell whether a different surface was chosen since.
        surfaceThemeId = MainThemeData.getCurrentSurfaceThemeId(this);
        skyBackgroundView.initConfig(this, 1);
        skyBackgroundView.setVisibility(surfaceThemeId == -1 ? View.GONE : View.VISIBLE);
        mainLayout.setBackgroundColor(MyThemeStore.listBackgroundColor(this));
        statusbarMain.setBackgroundColor(MyThemeStore.primaryColor(this));
        navigationRecyclerView.setBackgroundColor(MyThemeStore.primaryColor(this));
    }

    /**
     * The skin or surface was stored anew: this screen, the drawer, the shown screen (made again)
     * and the mini player take it.
     */
    @Override
    public void onThemeChanged() {
        initialTheme();
        // Redraws the drawer rows in the new colours.
        navigationDrawerAdapter.notifyDataSetChanged();
        miniBoxFragment.onThemeChanged();
        MainFragment shown = currentMainFragment();
        if (shown != null) {
            // Detaching and attaching rebuilds the shown screen's view with the new theme;
            // commitNow does it before this method returns.
            getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commitNow();
        }
    }

    private void initialNavigationDrawer() {
        navigationDrawerAdapter = new NavigationDrawerAdapter(new NavigationDrawerPresenter(this), this);
        navigationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationRecyclerView.setAdapter(navigationDrawerAdapter);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Tells the adapter each time the drawer has opened.
                navigationDrawerAdapter.onDrawerOpen(true);
            }
        });
    }

    private void initialMultiSelect() {
        // Both theme variants get the same menu and handler, so either can be the one shown.
        for (Toolbar toolbar : new Toolbar[]{toolbarMultiSelectDark, toolbarMultiSelectLight}) {
            toolbar.inflateMenu(R.menu.menu_multi_select);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return mutilSelectAction(item.getItemId());
                }
            });
        }
        for (final AppCompatCheckBox checkBox : new AppCompatCheckBox[]{selectedAllCheckBoxDark, selectedAllCheckBoxLight}) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when the click arrives, so its new state is
                    // passed to the shown screen.
                    MainFragment fragment = currentMainFragment();
                    if (fragment != null) {
                        fragment.setCheckAll(checkBox.isChecked());
                    }
                }
            });
        }
    }

    /**
     * The mini player, and the player panel's controls and visualizer screen.
     */
    private void initialMediaPlayer() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager has restored the mini player; a new one is added
        // only when none exists, committed at once so the field and the manager agree.
        miniBoxFragment = (MediaPlayerMiniBoxFragment) fm.findFragmentById(R.id.media_player_box);
        if (miniBoxFragment == null) {
            miniBoxFragment = new MediaPlayerMiniBoxFragment();
            fm.beginTransaction().replace(R.id.media_player_box, miniBoxFragment).commitNow();
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerButtonClick(v);
            }
        };
        favoriteButton.init(this);
        // One listener serves all these buttons; onPlayerButtonClick tells them apart by id.
        for (View button : new View[]{mediaButtonToggle, mediaButtonNext, mediaButtonBack, modeShuffle,
                modeRepeat, queueButton, favoriteButton, audioEffectButton, exitVisualScreenButton,
                choseVisualizerButton, screenOnButton, sensorButton, lockFullScreenButton, mediaMenu}) {
            button.setOnClickListener(listener);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the label here; otherwise updateProgress writes it.
                if (fromUser) {
                    songCurentTime.setText(StringUtils.getReadableDurationString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                // The service seeks once, on release, to where the thumb stopped.
                MusicPlayerRemote.seekTo(seekBar.getProgress());
            }
        });
        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // Expanded resumes the visualizer and shows its menu with the auto-hide timer;
                // collapsed pauses it and cancels the timer. Other states, such as dragging,
                // change nothing.
                if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    VisualizerData.resume();
                    showVisualizerMenu(true);
                } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    VisualizerData.pause();
                    AutoDimView.stopAutoDimView(autoDimHandler);
                }
            }
        });
        // A touch on the visualizer screen brings its menu back.
        visualizerScreenLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showVisualizerMenu(true);
                }
                // Returning true consumes every touch, so none reach the views under the
                // visualizer screen.
                return true;
            }
        });
        // The pin state lives in the shared AutoDimView.isPin and is read back from preferences at
        // start.
        AutoDimView.isPin = AppPreferents.getInstance(this).getBoolean(AppPreferents.PIN_MENU, false);
        updateVisualizerButtons();
        // The shuffle and repeat buttons show the modes as they stand now.
        updatePlayingMode();
    }

    public void expandPlayerPanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    private void onPlayerButtonClick(View v) {
        AppPreferents preferents = AppPreferents.getInstance(this);
        int id = v.getId();
        if (id == R.id.media_button_toggle) {
            // The spinner stays until the song starts, unless toggle answers at once.
            if (!MusicPlayerRemote.toggle()) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.media_button_next) {
            MusicPlayerRemote.playNextSong();
        } else if (id == R.id.media_button_back) {
            MusicPlayerRemote.playPreviousSong();
        } else if (id == R.id.modeShuffle) {
            // The mode buttons are redrawn from AudioManager after each change.
            MusicPlayerRemote.changeShuffleMode();
            updatePlayingMode();
        } else if (id == R.id.modeRepeat) {
            MusicPlayerRemote.changeRepeatMode();
            updatePlayingMode();
        } else if (id == R.id.btn_songs_queue) {
            showSongQueuesDialog();
        } else if (id == R.id.favoriteButton) {
            OfflineSong song = AudioManager.getInstance().getCurrentSong();
            if (song != null) {
                // Flips the song's membership in the favourites playlist.
                if (SystemPlaylistUtils.isFavorite(this, song.getId())) {
                    SystemPlaylistUtils.removeFromFavorite(this, song.getId());
                } else {
                    SystemPlaylistUtils.addToFavorite(this, song.getId());
                }
                // The favourites playlist may be new; the Favourites tab reloads on the event.
                LocalMusicProvider.getInstance().reScanPlaylist();
                EventBus.getDefault().post(new PlaylistChangeEvent());
            }
            // Runs even without a current song, leaving the heart empty.
            updateFavorite();
        } else if (id == R.id.media_button_equalizer_settings) {
            // The panel is collapsed so the audio effects screen opened next can be seen.
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            loadAESettingView();
        } else if (id == R.id.media_button_exit) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (id == R.id.btn_media_visualization) {
            showVisualizerPresets();
        } else if (id == R.id.btn_media_screen_on) {
            // Kept only in memory; updateVisualizerButtons applies it to the window.
            keepScreenOn = !keepScreenOn;
            updateVisualizerButtons();
        } else if (id == R.id.btn_media_sensor) {
            // Flips the stored sensor flag; the sensor button's brightness then shows the new
            // value.
            preferents.setBoolean(AppPreferents.KEY_SENSOR, !preferents.getBoolean(AppPreferents.KEY_SENSOR, false));
            updateVisualizerButtons();
        } else if (id == R.id.btn_media_lock) {
            // The pending hide is dropped before pinning, while AutoDimView still acts on it.
            AutoDimView.stopAutoDimView(autoDimHandler);
            AutoDimView.isPin = !AutoDimView.isPin;
            // The new pin state is saved so the next start restores it.
            preferents.setBoolean(AppPreferents.PIN_MENU, AutoDimView.isPin);
            updateVisualizerButtons();
            // The menu is shown again, starting a fresh auto-hide timer.
            showVisualizerMenu(true);
        } else if (id == R.id.btn_media_menu) {
            showVisualizerMenu(false);
        }
    }

    /**
     * A lit button is on; a dim one is off.
     */
    private void updateVisualizerButtons() {
        AppPreferents preferents = AppPreferents.getInstance(this);
        if (keepScreenOn) {
            // Keeping the screen on is tied to this activity's window, so it lasts only as long as
            // that window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Full alpha means on, 0.4 means off.
        screenOnButton.setAlpha(keepScreenOn ? 1f : 0.4f);
        sensorButton.setAlpha(preferents.getBoolean(AppPreferents.KEY_SENSOR, false) ? 1f : 0.4f);
        lockFullScreenButton.setAlpha(AutoDimView.isPin ? 1f : 0.4f);
    }

    /**
     * Shows or hides the visualizer screen's menu; shown, it hides itself again after a while
     * unless it is pinned.
     */
    private void showVisualizerMenu(boolean show) {
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mediaHeaderLayout.setVisibility(visibility);
        mediaControlLayout.setVisibility(visibility);
        if (show) {
            // Each show starts the auto-hide timer anew.
            AutoDimView.startAutoDim(autoDimHandler);
        }
    }

    private void showVisualizerPresets() {
        final List<VisualizerTheme> themes = MyVisualizationPresetManager.getInstance().getVisualizerThemeList();
        // Names are built in list order, so the dialog's index picks the same entry from themes.
        String[] names = new String[themes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = themes.get(i).getName();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.visualizer)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A new presenter applies the picked preset on each choice.
                        new VisualizerPresetPresenter(MainActivity.this).onClick(themes.get(which).toVisualizationPreset());
                    }
                })
                .show();
    }

    private void updatePlayingMode() {
        AudioManager audioManager = AudioManager.getInstance();
        // Shuffle is shown at full alpha when on and 0.4 when off.
        modeShuffle.setAlpha(audioManager.isShuffle() ? 1f : 0.4f);
        // REPEAT_ONE and NORMAL get their own icons; any other mode shows the repeat-all icon.
        switch (audioManager.getRepeatMode()) {
            case AudioManager.RepeatMode.REPEAT_ONE:
                modeRepeat.setImageResource(R.drawable.button_repeat_one);
                break;
            case AudioManager.RepeatMode.NORMAL:
                modeRepeat.setImageResource(R.drawable.new_button_normal);
                break;
            default:
                modeRepeat.setImageResource(R.drawable.button_repeat_all);
                break;
        }
    }

    private void updateProgress() {
        int position = MusicPlayerRemote.getSongProgressMillis();
        int duration = MusicPlayerRemote.getSongDurationMillis();
        // The mini player gets every update, even while the user drags the seek bar.
        miniBoxFragment.progressChange(position, duration);
        if (!isSeeking) {
            // The maximum is set before the position so the position is not clipped by the
            // previous song's length: going from a 180000 ms song to 200000 ms into a 240000 ms
            // one, setting the progress first would clip it to 180000.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            songCurentTime.setText(StringUtils.getReadableDurationString(position));
        }
        // The total time is written even during a drag, as it does not depend on the thumb.
        songTotalTime.setText(StringUtils.getReadableDurationString(duration));
    }

    /**
     * The service has restored the last queue: the players show its current song.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongSeted(SongSetedEvent event) {
        miniBoxFragment.updateCurrentSong();
        showCurrentSong();
        // The play and pause icons follow whether the service is playing right now.
        onSongStateChange(MusicPlayerRemote.isPlaying());
    }

    private void showCurrentSong() {
        OfflineSong song = AudioManager.getInstance().getCurrentSong();
        // With no current song the old title and artist stay.
        if (song != null) {
            songTitle.setText(song.getTitle());
            songArtist.setText(song.getArtist());
        }
        updateFavorite();
    }

    @Override
    public void onSongStarted() {
        miniBoxFragment.onSongStarted();
        // A start or an error ends the wait for the song; onSongChange showed the spinner.
        progressBar.setVisibility(View.GONE);
        mediaButtonToggle.setImageResource(R.drawable.button_pause_48dp);
    }

    @Override
    public void onSongError() {
        miniBoxFragment.onSongError();
        progressBar.setVisibility(View.GONE);
        mediaButtonToggle.setImageResource(R.drawable.button_play_48dp);
    }

    @Override
    public void onSongStateChange(boolean isPlaying) {
        miniBoxFragment.onSongStateChange(isPlaying);
        mediaButtonToggle.setImageResource(isPlaying ? R.drawable.button_pause_48dp : R.drawable.button_play_48dp);
    }

    @Override
    public void onSongChange() {
        OfflineSong song = AudioManager.getInstance().getCurrentSong();
        if (song != null) {
            miniBoxFragment.onSongChange(song);
        }
        // The spinner stays until onSongStarted or onSongError.
        progressBar.setVisibility(View.VISIBLE);
        showCurrentSong();
    }

    /**
     * Shows the heart filled when the current song is among the favourites.
     */
    public void updateFavorite() {
        OfflineSong song = AudioManager.getInstance().getCurrentSong();
        // The heart is empty when there is no current song.
        favoriteButton.setChecked(song != null && SystemPlaylistUtils.isFavorite(this, song.getId()));
    }

    public void showSongQueuesDialog() {
        // The queue opens as an activity of its own.
        startActivity(new Intent(this, SongQueueActivity.class));
    }

    // ---- Screens ----

    private MainFragment currentMainFragment() {
        // Whatever fragment the container shows, cast to MainFragment; null when there is none.
        return (MainFragment) getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Replaces the main screen, dropping any detail screen over it, with the "transitionOpen"
     * animation, and marks its drawer row.
     */
    private void loadMainFragment(MainFragment fragment, int navigationPosition) {
        // Set first so the drawer marks the new row.
        currenNavigationPosition = navigationPosition;
        FragmentManager fm = getSupportFragmentManager();
        // Pops every back-stack entry at once, so all detail screens are gone before the main
        // screen is replaced.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fm.beginTransaction();
        // The stored "transitionOpen" value, FADE when unset, picks the animation pair.
        int[] animations = openAnimations(AppPreferents.getInstance(this).getInt(AppPreferents.KEY_TRANSITION_OPEN, Constants.OpenPageTransformer.FADE));
        // No custom animations when the value is unknown.
        if (animations != null) {
            transaction.setCustomAnimations(animations[0], animations[1]);
        }
        // commit is asynchronous: the new screen appears after this method returns.
        transaction.replace(R.id.main_container, fragment).commit();
        closeNavigationDrawer();
    }

    /**
     * The enter and exit animations of an Constants.OpenPageTransformer value; null for none.
     */
    private static int[] openAnimations(int transformer) {
        // Example: FADE gives activity_fade_in_500 for the entering screen and
        // activity_fade_out_300 for the leaving one; an unknown value gives null.
        switch (transformer) {
            case Constants.OpenPageTransformer.ZOOM_IN:
                return new int[]{R.anim.unzoom_in_400_offset_100, R.anim.activity_fade_out};
            case Constants.OpenPageTransformer.FLIP_HORIZONTAL:
                return new int[]{R.anim.flip_horizontal_in, R.anim.flip_horizontal_out};
            case Constants.OpenPageTransformer.FLIP_VERTICAL:
                return new int[]{R.anim.flip_vertical_in, R.anim.flip_vertical_out};
            case Constants.OpenPageTransformer.DISAPPEAR_BOTTOM_RIGHT:
                return new int[]{R.anim.activity_fade_in, R.anim.disappear_bottom_right_out};
            case Constants.OpenPageTransformer.DISAPPEAR_TOP_LEFT:
                return new int[]{R.anim.activity_fade_in, R.anim.disappear_top_left_out};
            case Constants.OpenPageTransformer.APPEAR_BOTTOM_RIGHT:
                return new int[]{R.anim.disappear_bottom_right_in, R.anim.activity_fade_out};
            case Constants.OpenPageTransformer.APPEAR_TOP_LEFT:
                return new int[]{R.anim.disappear_top_left_in, R.anim.activity_fade_out};
            case Constants.OpenPageTransformer.SLIDE_FROM_RIGHT:
                return new int[]{R.anim.activity_slide_in_from_right_300, R.anim.slide_out_to_left_30percent_220};
            case Constants.OpenPageTransformer.FADE:
                return new int[]{R.anim.activity_fade_in_500, R.anim.activity_fade_out_300};
            default:
                return null;
        }
    }

    /**
     * Each load method passes the drawer position that loadMainFragment stores in
     * currenNavigationPosition.
     */
    @Override
    public void loadOfflineView() {
        loadMainFragment(new OfflineFragment(), NavigationDrawerPresenter.LIBRARY);
    }

    public void loadPlaylistView() {
        loadMainFragment(new PlaylistFragment(), NavigationDrawerPresenter.PLAYLIST);
    }

    @Override
    public void loadFolderView() {
        loadMainFragment(new FolderFragment(), NavigationDrawerPresenter.FOLDER);
    }

    @Override
    public void loadThemesView() {
        loadMainFragment(new ThemesFragment(), NavigationDrawerPresenter.THEMES);
    }

    @Override
    public void loadAESettingView() {
        loadMainFragment(new AudioEffectFragment(), NavigationDrawerPresenter.AESETTINGS);
    }

    @Override
    public void loadSettingView() {
        loadMainFragment(new SettingsFragment(), NavigationDrawerPresenter.SETTINGS);
    }

    /**
     * A dialog with the app's name and version; the screen stays as it is.
     */
    @Override
    public void loadAboutView() {
        // Stays empty if the package lookup fails, so the dialog then shows no version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // about_message is formatted with the app name and the version.
        new AlertDialog.Builder(this)
                .setTitle(R.string.navigation_9)
                .setMessage(getString(R.string.about_message, getString(R.string.app_name), version))
                .setPositiveButton(R.string.ok, null)
                .show();
        // The drawer closes but the shown screen does not change.
        closeNavigationDrawer();
    }

    /**
     * Shows a detail screen (an album's or a playlist's songs) over the main screen; back returns.
     */
    public void switchToFragment(Fragment fragment, AppCompatImageView sharedView, String transitionName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The shared-element transition is used only when both the view and its name are given.
        if (sharedView != null && transitionName != null) {
            transaction.addSharedElement(sharedView, transitionName);
        }
        MainFragment main = currentMainFragment();
        if (main != null) {
            // The main screen is hidden, not removed, so it keeps its state and shows again when
            // the entry is popped.
            transaction.hide(main);
        }
        // Back pops this entry, removing the detail screen and unhiding the main one.
        transaction.add(R.id.main_container, fragment).addToBackStack(null).commit();
    }

    public void backMainFragment() {
        // The pop runs immediately, so showTitle below sees the back stack without this entry:
        // with one detail screen it is empty and the main title and state are shown; with two, the
        // state is only kept.
        getSupportFragmentManager().popBackStackImmediate();
        // Nothing is restored while no main screen has handed over its toolbar.
        if (mainToolbar != null) {
            setToolbar(mainToolbar);
            if (mainSecondState) {
                loadSecondFragmentState(mainTitle);
            } else {
                showTitle(mainTitle, false);
            }
        }
    }

    // ---- Toolbar ----

    /**
     * A main screen hands over its toolbar: it becomes the action bar, with the drawer button.
     */
    public void connectMainFragment(Toolbar toolbar, int titleId) {
        // Kept so backMainFragment can give the action bar back to this toolbar.
        mainToolbar = toolbar;
        setToolbar(toolbar);
        // A newly connected main screen starts in its first state, with the drawer button.
        loadFirstFragmentState(titleId);
    }

    public void disConnectMainFragment() {
        // The screen that replaces the removed one may have handed over its toolbar already.
        MainFragment shown = currentMainFragment();
        // If the shown screen's view already holds mainToolbar, the new screen connected before
        // the old one left; clearing now would drop its toolbar and search item.
        if (mainToolbar != null && shown != null && shown.getView() != null
                && shown.getView().findViewById(mainToolbar.getId()) == mainToolbar) {
            return;
        }
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
            drawerToggle = null;
        }
        // Both refer to the toolbar that is going away.
        mainToolbar = null;
        searchItem = null;
    }

    /**
     * A detail screen hands over its toolbar: it becomes the action bar, with a back button.
     */
    public void connectMainSongFragment(Toolbar toolbar, String title) {
        setToolbar(toolbar);
        // The title is set directly, not through showTitle, so mainTitle keeps the main screen's
        // title.
        getSupportActionBar().setTitle(title);
        setBackButtonlistener();
    }

    private void setToolbar(Toolbar toolbar) {
        // The toggle is rebuilt for the new toolbar; the old one is removed first so both do not
        // react to the drawer.
        setSupportActionBar(toolbar);
        if (drawerToggle != null) {
            drawerLayout.removeDrawerListener(drawerToggle);
        }
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState draws the drawer button for the drawer's current open or closed state.
        drawerToggle.syncState();
        // The menu is rebuilt so onCreateOptionsMenu decides about search for the new screen.
        invalidateOptionsMenu();
    }

    public void loadFirstFragmentState(int titleId) {
        showTitle(getString(titleId), false);
    }

    public void loadSecondFragmentState(String title) {
        showTitle(title, true);
    }

    /**
     * The first state of a main screen shows the drawer button, the second a back button. While a
     * detail screen is shown, the state is only kept for when it closes.
     */
    private void showTitle(String title, boolean secondState) {
        // Example: a main screen calling loadSecondFragmentState while a detail screen is open has
        // its title and state saved but not shown.
        boolean detailShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (!detailShown) {
            mainTitle = title;
            mainSecondState = secondState;
        }
        // There is also nothing to show before any toolbar has become the action bar.
        if (detailShown || getSupportActionBar() == null) {
            return;
        }
        getSupportActionBar().setTitle(title);
        if (secondState) {
            setBackButtonlistener();
        } else {
            setNavigationButtonlistener();
        }
    }

    @Override
    public void setNavigationButtonlistener() {
        if (drawerToggle != null) {
            // Does nothing before any toolbar is handed over.
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    @Override
    public void setBackButtonlistener() {
        if (drawerToggle != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            // With the drawer indicator off, the toggle sends navigation clicks to the listener
            // set here, which goes back.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * The Library screen's toolbar gets the search action, which searches the library.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        searchItem = null;
        final MainFragment fragment = currentMainFragment();
        // Only the Library screen with no detail screen over it gets search.
        if (!(fragment instanceof OfflineFragment) || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_main, menu);
        searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((OfflineFragment) fragment).searchSong(query);
                ViewUtils.hideSoftKeyboard(MainActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView's default handling; only a
                // submitted query searches.
                return false;
            }
        });
        ((OfflineFragment) fragment).refillQuerySearch();
        // Returning true shows the menu; the screen has just been asked to put its last query back
        // through setQuerySearch.
        return true;
    }

    /**
     * Puts the last search back into the search view.
     */
    @Override
    public void setQuerySearch() {
        // Does nothing unless the menu was built with the search action.
        if (searchItem != null) {
            // The stored query is put back without submitting it, so no new search starts.
            searchItem.expandActionView();
            ((SearchView) searchItem.getActionView()).setQuery(StaticVariables.offlineSearchKey, false);
        }
    }

    public void collapseSearchView() {
        if (searchItem != null) {
            searchItem.collapseActionView();
        }
    }

    /**
     * Suggestions are ignored.
     */
    @Override
    public void setSuggestion(List<String> suggestionsList) {
    }

    // ---- Drawer ----

    @Override
    public void closeNavigationDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void showNavigationDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onRedirectLoaded() {
        // The drawer rows are redrawn once the promotions arrive.
        navigationDrawerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRedirectDialog() {
        // When the dialog is not shown, the activity finishes at once.
        if (!RedirectDialogApp.show(this)) {
            finish();
        }
    }

    // ---- Multi-select ----

    @Override
    public void setMultiSelectedQuantity(int checkedQuantity) {
        // Reporting only a count also clears the check-all boxes.
        setMultiSelectedQuantity(checkedQuantity, false);
    }

    /**
     * A list in multi-select mode reports how many of its songs are selected.
     */
    @Override
    public void setMultiSelectedQuantity(int checkedQuantity, boolean isCheckAll) {
        // The first report turns the multi-select bar on; later ones only update the text.
        if (multiSelectLayout.getVisibility() != View.VISIBLE) {
            toolbarMultiMode();
        }
        // Example: 3 selected songs give R.string.selected_count formatted with 3 on both bars.
        String text = getString(R.string.selected_count, checkedQuantity);
        selectedNumberTextDark.setText(text);
        selectedNumberTextLight.setText(text);
        setCheckAll(isCheckAll);
    }

    @Override
    public void setCheckAll(boolean checkAll) {
        selectedAllCheckBoxDark.setChecked(checkAll);
        selectedAllCheckBoxLight.setChecked(checkAll);
    }

    @Override
    public void toolbarMultiMode() {
        boolean dark = MyThemeStore.isDark(this);
        toolbarMultiSelectDark.setVisibility(dark ? View.VISIBLE : View.GONE);
        toolbarMultiSelectLight.setVisibility(dark ? View.GONE : View.VISIBLE);
        toolbarMultiSelectDark.setBackgroundColor(MyThemeStore.primaryColor(this));
        toolbarMultiSelectLight.setBackgroundColor(MyThemeStore.primaryColor(this));
        // The coloured status strip shows only with the multi-select bar; toolbarNormalMode hides
        // it again.
        statusbarMain.setVisibility(View.VISIBLE);
        multiSelectLayout.setVisibility(View.VISIBLE);
        MainFragment fragment = currentMainFragment();
        if (fragment != null) {
            // The screen switches its own list into multi-select mode.
            fragment.toolbarMultiMode();
        }
    }

    @Override
    public void toolbarNormalMode() {
        statusbarMain.setVisibility(View.GONE);
        multiSelectLayout.setVisibility(View.GONE);
        // Leaving the mode unchecks both check-all boxes.
        setCheckAll(false);
        MainFragment fragment = currentMainFragment();
        if (fragment != null) {
            fragment.toolbarNormalMode();
        }
    }

    @Override
    public boolean mutilSelectAction(int actionId) {
        MainFragment fragment = currentMainFragment();
        // False when no screen is shown, leaving the menu click unhandled.
        return fragment != null && fragment.mutilSelectAction(actionId);
    }

    // ---- Back ----

    @Override
    public void onBackPressed() {
        // Back is handled in order: open drawer, expanded player panel, the shown screen, then
        // leaving. Example: with the drawer closed and the panel expanded, back only collapses the
        // panel.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeNavigationDrawer();
        } else if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (currentMainFragment() != null) {
            // The screen decides what back does; onClickExit is reached here only when the
            // container is empty.
            currentMainFragment().onBackPress();
        } else {
            onClickExit();
        }
    }

    /**
     * Back at the top of a screen leaves the app, through the cross-promotion dialog once the
     * promotions are loaded.
     */
    public void onClickExit() {
        // Before the promotions have loaded there is no dialog to show, so the activity just
        // finishes.
        if (BlackHoleUtils.isLoaded) {
            BlackHoleUtils.getRedirects(this, this);
        } else {
            finish();
        }
    }
}

/*
 * Maps navigation drawer clicks to screens of the main activity and handles the share and rate
 * actions. A click on the entry that is already current only closes the drawer; any other position
 * loads a view or fires an intent, and the drawer adapter is then told to redraw. share and rate
 * are static, so any activity can call them.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.NavigationDrawerAdapter;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class NavigationDrawerPresenter {
    /**
     * Drawer positions as the adapter reports them; they start at 3, so positions 0 to 2 match no
     * case and only refresh the adapter.
     */
    public static final int LIBRARY = 3;
    public static final int PLAYLIST = 4;
    public static final int FOLDER = 5;
    public static final int THEMES = 6;
    public static final int AESETTINGS = 7;
    public static final int SHARE = 8;
    public static final int RATE = 9;
    public static final int SETTINGS = 10;
    public static final int ABOUT = 11;
    private MainActivity activity;

    public NavigationDrawerPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public void onNavigationDrawerItemClick(int position, NavigationDrawerAdapter navigationDrawerAdapter) {
        // currenNavigationPosition is a static field of MainActivity; comparing with it keeps a
        // re-tap from reloading the same screen, and the early return also skips the adapter
        // refresh.
        if (MainActivity.currenNavigationPosition == position) {
            activity.closeNavigationDrawer();
            return;
        }
        switch (position) {
            case SETTINGS:
                activity.loadSettingView();
                break;
            case LIBRARY:
                activity.loadOfflineView();
                break;
            case FOLDER:
                activity.loadFolderView();
                break;
            case PLAYLIST:
                activity.loadPlaylistView();
                break;
            case THEMES:
                activity.loadThemesView();
                break;
            case AESETTINGS:
                activity.loadAESettingView();
                break;
            case SHARE:
                share(activity);
                break;
            case RATE:
                rate(activity);
                break;
            case ABOUT:
                activity.loadAboutView();
                break;
        }
        // Runs for every position that gets past the check above, share and rate included, so the
        // drawer list redraws with the current state.
        navigationDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * Logs an analytics event, then builds a plain-text send intent carrying a store link made
     * from this app's package name and shows it in a chooser.
     */
    public static void share(Activity activity) {
        Answers.getInstance().logCustom(new CustomEvent("share app"));
        final String shareUrl = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, "Best Music Audio 2018 HD Music Player");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, " HD Music Player");
        shareIntent.putExtra(Intent.EXTRA_TEXT, " HD Music Player - The Best 3d Visualizer Music for Android: \n" + shareUrl);
        activity.startActivity(Intent.createChooser(shareIntent, "Share HD Music Player 3D"));
    }

    public void notifyDataSetChanged(NavigationDrawerAdapter navigationDrawerAdapter) {
        navigationDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the store page through the market scheme; the flags keep it out of history and open it
     * as a separate document task. If no installed app handles that scheme,
     * ActivityNotFoundException falls back to the web page for the same package.
     */
    public static void rate(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        intent.addFlags(flags);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}

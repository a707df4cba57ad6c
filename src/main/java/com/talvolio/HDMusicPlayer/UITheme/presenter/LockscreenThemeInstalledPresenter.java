/*
 * Shows the lock screen themes that are installed and opens the theme pager when one is tapped.
 * loadData reads the shared list from LockScreenManager and pushes it to the view set by attach;
 * resume calls loadData again. onClick stores the index and list in LockscreenThemeOnlineData,
 * then shows an interstitial ad first whenever one is loaded.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;
import android.content.Intent;

import com.talvolio.HDMusicPlayer.IView;
import com.talvolio.HDMusicPlayer.Presenter;
import com.talvolio.HDMusicPlayer.UITheme.activity.LockscreenThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.UITheme.view.ILockscreenThemeInstalledView;
import com.talvolio.HDMusicPlayer.admobadapter.AdMobManager.AdManager;
import com.talvolio.HDMusicPlayer.data.LockscreenThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.util.List;

public class LockscreenThemeInstalledPresenter implements Presenter {
    private ILockscreenThemeInstalledView lockscreenThemeInstalledView;

    /**
     * Requires attach to have run, since the view field is used without a null check.
     */
    public void loadData() {
        List<LockscreenTheme> list = LockScreenManager.getInstance().getInstalledLockScreenThemes();
        lockscreenThemeInstalledView.setThemes(list);
    }

    public void onClick(final Context context, List<LockscreenTheme> list, int index) {
        LockscreenThemeOnlineData.index = index;
        LockscreenThemeOnlineData.setLockscreenInstalledThemes(list);
        // Unlike the other presenters, there is no random draw: a loaded ad is always shown before
        // the pager opens.
        if (AdManager.isInterstitialAdLoaded()) {
            AdManager.setInterstitialAdListener(new InterstitialAdListener(context));
            AdManager.showInterstitial();
        } else {
            if (AdManager.isLastFailed()) {
                AdManager.loadInterstitial();
            }
            context.startActivity(new Intent(context, LockscreenThemeListPagerActivity.class));
        }
    }

    @Override
    public void attach(IView view) {
        lockscreenThemeInstalledView = (ILockscreenThemeInstalledView) view;
    }

    @Override
    public void detach() {
        lockscreenThemeInstalledView = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        loadData();
    }

    /**
     * Holds the Context only until the ad finishes.
     */
    public static class InterstitialAdListener implements AdManager.InterstitialAdListener {
        Context context;

        public InterstitialAdListener(Context context) {
            this.context = context;
        }

        @Override
        public void onLoaded() {

        }

        @Override
        public void onFailed() {
            // Dropping the context on failure means the pager is not opened through this listener.
            context = null;
        }

        @Override
        public void onClosed() {
            // context is cleared after the first start, so a repeated onClosed does not open the
            // pager a second time.
            if(context != null) {
                Intent intent = new Intent(context, LockscreenThemeListPagerActivity.class);
                context.startActivity(intent);
                context = null;
            }
        }
    }
}

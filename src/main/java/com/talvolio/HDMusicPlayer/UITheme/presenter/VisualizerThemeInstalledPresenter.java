/*
 * Shows the installed visualizer themes and opens their pager when one is tapped. loadData pushes
 * the manager's theme list to the view. onClick reloads the installed themes into
 * VisualizerThemeOnlineData and sets the index there, then opens the pager, after an interstitial
 * ad whenever one is loaded.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;
import android.content.Intent;

import com.talvolio.HDMusicPlayer.UITheme.activity.VisualizerThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.view.IVisualizerThemeInstalledView;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.admobadapter.AdMobManager.AdManager;
import com.talvolio.HDMusicPlayer.data.VisualizerThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

public class VisualizerThemeInstalledPresenter extends VisualizerThemeOnclickPresenter {
    private IVisualizerThemeInstalledView visualizerThemeView;
    private Context context;

    public VisualizerThemeInstalledPresenter(IVisualizerThemeInstalledView visualizerThemeView, Context context) {
        this.visualizerThemeView = visualizerThemeView;
        this.context = context;
    }

    /**
     * Uses the view passed to the constructor; there is no attach or detach step.
     */
    public void loadData() {
        List<VisualizerTheme> list = MyVisualizationPresetManager.getInstance().getVisualizerThemeList();
        visualizerThemeView.setThemes(list);
    }

    @Override
    public void onClick(List<VisualizerTheme> list, int index) {
        // The list argument is ignored; the pager's data is reloaded from the installed themes
        // instead.
        VisualizerThemeOnlineData.loadVisualizerInstalledThemes();
        VisualizerThemeOnlineData.index = index;
        final Intent intent = new Intent(context, VisualizerThemeListPagerActivity.class);
        // A loaded ad is always shown, with no random draw, and the pager starts when the ad
        // closes.
        if (AdManager.isInterstitialAdLoaded()) {
            AdManager.setInterstitialAdListener(new AdManager.InterstitialAdListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onClosed() {
                    context.startActivity(intent);
                }
            });
            AdManager.showInterstitial();
        } else {
            // With no ad loaded, a new load is requested only when the last one failed.
            if (AdManager.isLastFailed()) {
                AdManager.loadInterstitial();
            }
            context.startActivity(intent);
        }
    }
}

/*
 * Handles taps on main app themes. The index overload stores the chosen index in MainThemeData and
 * opens the theme pager; when an interstitial ad is loaded, it first shows that ad about 60% of
 * the time. The SkinSelectActivity overload applies a theme: it writes all of the theme's colors
 * and flags to MyThemeStore, commits them, saves the theme id under "mainTheme", shows a toast and
 * asks the activity to refresh its image.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UITheme.activity.MainThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.admobadapter.AdMobManager.AdManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;

public class MainThemeOnclickPresenter implements BlackHoleStudioApiConstants {
    public void onClick(final Context context, int index) {
        MainThemeData.index = index;
        final Intent intent = new Intent(context, MainThemeListPagerActivity.class);
        if (AdManager.isInterstitialAdLoaded()) {
            // r lies in [0, 1): r = 0.3 shows the ad and opens the pager in onClosed, while r =
            // 0.9 opens it at once.
            double r = Math.random();
            if (r <= 0.6) {
                AdManager.setInterstitialAdListener(new AdManager.InterstitialAdListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onClosed() {
                        // Uses the context captured by onClick; nothing here checks whether it is
                        // still valid when the ad closes.
                        context.startActivity(intent);
                    }
                });
                AdManager.showInterstitial();
            } else {
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } else {
            if (AdManager.isLastFailed()) {
                AdManager.loadInterstitial();
            }
            context.startActivity(intent);
        }
    }

    public void onClick(SkinSelectActivity activity, MainTheme mainTheme) {
        // The theme is committed before the toast and imageChange, so the activity reads the new
        // values when it refreshes.
        installTheme(mainTheme, activity);
        Toast.makeText(activity, "Theme: " + mainTheme.getName() + " applied", Toast.LENGTH_SHORT).show();
        activity.imageChange();
    }

    private void installTheme(MainTheme mainTheme, Context context) {
        // All setters go to one editor and nothing is saved until commit.
        MyThemeStore store = MyThemeStore.editTheme(context);
        store.primaryColor(mainTheme.getPrimaryColor());
        store.accentColor(mainTheme.getAccentColor());
        store.textColorPrimary(mainTheme.getTextNormalColor());
        store.headerTextColor(mainTheme.getHeaderTextColor());
        store.textColorSecondary(mainTheme.getTextSecondaryColor());
        store.itemBackgroundNormalColor(mainTheme.getItemNormalColor());
        store.itemBackgroundOddColor(mainTheme.getItemOddColor());
        store.itemBackgroundSelectedColor(mainTheme.getItemSelectedColor());
        store.listBackgroundColor(mainTheme.getListBackground());
        store.setBackgroundDrawableId(mainTheme.getBackgroundId());
        store.setIsUseSurface(mainTheme.isUseSurface());
        store.setIsDark(mainTheme.isDark());
        store.commit();
        // The theme id is saved separately from the colors, after the store has been committed.
        AppPreferents.getInstance(context).setInt("mainTheme", mainTheme.getId());
    }
}

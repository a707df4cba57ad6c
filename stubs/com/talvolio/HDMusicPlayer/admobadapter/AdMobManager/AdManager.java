package com.talvolio.HDMusicPlayer.admobadapter.AdMobManager;

/**
 * STAND-IN for the app's interstitial-ad manager: no ad service is rebuilt here, so no ad is ever
 * loaded and every load fails, which sends the callers down their no-ad path.
 */
public class AdManager {
    public interface InterstitialAdListener {
        void onLoaded();

        void onFailed();

        void onClosed();
    }

    public static boolean isInterstitialAdLoaded() {
        return false;
    }

    public static void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    public static void showInterstitial() {
    }

    public static boolean isLastFailed() {
        return true;
    }

    public static void loadInterstitial() {
    }
}

package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens an app's store page and tells whether an app is installed.
 */
public class PlayStoreUtils {

    /**
     * Opens the store page of the package, in the store app or else in a browser.
     */
    public static void rate(Activity activity, String myPackage) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackage)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + myPackage)));
        }
    }

    public static boolean isPackageInstalled(String myPackage, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(myPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The runtime permissions the app needs: the storage, where the music is (read, and written by
 * deletes, the ringtone and theme downloads), and recording audio, which the visualizer needs.
 */
public class PermissionRequestUtils {
    private static final int REQUEST_CODE = 1;
    private static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean havePermissions(Context context) {
        return haveStoragePermission(context) && haveRecordAudioPermission(context);
    }

    public static boolean haveStoragePermission(Context context) {
        return isGranted(context, STORAGE_PERMISSION);
    }

    public static boolean haveRecordAudioPermission(Context context) {
        return isGranted(context, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks for the permissions not granted yet; the answer comes to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{STORAGE_PERMISSION, Manifest.permission.RECORD_AUDIO}) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}

/*
 * A started service turns each start request that carries a lock-screen theme into its own
 * DownloadTask on the shared thread pool, so several themes can download at once. First, on the
 * main thread, the task posts a foreground notification keyed by the theme id and reports the
 * download to the server. Then, on a worker thread, it streams every listed file from the theme
 * URL into the local theme folder. Finally, back on the main thread, it registers the theme or
 * reports the error. All tasks share the notification manager field, which onPreExecute sets, so
 * no other method may use it before then.
 */
package com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.even.ThemeDownloadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleAPI;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.data.LockscreenThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.DownloadFile;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads the files of a lock-screen theme (extra ConstantsVariable.LOCK_SCREEN_THEME) from the
 * theme server into its folder under IMUSIC3D_LOCK_SCREEN_LOCAL_URL, config.json among them, then
 * records it with LockScreenManager.addLockScreen. Made like DownloadFilesSevice; progress goes to
 * the notification and LockscreenThemeOnlineData.downloadListener, on the main thread.
 */
public class DownloadLockFilesSevice extends Service {
    private NotificationManager nm;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through start
        // requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent or a missing theme extra starts nothing. START_NOT_STICKY keeps the system
        // from recreating the service after it is killed, so an interrupted download is not
        // resumed.
        if (intent == null) return START_NOT_STICKY;
        LockscreenTheme lockTheme = (LockscreenTheme) intent.getSerializableExtra(ConstantsVariable.LOCK_SCREEN_THEME);
        if (lockTheme == null) return START_NOT_STICKY;
        // THREAD_POOL_EXECUTOR, rather than plain execute, lets tasks for different themes run
        // side by side instead of one after another.
        new DownloadTask(lockTheme).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return START_NOT_STICKY;
    }

    /**
     * Fetches each file of the theme in turn; the result is the error that stopped it, or null.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, IOException> {
        private final LockscreenTheme lockTheme;
        private final String folderPath;
        private NotificationCompat.Builder builder;

        DownloadTask(LockscreenTheme lockTheme) {
            this.lockTheme = lockTheme;
            // folderPath is the value stored with the theme on success; each file lands at
            // folderPath plus its file name, which may contain subfolders.
            this.folderPath = BlackHoleStudioApiConstants.IMUSIC3D_LOCK_SCREEN_LOCAL_URL + lockTheme.getPath() + "/";
        }

        @Override
        protected void onPreExecute() {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE keeps the launch intent from being altered by whoever fires it;
            // tapping the notification brings the app's launch activity to the front with
            // CLEAR_TOP.
            PendingIntent pendingIntent = PendingIntent.getActivity(DownloadLockFilesSevice.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // From Android O a notification needs a channel. This reuses the channel id
            // DownloadFilesSevice declares and creates the channel only when it is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && nm.getNotificationChannel(DownloadFilesSevice.NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(DownloadFilesSevice.NOTIFICATION_CHANNEL_ID,
                        getString(R.string.playing_notification_name), NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(getString(R.string.playing_notification_description));
                nm.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(DownloadLockFilesSevice.this, DownloadFilesSevice.NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("Download Theme: " + lockTheme.getName())
                    .setContentIntent(pendingIntent)
                    .setContentText("Downloading in progress")
                    .setSmallIcon(R.drawable.ic_arrow_downward_black_24dp)
                    .setContentInfo("0%")
                    .setOngoing(true);
            // Going foreground before any work starts uses the theme id as the notification id, so
            // onProgressUpdate and onPostExecute replace this same notification.
            startForeground(lockTheme.getId(), builder.build());
            // Tells the server the theme is being downloaded; the response is ignored and the
            // download does not wait for it.
            VolleyHelper.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                    BlackHoleAPI.getAddDownloadLockScreenThemeUrl(lockTheme.getId()),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // nothing
                        }
                    }, null));
        }

        @Override
        protected IOException doInBackground(Void... voids) {
            // Each file is fetched from the theme's server folder plus its file name, the same
            // relative name used locally.
            String basePath = BlackHoleStudioApiConstants.IMUSIC3D_LOCK_THEME_URL + lockTheme.getPath() + "/";
            File root = new File(BlackHoleStudioApiConstants.IMUSIC3D_LOCK_SCREEN_LOCAL_URL);
            long total = 0;
            // lastProgress starts at 0, matching the initial "0%" content info, so a percent is
            // published only when it changes, not for every 5 KB chunk.
            int lastProgress = 0;
            try {
                for (DownloadFile downloadFile : lockTheme.getDownloadFiles()) {
                    File localFile = new File(folderPath + downloadFile.getFileName());
                    // A file name whose canonical path falls outside the lock-screen root (for
                    // example through "..") aborts the whole download with an IOException; files
                    // already written stay on disk.
                    if (!isInsideDirectory(root, localFile)) {
                        throw new IOException("Invalid file path: " + localFile);
                    }
                    // Creates any subfolders the file name implies; if that fails, the
                    // FileOutputStream on the next lines throws an IOException.
                    localFile.getParentFile().mkdirs();
                    InputStream input = new BufferedInputStream(new URL(basePath + downloadFile.getFileName()).openStream());
                    OutputStream output = new FileOutputStream(localFile);
                    try {
                        byte[] data = new byte[5 * 1024];
                        int count;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                            total += count;
                            // Progress is the bytes read so far across all files, against the
                            // theme's declared total size; Math.max(1, …) avoids dividing by zero.
                            // Example: with a size of 200000, after 51200 bytes it is
                            // 51200*100/200000 = 25. total is a long, so total*100 does not
                            // overflow an int.
                            int progress = (int) (total * 100 / Math.max(1, lockTheme.getFileSize()));
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                publishProgress(progress);
                            }
                        }
                    } finally {
                        // Both streams are closed even when reading or writing throws; the
                        // exception then leaves the loop and becomes the task result.
                        output.close();
                        input.close();
                    }
                }
            } catch (IOException e) {
                // The first IOException skips the remaining files and is handed to onPostExecute
                // instead of being thrown.
                return e;
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the main thread. The listener is optional, while the notification always
            // gets a determinate 0–100 bar.
            if (LockscreenThemeOnlineData.downloadListener != null)
                LockscreenThemeOnlineData.downloadListener.onDownloadingProgress(lockTheme.getId(), progress[0]);
            builder.setProgress(100, progress[0], false).setContentInfo(progress[0] + "%");
            nm.notify(lockTheme.getId(), builder.build());
        }

        @Override
        protected void onPostExecute(IOException error) {
            // Removes the ongoing foreground notification; the final notification is then posted
            // under the same id as a normal one.
            stopForeground(true);
            // Read once into a local, so a listener that clears the static field inside one of its
            // callbacks does not cause a null dereference later in this method.
            DownloadListener listener = LockscreenThemeOnlineData.downloadListener;
            if (error == null) {
                // The folder path and downloaded flag are set before addLockScreen, so the theme
                // object it receives already carries them. setDownloaded then marks the matching
                // entry of the online list.
                lockTheme.setFolderPath(folderPath);
                lockTheme.setDownloaded(true);
                LockScreenManager.getInstance().addLockScreen(lockTheme, getApplicationContext());
                LockscreenThemeOnlineData.setDownloaded(lockTheme.getId());
                Toast.makeText(DownloadLockFilesSevice.this, "Theme dowloaded", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    // The listener gets a final 100 before onDownloaded, since the last published
                    // percent may be below 100.
                    listener.onDownloadingProgress(lockTheme.getId(), 100);
                    listener.onDownloaded(lockTheme.getId());
                }
                // Posts on the default EventBus so that any subscriber can refresh its theme list.
                EventBus.getDefault().post(new ThemeDownloadedEvent());
                builder.setContentText("Download complete").setContentInfo("");
            } else {
                if (listener != null)
                    listener.onFailed(lockTheme.getId(), error);
                builder.setContentText("Download failed").setContentInfo("Check your internet");
            }
            builder.setProgress(0, 0, false).setOngoing(false);
            Notification notification = builder.build();
            // FLAG_AUTO_CANCEL lets a tap dismiss the finished notification, and setOngoing(false)
            // lets the user swipe it away.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(lockTheme.getId(), notification);
        }
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        // The separator is appended so a sibling folder sharing the prefix does not pass: with
        // root /a/lock, /a/lock2/x starts with "/a/lock" but not with "/a/lock/". getCanonicalPath
        // resolves ".." and symlinks first and can itself throw IOException.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }
}

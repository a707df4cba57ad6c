/*
 * Downloads the files of a visualizer theme in the background under a foreground notification with
 * percentage progress, then installs the theme as a preset and selects it. onStartCommand reads
 * the theme from the intent and starts a DownloadFile task on the shared thread pool, so several
 * themes can run at once; the task streams each file to local storage and reports through
 * progressChange, which updates the notification, the theme's entry in VisualizerThemeOnlineData
 * and its downloadListener. The lastupdate field and the notification manager field are shared by
 * all running tasks.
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
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.even.ThemeDownloadedEvent;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleAPI;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.data.DownloadContent;
import com.talvolio.HDMusicPlayer.data.VisualizerThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.greenrobot.eventbus.EventBus;

/**
 * Notifications use the theme id as their id, so concurrent downloads show separate notifications.
 */
public class DownloadFilesSevice extends Service {
    static final String NOTIFICATION_CHANNEL_ID = "hd_notification";
    public static final String LOG = "download";
    /**
     * Last percentage pushed to a notification, used to skip repeated values; it is one field
     * shared by every running task.
     */
    private int lastupdate = 0;
    /**
     * Created when the service is instantiated on the main thread, so work posted here from a
     * download thread runs where a Toast can be shown.
     */
    private Handler handler = new Handler();
    private NotificationManager nm;

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when clients bind again after all of them
        // unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A restarted service can receive a null intent; without a theme there is nothing to
        // fetch, and START_NOT_STICKY keeps the system from recreating the service.
        if (intent == null) return START_NOT_STICKY;
        VisualizerTheme visualizerTheme = (VisualizerTheme) intent.getSerializableExtra(ConstantsVariable.VISUALIZER_THEME);

        if (visualizerTheme == null) return START_NOT_STICKY;

        long size = visualizerTheme.getFileSize();
        // Remote folder of the theme; each file URL is this plus a file name from the theme's
        // download list.
        String basePath = BlackHoleStudioApiConstants.IMUSIC3D_THEME_URL +
                visualizerTheme.getPath() + "/";

        // THREAD_POOL_EXECUTOR instead of execute() lets this task run alongside other AsyncTasks
        // instead of queuing behind them on the serial executor.
        new DownloadFile(visualizerTheme, this, basePath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return android.app.Service.START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Use this class to download file in background
     */
    public class DownloadFile extends AsyncTask<Void, Void, Void> {
        VisualizerTheme visualizerTheme;
        String basePath;
        Context context;

        public DownloadFile(VisualizerTheme visualizerTheme, Context context, String basePath) {
            this.visualizerTheme = visualizerTheme;
            this.context = context;
            this.basePath = basePath;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(DownloadFilesSevice.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(DownloadFilesSevice.this, 0, intent, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


                // Channels exist only from API 26 (O); the null check creates it on the first
                // download only.
                if (nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                    NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                            getString(R.string.playing_notification_name),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.setDescription(getString(R.string.playing_notification_description));
                    channel.enableLights(false);
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    nm.createNotificationChannel(channel);
                }
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadFilesSevice.this, NOTIFICATION_CHANNEL_ID);
            builder.setContentTitle("Download Theme: " + visualizerTheme.getName());
            builder.setContentIntent(pendingIntent);
            builder.setContentText("Downloading in progress");
            builder.setSmallIcon(R.drawable.ic_arrow_downward_black_24dp);
            builder.setContentInfo("0%");
            builder.setOngoing(true);
            // Puts the service in the foreground under the theme id, the same id later used for
            // progress, completion and failure updates, so each of them replaces this
            // notification.
            startForeground(visualizerTheme.getId(), builder.build());
            // Tells the server about the download; the response is ignored and the file transfer
            // does not wait for it.
            StringRequest request = new StringRequest(Request.Method.GET,
                    BlackHoleAPI.getAddDownloadVisualizerThemeUrl(visualizerTheme.getId()),
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // nothing
                        }
                    },
                    null
            );
            VolleyHelper.getInstance().addToRequestQueue(request);

            // Bytes written across all files of the theme, not per file, so progress is measured
            // against the theme's total size.
            int total = 0;


            for (int i = 0; i < visualizerTheme.getDownloadFiles().size(); i++) {
                String fileName = visualizerTheme.getDownloadFiles().get(i).getFileName();
                String filePath = basePath + fileName;
                // Files land under IMUSIC3D_LOCAL_URL + path + "/" + name, mirroring the remote
                // layout.
                String localPath = BlackHoleStudioApiConstants.IMUSIC3D_LOCAL_URL + visualizerTheme.getPath() + "/" + fileName;
                try {
                    int count;

                    File localFile = new File(localPath);
                    // File names come from the server; a name such as "../x" resolves outside the
                    // local root and is turned into an IOException, which takes the failure path
                    // below.
                    if (!isInsideDirectory(new File(BlackHoleStudioApiConstants.IMUSIC3D_LOCAL_URL), localFile)) {
                        throw new IOException("Invalid file path: " + localPath);
                    }

                    URL url = new URL(filePath);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    // Made after connect(), so a connection failure for a file throws before any
                    // folder is created for it.
                    localFile.getParentFile().mkdirs();

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    int lenghtOfFile = connection.getContentLength();

                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream());


                    OutputStream output = new FileOutputStream(localFile);
                    byte data[] = new byte[5 * 1024];
                    while ((count = input.read(data)) != -1) {
                        // Example: a total size of 2000 and 500 bytes so far gives 500 * 100 /
                        // 2000 = 25%; the long multiplication keeps total * 100 from overflowing
                        // an int.
                        total += count;
                        output.write(data, 0, count);
                        // publishing the progress....
                        progressChange((int) (total * 100L / visualizerTheme.getFileSize()), false, visualizerTheme.getId(), builder);

                    }


                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();

                    // the whole theme is done once the last file is written
                    if (i == visualizerTheme.getDownloadFiles().size() - 1)
                        progressChange(100, true, visualizerTheme.getId(), builder);

                } catch (IOException e) {
                    // When a listener is registered it hears onFailed and the theme's pending
                    // entry is removed; the return below abandons the remaining files of the
                    // theme.
                    if (VisualizerThemeOnlineData.downloadListener != null) {
                        VisualizerThemeOnlineData.downloadListener.onFailed(visualizerTheme.getId(), e);
                        VisualizerThemeOnlineData.removeDownloadContent(visualizerTheme.getId());
                    }
                    builder.setContentText("Download failed").setContentInfo("Check your internet");
                    builder.setOngoing(false);
                    builder.setProgress(0, 0, false);
                    // Foreground is dropped only when no theme is pending in
                    // VisualizerThemeOnlineData, so one failure does not take other running
                    // downloads out of the foreground.
                    if (VisualizerThemeOnlineData.getDownloadContentMapSize() == 0)
                        stopForeground(true);

                    Notification notification = builder.build();
                    // FLAG_AUTO_CANCEL lets the user dismiss it with a tap, and posting under the
                    // theme id replaces the progress notification.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    nm.notify(visualizerTheme.getId(), notification);
                    return null;
                }
            }
            return null;
        }
    }

    /**
     * Called from the download thread after every buffer write and once with isEnd after the last
     * file; it posts only when the whole-number percentage changes, so most buffer writes cause no
     * notification update.
     */
    void progressChange(int progress, boolean isEnd, int themeId, NotificationCompat.Builder builder) {
        // item may be null when the theme was never registered or was already removed; the steps
        // that need it are then skipped.
        DownloadContent item = VisualizerThemeOnlineData.getDownloadContent(themeId);

        if (isEnd) {
            // A Toast needs a thread with a Looper, hence the post to the main-thread handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DownloadFilesSevice.this, "Theme dowloaded", Toast.LENGTH_SHORT).show();
                }
            });

            VisualizerThemeOnlineData.setDownloaded(themeId);
            // Installs the downloaded theme as a preset and makes it the current one; removing the
            // entry afterwards takes it out of the pending map that the failure path counts.
            if (item != null) {
                MyVisualizationPresetManager.getInstance().addNewPreset(getApplicationContext(),
                        item.getVisualizerTheme().toVisualizationPreset());
                MyVisualizationPresetManager.getInstance().setCurrentPreset(
                        item.getVisualizerTheme().toVisualizationPreset(), this);

                VisualizerThemeOnlineData.removeDownloadContent(themeId);

            }
            // Listeners receive a final 100 before onDownloaded, since the last in-loop update may
            // have stopped short of it.
            if (VisualizerThemeOnlineData.downloadListener != null) {
                VisualizerThemeOnlineData.downloadListener.onDownloadingProgress(themeId, 100);
                VisualizerThemeOnlineData.downloadListener.onDownloaded(themeId);
            }

            //send eventbus
            EventBus.getDefault().post(new ThemeDownloadedEvent());

            builder.setContentText("Download complete")
                    .setProgress(0, 0, false)
                    .setOngoing(false).setContentInfo("");
            // stopForeground(true) removes the ongoing notification; nm.notify then reposts it
            // under the same id as a dismissable completion message.
            stopForeground(true);
            Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            nm.notify(themeId, notification);
            return;
        }
        if (lastupdate != progress) {
            lastupdate = progress;

            if (item != null)
                item.setProgress(progress);

            if (VisualizerThemeOnlineData.downloadListener != null) {
                VisualizerThemeOnlineData.downloadListener.onDownloadingProgress(themeId, lastupdate);
            }


            builder.setProgress(100, progress, false).setContentInfo(progress + "%");
            nm.notify(themeId, builder.build());
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links; the trailing separator
     * keeps a sibling such as "/root2/x" from matching the root "/root".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    public class MyBinder extends Binder {
        /**
         * Gives a bound client the service instance itself; package access limits callers to this
         * package.
         */
        DownloadFilesSevice getService() {
            return DownloadFilesSevice.this;
        }
    }
}

package com.talvolio.HDMusicPlayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.music.playservice.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import themeserver.ThemeServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host, Robolectric (see the README): it starts the launcher activity that
 * the manifest names, with the media store stand-in filled from the folder -Dmusic.dir and the
 * theme server stand-in serving -Dthemes.dir (stubs/themeserver/sample by default), lets it run
 * for -Dseconds (5), and prints the texts the screen shows. Not a test: it runs only by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        String music = System.getProperty("music.dir");
        if (music != null) {
            System.out.println("Songs put in the media store: " + MediaProvider.fillFromFolder(app, new File(music)));
        }
        String host = System.getProperty("themes.host");
        ThemeServer server = new ThemeServer(new File(System.getProperty("themes.dir", "stubs/themeserver/sample")),
                Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        server.start();
        // Android binds the app's own service; Robolectric is given the binder to hand over.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.setupService(MusicService.class).onBind(null));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        long seconds = Long.getLong("seconds", 5);
        for (long i = 0; i < seconds * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(250);
        }
        System.out.println("Started " + activity.getClass().getName() + "; the screen shows:");
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

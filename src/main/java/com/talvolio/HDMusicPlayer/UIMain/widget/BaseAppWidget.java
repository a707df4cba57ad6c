package com.talvolio.HDMusicPlayer.UIMain.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talvolio.HDMusicPlayer.music.playservice.MusicService;

/**
 * Base of the home-screen widgets: asks a running MusicService to fill a widget, and builds the
 * pending intents its buttons send to the service.
 */
public abstract class BaseAppWidget extends AppWidgetProvider {

    /**
     * MusicService answers with performUpdate on the widget named here.
     */
    protected void sendUpdateWidgetBroadcast(Context context, String name, int[] appWidgetIds) {
        Intent intent = new Intent(MusicService.APP_WIDGET_UPDATE);
        intent.putExtra(MusicService.EXTRA_APP_WIDGET_NAME, name);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
    }

    protected PendingIntent buildPendingIntent(Context context, String action, ComponentName serviceName) {
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(context, 0, intent, 0);
    }
}

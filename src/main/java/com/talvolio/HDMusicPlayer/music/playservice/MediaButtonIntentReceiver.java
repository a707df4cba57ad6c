/*
 * Maps a media button key press to one of MusicService's actions and starts the service with that
 * action. Only the first key-down of a press counts. handleIntent is static, so other code can
 * route button intents through the same mapping.
 */
package com.talvolio.HDMusicPlayer.music.playservice;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Turns headset and media button presses into MusicService actions: play/pause, next, previous,
 * play, pause and stop.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A handled ordered broadcast is stopped here, so lower-priority receivers don't act on
        // the same press.
        if (handleIntent(context, intent) && isOrderedBroadcast()) {
            abortBroadcast();
        }
    }

    /**
     * Returns true when the intent was a media button press that was sent on to the service.
     */
    public static boolean handleIntent(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return false;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Key-up events and auto-repeats of a held key are skipped, so each press sends exactly
        // one command.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
            return false;
        }
        String command;
        switch (event.getKeyCode()) {
            // The headset's single button toggles play and pause just as the play/pause key does.
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = MusicService.ACTION_TOGGLE_PAUSE;
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = MusicService.ACTION_SKIP;
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = MusicService.ACTION_REWIND;
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = MusicService.ACTION_PLAY;
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = MusicService.ACTION_PAUSE;
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = MusicService.ACTION_STOP;
                break;
            default:
                // Any other key is left for other receivers.
                return false;
        }
        Intent serviceIntent = new Intent(command);
        // The explicit component sends the intent to MusicService; its action carries the command.
        serviceIntent.setComponent(new ComponentName(context, MusicService.class));
        context.startService(serviceIntent);
        return true;
    }
}

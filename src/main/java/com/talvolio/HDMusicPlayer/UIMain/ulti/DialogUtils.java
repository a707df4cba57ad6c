/*
 * Builds and at once shows an alert dialog with the given title and message and OK and Cancel
 * buttons. The first overload makes Cancel simply cancel the dialog, while the second passes both
 * button listeners through from the caller. Each AlertDialog button dismisses the dialog after its
 * listener runs, so callers don't have to dismiss it.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.talvolio.HDMusicPlayer.R;

public class DialogUtils {
    public static void showNormalDialog(final Context context, String title, String message,
                                        DialogInterface.OnClickListener onClickListener){
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.ok, onClickListener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without calling the caller's OK listener.
                        dialog.cancel();
                    }
                }).create().show();
    }

    public static void showNormalDialog(final Context context, String title, String message,
                                        DialogInterface.OnClickListener positiveClickListener,
                                        DialogInterface.OnClickListener negativeClickListener){
        // Here the caller supplies both listeners, so any Cancel handling comes from the caller.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton(R.string.ok, positiveClickListener)
                .setNegativeButton(R.string.cancel, negativeClickListener).create().show();
    }
}

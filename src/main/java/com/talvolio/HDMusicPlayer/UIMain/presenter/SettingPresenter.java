/*
 * Turns a tapped settings row, identified by an action constant, into either the launch of a
 * dedicated settings activity or a single-choice dialog. onAction is the only entry point, and it
 * dispatches to four activity starters and two dialog builders. Both dialogs read the current
 * value from AppPreferents to preselect a row, then write the chosen value back through a new
 * AppPreferents wrapper. The language dialog then rebuilds the calling activity after a short
 * delay, while the startup dialog refreshes the passed adapter instead, so only the STARTUP action
 * needs a non-null adapter.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.LockScreenSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.ManageTabSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.ShakeSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.activity.TransitionSettingActivity;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SettingAdapter;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.Constants;

public class SettingPresenter {
    /**
     * Action values not listed here are ignored without any feedback, and every branch uses the
     * activity both as launch context and as the dialog owner.
     */
    public void onAction(final SettingAdapter adapter, final Activity activity, int action) {
        switch (action) {
            case Constants.SettingAction.LOCKSCREEN:
                startLockScreenSettingActivity(activity);
                break;
            case Constants.SettingAction.LANGUAGES:
                showDialogLanguageSetting(activity);
                break;
            case Constants.SettingAction.MANAGE_TAB:
                startManageSettingActivity(activity);
                break;
            case Constants.SettingAction.STARTUP:
                showDialogStartupButtonSetting(activity, adapter);
                break;
            case Constants.SettingAction.SHAKE_SENSOR:
                startShakeSettingActivity(activity);
                break;
            case Constants.SettingAction.TRANSITION_EFFECT:
                startTransitionEffectSettingActivity(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Each starter builds an explicit intent for one settings screen, and the current activity
     * stays beneath the new one.
     */
    private void startLockScreenSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LockScreenSettingActivity.class));
    }

    private void startManageSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ManageTabSettingActivity.class));
    }

    private void startTransitionEffectSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TransitionSettingActivity.class));
    }

    private void startShakeSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShakeSettingActivity.class));
    }

    private void showDialogLanguageSetting(final Activity context) {
        // Null when no language was ever chosen, and also after the default row was picked, since
        // setLocaleCode(null) removes the key.
        final String localeCode = AppPreferents.getInstance(context).getLocaleCode();
        // Item 0 is the system default; locale codes start at item 1
        int checkedItem = 0;
        // A stored code that is missing from LOCALE_CODES also leaves row 0 checked, because the
        // loop below never matches it.
        if (localeCode == null || localeCode.equals("")) {
            checkedItem = 0;
        } else {
            for (int i = 0; i < Constants.LOCALE_CODES.length; i++) {
                if (localeCode.equals(Constants.LOCALE_CODES[i])) {
                    // The index shifts by one to make room for the default row, so a match at
                    // LOCALE_CODES[2] checks row 3; LOCALE_STRINGS must therefore hold one more
                    // entry than LOCALE_CODES, in the same order.
                    checkedItem = i + 1;
                    break;
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set the dialog title
        builder.setTitle("Select language")
                //  Specify the list array, the items to be selected by default(i.e. the indices), and the listener through which to receive callbacks when items are selected
                .setSingleChoiceItems(Constants.LOCALE_STRINGS, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {
                        // This reverses the shift above: row 3 stores LOCALE_CODES[2], and row 0
                        // stores null so that applyLocale leaves the resources alone.
                        if (which == 0) {
                            AppPreferents.getInstance(context).setLocaleCode(null);
                        } else
                            AppPreferents.getInstance(context).setLocaleCode(Constants.LOCALE_CODES[which - 1]);
                        dialogInterface.dismiss();
                        // Recreation is posted 200 ms later on a Handler bound to the clicking
                        // thread, so the dismissal completes before the activity that owns the
                        // dialog is torn down.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restartActivity(context);
                            }
                        }, 200);
                    }
                })

                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })

                .setCancelable(true)

                        /*
                         * sets the negative button title of the dialog and a listener that will be called if the negative button is pressed.
                         */
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        // The dismiss and cancel listeners are empty, so the cancel button, the back key or a
        // touch outside only closes the dialog and saves nothing.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showDialogStartupButtonSetting(final Activity context, final SettingAdapter settingAdapter) {
        // The stored mode is used directly as the checked row, so stored modes must equal row
        // positions in START_UP_STRINGS; when nothing is stored, the first row is checked.
        int currentMode = AppPreferents.getInstance(context).getStartUpMode();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Set the dialog title
        builder.setTitle(R.string.show_at_start_up);
        // START_UP_STRINGS holds string resource ids, and they are resolved here to text in the
        // current locale before the dialog gets them.
        String[] startUpStrings = new String[Constants.START_UP_STRINGS.length];
        for (int i = 0; i < startUpStrings.length; i++) {
            startUpStrings[i] = context.getString(Constants.START_UP_STRINGS[i]);
        }
        //  Specify the list array, the items to be selected by default(i.e. the indices), and the listener through which to receive callbacks when items are selected
        builder.setSingleChoiceItems(startUpStrings, currentMode, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {
                        // The clicked row position is compared with the StartupMode constants, so
                        // a row whose position matches none of them is not saved and does not
                        // close the dialog.
                        switch (which) {
                            case Constants.StartupMode.LIBRARY:
                                AppPreferents.getInstance(context).setStartUpMode(Constants.StartupMode.LIBRARY);
                                dialogInterface.dismiss();
                                // Rebinding the settings list lets its rows be drawn again after
                                // the new mode has been written.
                                settingAdapter.notifyDataSetChanged();
                                break;
                            case Constants.StartupMode.PLAYLIST:
                                AppPreferents.getInstance(context).setStartUpMode(Constants.StartupMode.PLAYLIST);
                                dialogInterface.dismiss();
                                settingAdapter.notifyDataSetChanged();
                                break;
                            case Constants.StartupMode.FOLDER:
                                AppPreferents.getInstance(context).setStartUpMode(Constants.StartupMode.FOLDER);
                                settingAdapter.notifyDataSetChanged();
                                dialogInterface.dismiss();
                                break;
                        }
                    }
                })

                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                })

                .setCancelable(true)

                        /*
                         * sets the negative button title of the dialog and a listener that will be called if the negative button is pressed.
                         */
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * recreate() rebuilds the activity through its normal lifecycle, so its resources are set up
     * again after the new locale code has been stored.
     */
    private void restartActivity(Activity activity) {
        activity.recreate();
    }

}

/*
 * Shows and edits the playing session's audio effects. onCreateView binds the views and picks the
 * toolbar for the theme; onViewCreated fills every control from AppPreferents before attaching
 * listeners, then registers for effect failures and applies the current failure state at once.
 * User moves of the seek bars, the switch, the preset dialog and the save dialog each forward one
 * call to MusicPlayerRemote; after a preset change the band levels are read back from preferences
 * to move the bars. The toolbar is hooked into MainActivity from onActivityCreated to onDetach,
 * and the failure listener and bindings are dropped in onDestroyView.
 */
package com.talvolio.HDMusicPlayer.UIMain.fragment;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.activity.MainActivity;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyToast;
import com.talvolio.HDMusicPlayer.UIMain.view.IAudioView;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;
import com.talvolio.HDMusicPlayer.music.audioeffect.AudioEffect;
import com.talvolio.HDMusicPlayer.music.audioeffect.EqualizerUtil;

/**
 * Audio effects screen: equalizer switch, five bands, presets, bass boost, virtualizer, and saving
 * the settings under a name. Changes go to the playing session through MusicPlayerRemote; the
 * controls show what AudioEffect keeps in the preferences.
 */
public class AudioEffectFragment extends MainFragment implements IAudioView, SeekBar.OnSeekBarChangeListener,
        AudioEffect.AudioEffectFailedListener {

    @BindView(R.id.status_bar) protected View statusBar;
    @BindView(R.id.toolBarDark) protected Toolbar toolBarDark;
    @BindView(R.id.toolBarLight) protected Toolbar toolBarLight;
    @BindView(R.id.equalizerSwitch) protected SwitchCompat equalizerSwitch;
    @BindView(R.id.presetButton) protected Button presetButton;
    /**
     * Array order matches band numbers 0 to 4; the index is used both as the preference key suffix
     * in bandProgress and as the band passed to setEqualizerBandLevel.
     */
    @BindViews({R.id.band0SeekBar, R.id.band1SeekBar, R.id.band2SeekBar, R.id.band3SeekBar, R.id.band4SeekBar})
    protected SeekBar[] bandSeekBars;
    @BindView(R.id.bassBoostSeekBar) protected SeekBar bassBoostSeekBar;
    @BindView(R.id.virtualizerSeekBar) protected SeekBar virtualizerSeekBar;
    @BindView(R.id.saveButton) protected Button saveButton;

    /**
     * Whichever of the two bound toolbars fits the theme; chosen in initialTheme, titled and
     * handed to MainActivity in onActivityCreated, cleared in onDestroyView.
     */
    private Toolbar currentToolbar;
    private Unbinder unbinder;
    private AppPreferents appPreferents;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_audio_effect, container, false);
        unbinder = ButterKnife.bind(this, v);
        appPreferents = AppPreferents.getInstance(getContext());
        // Must run after ButterKnife.bind, because it reads the bound status bar and toolbars.
        initialTheme();
        return v;
    }

    private void initialTheme() {
        statusBar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
        // Only one toolbar stays visible: a dark theme keeps toolBarDark with a black_100 title,
        // otherwise toolBarLight with a black_900 title; the kept one gets the theme's primary
        // color.
        if (MyThemeStore.isDark(getContext())) {
            currentToolbar = toolBarDark;
            toolBarLight.setVisibility(View.GONE);
            toolBarDark.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_100));
        } else {
            currentToolbar = toolBarLight;
            toolBarDark.setVisibility(View.GONE);
            toolBarLight.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.black_900));
        }
        currentToolbar.setBackgroundColor(MyThemeStore.primaryColor(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Controls are set from stored values before any listener is attached, so these setChecked
        // and setProgress calls send nothing to the player.
        equalizerSwitch.setChecked(appPreferents.getBoolean(AppPreferents.KEY_EQUALIZER, false));
        // The stored preset index picks the label from R.array.equalizer_presets; an index outside
        // that array makes this throw.
        presetButton.setText(getResources().getStringArray(R.array.equalizer_presets)[appPreferents.getInt(AppPreferents.KEY_EQUALIZER_PRESET, 0)]);
        for (int band = 0; band < bandSeekBars.length; band++) {
            bandSeekBars[band].setProgress(bandProgress(band));
            bandSeekBars[band].setOnSeekBarChangeListener(this);
        }
        // Bass boost and virtualizer values are stored as raw progress and used directly, unlike
        // the bands, which are scaled in bandProgress.
        bassBoostSeekBar.setProgress(appPreferents.getInt(AppPreferents.KEY_BASSBOSSTER_VALUE, 0));
        virtualizerSeekBar.setProgress(appPreferents.getInt(AppPreferents.KEY_VIRTUALIZER_VALUE, 0));
        bassBoostSeekBar.setOnSeekBarChangeListener(this);
        virtualizerSeekBar.setOnSeekBarChangeListener(this);
        equalizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MusicPlayerRemote.applyEqualizer(isChecked);
            }
        });
        presetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPresetDialog();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSaveDialog();
            }
        });
        // Registering and then calling the handler once by hand disables controls for effects that
        // had already failed before this screen opened, and shows the failure toast on opening.
        MusicPlayerRemote.setAudioEffectErrorListener(this);
        onAudioEffectFailed();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same title resource goes to the toolbar and to MainActivity, which is told to use
        // this toolbar; disConnectMainFragment in onDetach undoes this.
        currentToolbar.setTitle(R.string.navigation_5);
        ((MainActivity) getActivity()).connectMainFragment(currentToolbar, R.string.navigation_5);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ((MainActivity) getActivity()).disConnectMainFragment();
    }

    /**
     * Reads the level stored under KEY_EQUALIZER plus the band number (a missing key reads as 0),
     * turns it into a factor with EqualizerUtil.normalize, multiplies by the bar's max and rounds.
     * Example: a factor of 0.5 on a bar with max 100 gives progress 50.
     */
    private int bandProgress(int band) {
        int level = appPreferents.getInt(AppPreferents.KEY_EQUALIZER + band, 0);
        return Math.round(EqualizerUtil.normalize(level) * bandSeekBars[band].getMax());
    }

    private void showPresetDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.equalizer_preset)
                .setSingleChoiceItems(R.array.equalizer_presets, appPreferents.getInt(AppPreferents.KEY_EQUALIZER_PRESET, 0),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The picked index is applied as a short preset number, the label
                                // is updated, and the bars are animated to the levels read from
                                // preferences after the preset call.
                                dialogInterface.dismiss();
                                MusicPlayerRemote.applyEqualizerPreset((short) which);
                                presetButton.setText(getResources().getStringArray(R.array.equalizer_presets)[which]);
                                updateSeekbarPresetWithAnimate();
                            }
                        })
                .show();
    }

    private void showSaveDialog() {
        final EditText nameEditText = new EditText(getContext());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.enter_audio_effect_name_msg)
                .setView(nameEditText)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String name = nameEditText.getText().toString();
                        // An empty name saves nothing and shows no toast; any other name goes to
                        // saveAllToDatabase as typed and is repeated in the toast.
                        if (!name.isEmpty()) {
                            MusicPlayerRemote.saveAllToDatabase(name);
                            MyToast.showShortTimeMessage(getString(R.string.audio_effect_saved_msg, name), getContext());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Moves the band seek bars to the levels of the preset just applied.
     */
    @Override
    public void updateSeekbarPresetWithAnimate() {
        // Each bar's "progress" property is animated over 300 ms; these are programmatic changes,
        // so onProgressChanged sees fromUser false and sends nothing back to the player.
        for (int band = 0; band < bandSeekBars.length; band++) {
            ObjectAnimator.ofInt(bandSeekBars[band], "progress", bandProgress(band)).setDuration(300).start();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are forwarded; progress set by code, such as the preset animation, is
        // ignored so it cannot overwrite what the player already has.
        if (!fromUser) {
            return;
        }
        if (seekBar == bassBoostSeekBar) {
            MusicPlayerRemote.setBassboostLevel((short) progress);
        } else if (seekBar == virtualizerSeekBar) {
            MusicPlayerRemote.setVirtualizerLevel((short) progress);
        } else {
            // The counter is a short so it can be passed as the band; the level is sent as a
            // fraction of the bar's max, e.g. progress 30 on max 60 sends 0.5.
            for (short band = 0; band < bandSeekBars.length; band++) {
                if (seekBar == bandSeekBars[band]) {
                    MusicPlayerRemote.setEqualizerBandLevel(band, (float) progress / seekBar.getMax());
                }
            }
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; start and stop of a touch need no action, since
     * onProgressChanged handles every user move.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Disables the controls of each effect the device refused.
     */
    @Override
    public void onAudioEffectFailed() {
        // An equalizer failure disables the switch, the preset button and all five bars together;
        // bass boost and virtualizer are enabled separately, and one toast covers any mix of
        // failures.
        boolean equalizerFailed = MusicPlayerRemote.isEqualizerFailed();
        equalizerSwitch.setEnabled(!equalizerFailed);
        presetButton.setEnabled(!equalizerFailed);
        for (SeekBar bandSeekBar : bandSeekBars) {
            bandSeekBar.setEnabled(!equalizerFailed);
        }
        bassBoostSeekBar.setEnabled(!MusicPlayerRemote.isBassBoostFailed());
        virtualizerSeekBar.setEnabled(!MusicPlayerRemote.isVirtualizerFailed());
        if (equalizerFailed || MusicPlayerRemote.isBassBoostFailed() || MusicPlayerRemote.isVirtualizerFailed()) {
            MyToast.showShortTimeMessage(getString(R.string.audio_effect_failed_msg), getContext());
        }
    }

    /**
     * Back on this screen goes to MainActivity.onClickExit.
     */
    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).onClickExit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the listener keeps failure callbacks from reaching views that are unbound just
        // below; unbind is skipped if binding never happened.
        MusicPlayerRemote.setAudioEffectErrorListener(null);
        currentToolbar = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}

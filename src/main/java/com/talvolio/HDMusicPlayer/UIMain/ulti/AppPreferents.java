/*
 * Wraps the app's default SharedPreferences with key constants and typed getters and setters. The
 * public KEY constants serve callers that use the generic setString, getInt and similar methods.
 * The private key fields back the dedicated accessors for startup mode, repeat, shuffle, search
 * key, folder start, SoundCloud id, locale and notification id. Every setter writes through apply,
 * which updates the in-memory values at once and saves to disk in the background, so a getter
 * called right after a setter sees the new value. getInstance builds a fresh wrapper on each call,
 * but all wrappers read and write the same default store.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.util.Locale;

public class AppPreferents {
    //  sensor
    public static final String KEY_SENSOR = "sensor";

    public static final String KEY_BASSBOSSTER_VALUE = "bassboostervalue";
    public static final String KEY_VIRTUALIZER_VALUE = "virtualizervalue";
    public static final String KEY_AUDIO_MODE = "audioMode";
    public static final String KEY_VIRTUALIZER = "virtualizer";

    public static final String KEY_EQUALIZER = "equalizer";

    public static final String KEY_MAIN_THEME = "mainTheme";

    public static final String KEY_TAB_LIBRARY_STARTUP = "tablibrarystartup";

    public static final String KEY_TRANSITION_OPEN_ACTIVITY = "transitionOpenActivity";
    public static final String KEY_TRANSITION_OPEN = "transitionOpen";
    public static final String KEY_TRANSITION_SWIPE = "transitionSwipe";

    public static final String KEY_LOCKSCREEN = "lockscreen";
    public static final String KEY_LOCKSCREEN_MODE = "lockscreenMode";
    public static final String KEY_LOCKSCREEN_THEME = "lockscreenTheme";
    public static final String KEY_SURFACE_THEME = "surfaceTheme";

    /**
     * Both arrays have nine entries and pair by index, so tab3 goes with tab3e.
     */
    public static final String KEY_TAB[] = {"tab0", "tab1", "tab2", "tab3", "tab4", "tab5", "tab6", "tab7", "tab8"};
    public static final String KEY_TAB_ENABLE[] = {"tab0e", "tab1e", "tab2e", "tab3e", "tab4e", "tab5e", "tab6e", "tab7e", "tab8e"};

    public static final String KEY_EQUALIZER_PRESET = "equalizerPreset";
    /**
     * The band keys become equalizer0 through equalizer4, which are distinct from KEY_EQUALIZER
     * because that key has no digit.
     */
    public static final String KEY_EQUALIZER_BAND0 = "equalizer" + 0;
    public static final String KEY_EQUALIZER_BAND1 = "equalizer" + 1;
    public static final String KEY_EQUALIZER_BAND2 = "equalizer" + 2;
    public static final String KEY_EQUALIZER_BAND3 = "equalizer" + 3;
    public static final String KEY_EQUALIZER_BAND4 = "equalizer" + 4;
    public static final String KEY_AUDIO_EFFECT_PRESET = "audioEffect";

    public static final String DEFAULT_FOLDER_BROWSE_START = "folderDefault";
    /**
     * Computed once when the class is initialised and kept for the life of the process.
     */
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String APP_VERSION = "appVersion";

    public static final String PIN_MENU = "pinMenu";

    //  Normal
    private String startupMode = "prefStartupMode1";
    /**
     * These fields hold key names rather than values, and the dedicated accessors below pass them
     * to the shared preferences.
     */
    private String repeatMode = "prefRepeatMode";
    private String shuffle = "prefShuffle";
    private String searchKey = "prefsearchKey";
    private String folderBrowseStart = "prefFolderBrowseStart";
    private String soundCloudId = "prefSoundCloudId";
    private String localeCode = "prefLocaleCode";
    private String notificationId = "prefNotificationId";

    /**
     * The editor is created once per wrapper and reused by every setter, and each put is followed
     * by apply, so no change waits for a later commit.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /*
    Shake action
     */
    public static final String KEY_SHAKE = "shake";
    public static final String KEY_SHAKE_ACTION = "shake_action";
    public static final String KEY_SHAKE_THRESHOLD = "shake_threshold";

    /*
    Last song + position
     */
    public static final String KEY_LAST_SONG_POSITION = "songPosition";
    public static final String KEY_LAST_SONG_DURATION_POSITION = "songDurationPosition";
    public static final String KEY_LAST_TIME_CHECK = "lasttimecheck";

    public static final String DEFAULT_SEARCH_KEY = "ncs";

    /**
     * Despite the name and the synchronized modifier, each call returns a new wrapper, and the
     * lock only serialises construction.
     */
    public static synchronized AppPreferents getInstance(Context context) {
        return new AppPreferents(context);
    }

    public AppPreferents(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
    }

    public void setString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void setBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public int getStartUpMode() {
        // Defaults to 0 when nothing is stored, and the settings startup dialog treats that as its
        // first row.
        return sharedPreferences.getInt(startupMode, 0);
    }

    public void setStartUpMode(int startModeIndex) {
        editor.putInt(startupMode, startModeIndex);
        editor.apply();
    }

    public boolean isShuffle() {
        return sharedPreferences.getBoolean(shuffle, false);
    }

    public void setShuffle(boolean isShuffle) {
        editor.putBoolean(shuffle, isShuffle);
        editor.apply();
    }

    public int getRepeatMode() {
        return sharedPreferences.getInt(repeatMode, 0);
    }

    public void setRepeatMode(int repeatModeIndex) {
        editor.putInt(repeatMode, repeatModeIndex);
        editor.apply();
    }

    public String getSearchKey() {
        return sharedPreferences.getString(searchKey, DEFAULT_SEARCH_KEY);
    }

    public void setSearchKey(String searchKeyValue) {
        editor.putString(searchKey, searchKeyValue);
        editor.apply();
    }

    public String getFolderBrowseStart() {
        return sharedPreferences.getString(folderBrowseStart, DEFAULT_FOLDER_BROWSE_START);
    }

    public void setFolderBrowseStart(String folderBrowseStartValue) {
        editor.putString(folderBrowseStart, folderBrowseStartValue);
        editor.apply();
    }

    public String getSoundCloudId() {
        // An empty stored id is reported as null, so callers need only one check for an unset id.
        String id = sharedPreferences.getString(soundCloudId, null);
        if (id == null) {
            return null;
        } else if (id.equals("")) {
            return null;
        }
        return id;
    }

    /**
     * Applies the saved language to the resources; no code leaves the device's language. Codes
     * have the resource qualifier form, so "pt-rBR" is Portuguese of Brazil.
     */
    public void applyLocale(Resources resources) {
        String languageCode = getLocaleCode();
        if (languageCode != null && !languageCode.equals("")) {
            // The code is split at most once on a hyphen or underscore followed by r: "zh_rTW"
            // gives zh and TW, while "fr" has no separator and yields one part.
            String[] parts = languageCode.split("[-_]r", 2);
            Configuration configuration = resources.getConfiguration();
            // The configuration returned by getConfiguration is changed in place and then pushed
            // back with updateConfiguration, so later resource lookups use the new locale.
            configuration.locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public String getLocaleCode() {
        return sharedPreferences.getString(localeCode, null);
    }

    public void setLocaleCode(String localeCodeValue) {
        // Passing null removes the key, because putString with a null value acts as remove, so
        // getLocaleCode returns null again afterwards.
        editor.putString(localeCode, localeCodeValue);
        editor.apply();
    }

    // Returns a rotating id: 0 on first use, then increments, wrapping back to 0 after 51
    public int getNotificationId() {
        // The first call stores 0 and returns it without incrementing.
        if (!sharedPreferences.contains(notificationId)) {
            setNotificationId(0);
        } else {
            int currentId = sharedPreferences.getInt(notificationId, 0);
            // Trace: a stored 50 becomes 51, and a stored 51 becomes 0, so the ids cycle through
            // 52 values.
            if (currentId > 50) {
                setNotificationId(0);
            } else {
                setNotificationId(currentId + 1);
            }
        }
        // Reading the value back right after apply works because apply updates the in-memory map
        // before its disk write.
        return sharedPreferences.getInt(notificationId, 0);
    }

    public void setNotificationId(int notificationIdValue) {
        editor.putInt(notificationId, notificationIdValue);
        editor.apply();
    }
}

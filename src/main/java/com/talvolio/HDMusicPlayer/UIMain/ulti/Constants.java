/*
 * Compile-time constants for the music player's UI: tab ids 0–8 index the parallel per-tab arrays
 * of default order, default enablement, fragment class and title, and the pager, navigation and
 * settings screens are each described by arrays that line up by position. The nested interfaces
 * and classes hold small int codes, and most of them are positions into a matching label array
 * declared here. The settings screen is described by 2D arrays indexed [group][item], which all
 * share one shape. Reordering or inserting an entry means updating every array that shares its
 * index.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.fragment.FavoriteSongsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.FolderTab1Fragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.FolderTab2Fragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.GenresFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineAlbumsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineArtistsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineFileFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineFolderFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflinePlaylistFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineRecentAddedSongsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineRecentPlayedSongsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineSearchFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineSongsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.OfflineTopChartSongsFragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.PlaylistTab1Fragment;
import com.talvolio.HDMusicPlayer.UIMain.fragment.YearsFragment;
import com.talvolio.HDMusicPlayer.UITheme.fragment.SkinSelectFragment;
import com.talvolio.HDMusicPlayer.UITheme.fragment.SkinSurfaceSelectFragment;

public interface Constants {
    /**
     * Each tab id is also its position in TAB_DEFAULTS, ENABLE_TAB_DEFAULTS, TAB_OFFLINE_FRAGMENTS
     * and TAB_OFFLINE_TITLE_IDS, so these values must follow the order of those arrays.
     */
    int SEARCH_TAB = 0;
    int SONGS_TAB = 1;
    int ALBUM_TAB = 2;
    int PLAYLIST_TAB = 3;
    int ARTIST_TAB = 4;
    int FOLDER_TAB = 5;
    int FILE_TAB = 6;
    int GENRE_TAB = 7;
    int YEAR_TAB = 8;
    /**
     * Equals the count of tab ids above (9), and each per-tab array here has nine entries.
     */
    int TAB_NUMBER = 9;

    /**
     * Same value as SONGS_TAB (1), so the songs tab is the default.
     */
    int DEFAULT_TAB = 1;
    /**
     * Default tab order, where the entry at position i equals i.
     */
    int[] TAB_DEFAULTS = {SEARCH_TAB, SONGS_TAB, ALBUM_TAB, PLAYLIST_TAB, ARTIST_TAB, FOLDER_TAB, FILE_TAB, GENRE_TAB, YEAR_TAB};
    /**
     * Lines up with TAB_DEFAULTS by position: for example, index 3 (PLAYLIST_TAB) is false, so the
     * playlist, file, genre and year tabs start disabled and five tabs start enabled.
     */
    boolean[] ENABLE_TAB_DEFAULTS = {       true,        true,         true,         false,            true,        true,         false,      false,    false};

    /**
     * Fragment class for each tab id, looked up by id; for example,
     * TAB_OFFLINE_FRAGMENTS[FOLDER_TAB], index 5, is OfflineFolderFragment.
     */
    Class[] TAB_OFFLINE_FRAGMENTS = {
            OfflineSearchFragment.class,
            OfflineSongsFragment.class,
            OfflineAlbumsFragment.class,
            OfflinePlaylistFragment.class,
            OfflineArtistsFragment.class,
            OfflineFolderFragment.class,
            OfflineFileFragment.class,
            GenresFragment.class,
            YearsFragment.class
    };

    /**
     * Tab titles in the same tab-id order as TAB_OFFLINE_FRAGMENTS.
     */
    int[] TAB_OFFLINE_TITLE_IDS = {
            R.string.tab_offline_1, R.string.tab_offline_2, R.string.tab_offline_3,
            R.string.tab_offline_4, R.string.tab_offline_5, R.string.tab_offline_6,
            R.string.tab_offline_7, R.string.tab_offline_8, R.string.tab_offline_9
    };

    /**
     * Navigation titles and NAVIGATION_ICONS pair by position, nine of each.
     */
    int[] NAVIGATION_TITLE_IDS = {
            R.string.navigation_1, R.string.navigation_2, R.string.navigation_3,
            R.string.navigation_4, R.string.navigation_5, R.string.navigation_6,
            R.string.navigation_7, R.string.navigation_8, R.string.navigation_9
    };

    int[] NAVIGATION_ICONS = {
            R.drawable.icon_home, R.drawable.icon_playlist_small, R.drawable.ic_folder_open_white_36dp,
            R.drawable.new_button_settings, R.drawable.new_button_audio_effect_settings,
            R.drawable.ic_share_black_36dp, R.drawable.icon_favourite, R.drawable.icon_settings,
            R.drawable.icon_about
    };

    /**
     * Playlist pager pages, matched by position with the five entries of TAB_PLAYLIST_TITLE_IDS.
     */
    Class[] TAB_PLAYLIST_FRAGMENTS = {
            PlaylistTab1Fragment.class, OfflineRecentPlayedSongsFragment.class, FavoriteSongsFragment.class,
            OfflineRecentAddedSongsFragment.class, OfflineTopChartSongsFragment.class
    };

    int[] TAB_PLAYLIST_TITLE_IDS = {
            R.string.tab_playlist_1, R.string.tab_playlist_2,
            R.string.tab_playlist_3, R.string.tab_playlist_4,
            R.string.tab_playlist_5
    };

    /**
     * Folder pager has two pages, titled by TAB_FOLDER_TITLE_IDS in the same order.
     */
    Class[] TAB_FOLDER_FRAGMENTS = {
            FolderTab1Fragment.class, FolderTab2Fragment.class
    };

    int[] TAB_FOLDER_TITLE_IDS = {
            R.string.tab_folder_1, R.string.tab_folder_2
    };

    /**
     * Skin pager has two pages, titled by TAB_SKIN_TITLE_IDS in the same order.
     */
    Class[] TAB_SKIN_FRAGMENTS = {
            SkinSelectFragment.class, SkinSurfaceSelectFragment.class
    };

    int[] TAB_SKIN_TITLE_IDS = {
            R.string.tab_skin_1, R.string.tab_skin_2
    };

    /**
     * Each action is a menu item resource id, so a clicked menu item's id can be compared with
     * these directly.
     */
    interface MutilSelectAction {
        int ADD_TO_PLAYLIST = R.id.menu_add_playlist;
        int ADD_TO_QUEUE = R.id.menu_addtoqueue;
        int PLAY = R.id.menu_play;
        int PLAY_NEXT = R.id.menu_playnext;
        int DELETE = R.id.menu_delete;
    }

    /**
     * Three settings groups; TAB_SETTING_GROUPS_ICON lines up with these titles by position.
     */
    int[] TAB_SETTING_GROUPS_TITLE_ID = {
            R.string.general, R.string.music_settings, R.string.styles
    };

    String[] TAB_AUDIO_PRESETS_TITLE = {"Flat","Dance","Jazz"};

    int[] TAB_SETTING_GROUPS_ICON = {
            R.drawable.ic_build_black_24dp, R.drawable.ic_equalizer_black_24dp,
            R.drawable.ic_color_lens_black_24dp
    };

    /**
     * Indexed [group][item], with 3, 2 and 1 items per group; the HINT, TYPE and ACTION arrays
     * below must keep this same shape.
     */
    int[][] TAB_SETTING_ITEMS_TITLE = {
            {R.string.music_lock_screen, R.string.languages, R.string.manage_tabs},
            {R.string.show_at_start_up, R.string.accelerometer_shake},
            {R.string.transition_effects}
    };

    String[][] TAB_SETTING_ITEMS_TITLE_HINT = {
            {"", "", ""}, {"", ""}, {""}
    };

    /**
     * Only the lock-screen item, [0][0], is a switch, and every other item is NORMAL.
     */
    int[][] SETTING_ITEMS_TYPE = {
            {SettingType.SWITCH, SettingType.NORMAL, SettingType.NORMAL},
            {SettingType.NORMAL, SettingType.NORMAL}, {SettingType.NORMAL}
    };

    /**
     * Maps each settings cell to a distinct SettingAction code, so a clicked [group][item] can be
     * turned into one action.
     */
    int[][] TAB_SETTING_ITEMS_ACTION = {
            {SettingAction.LOCKSCREEN, SettingAction.LANGUAGES, SettingAction.MANAGE_TAB},
            {SettingAction.STARTUP, SettingAction.SHAKE_SENSOR}, {SettingAction.TRANSITION_EFFECT}
    };

    /**
     * Action codes run from 1 to 6, and each value is used by exactly one cell of
     * TAB_SETTING_ITEMS_ACTION.
     */
    interface SettingAction{
        int LOCKSCREEN = 1;
        int LANGUAGES = 2;
        int MANAGE_TAB = 3;
        int STARTUP = 4;
        int SHAKE_SENSOR = 5;
        int TRANSITION_EFFECT = 6;
    }

    interface SettingType {
        int NORMAL = 0;
        int SWITCH = 1;
    }

    //show at start up
    class StartupMode {
        /**
         * Values 0–2 line up with START_UP_STRINGS: LIBRARY to library, PLAYLIST to playlists,
         * FOLDER to folders.
         */
        public static final int LIBRARY = 0;
        public static final int PLAYLIST = 1;
        public static final int FOLDER = 2;
    }

    /**
     * Values 0–4 index both LAST_TIME_TO_CHECK_KEY and LAST_TIME_TO_CHECK; for example, THIS_MONTH
     * = 2 selects "this_month" and R.string.this_month.
     */
    class LastTimeToCheck {
        public static final int TODAY = 0;
        public static final int THIS_WEEK = 1;
        public static final int THIS_MONTH = 2;
        public static final int PAST_THREE_MONTHS = 3;
        public static final int THIS_YEAR = 4;
    }

    //shake sensor
    int[] SHAKE_ACTION_STRINGS = {R.string.play_pause, R.string.play_next, R.string.play_previous, R.string.open_queue};
    int SHAKE_THRESHOLD_DEFAULT = 100;

    /**
     * Values 0–3 index SHAKE_ACTION_STRINGS; for example, NEXT_SONG = 1 selects
     * R.string.play_next.
     */
    interface ShakeAction {
        int PLAY_PAUSE = 0;
        int NEXT_SONG = 1;
        int PREVIOUS_SONG = 2;
        int OPEN_QUEUE = 3;
    }

    int[] START_UP_STRINGS = {R.string.library, R.string.playlists, R.string.folders};

    /**
     * String keys for each period, parallel to the label ids in LAST_TIME_TO_CHECK, so a stored
     * key and its display label share a position.
     */
    String[] LAST_TIME_TO_CHECK_KEY = {"today", "this_week",
            "this_month", "past_three_months",
            "this_year"};

    int[] LAST_TIME_TO_CHECK = {R.string.today, R.string.this_week,
            R.string.this_month, R.string.past_three_months,
            R.string.this_year};

    /**
     * Twelve labels, indexed by the ViewPagerTransformer codes 0–11; for example, STACK = 9
     * selects R.string.stack.
     */
    int[] TRANSITION_MOVING_STRINGS = { R.string.no_effects, R.string.background_to_foreground, R.string.cube_out,
            R.string.depth_page, R.string.flip_horizontal, R.string.flip_vertical, R.string.foreground_to_background,
            R.string.rotate_down, R.string.rotate_up, R.string.stack, R.string.tablet, R.string.zoom_out_slide
    };

    interface ViewPagerTransformer {
        int NONE = 0;
        int BACKGROUND_TO_FOREGROUND = 1;
        int CUBE_OUT = 2;
        int DEPTH_PAGE = 3;
        int FLIP_HORIZONTAL = 4;
        int FLIP_VERTICAL = 5;
        int FOREGROUND_TO_BACKGROUND = 6;
        int ROTATE_DOWN = 7;
        int ROTATE_UP = 8;
        int STACK = 9;
        int TABLET = 10;
        int ZOOM_OUT_SLIDE = 11;
    }

    /**
     * Ten labels, indexed by the OpenPageTransformer codes 0–9; for example, FADE = 9 selects
     * R.string.fade.
     */
    int[] TRANSITION_OPEN_STRINGS = { R.string.no_effects, R.string.zoom_in, R.string.flip_horizontal,
            R.string.flip_vertical, R.string.disappear_bottom_right, R.string.disappear_top_left,
            R.string.appear_bottom_right, R.string.appear_top_left, R.string.slide_from_right, R.string.fade
    };

    interface OpenPageTransformer {
        int NONE = 0;
        int ZOOM_IN = 1;
        int FLIP_HORIZONTAL = 2;
        int FLIP_VERTICAL = 3;
        int DISAPPEAR_BOTTOM_RIGHT = 4;
        int DISAPPEAR_TOP_LEFT = 5;
        int APPEAR_BOTTOM_RIGHT = 6;
        int APPEAR_TOP_LEFT = 7;
        int SLIDE_FROM_RIGHT = 8;
        int FADE = 9;
    }

    //open activity transformer
    int[] TRANSITION_OPEN_ACTIVITY_STRINGS = { R.string.default_transformer, R.string.zoom_in, R.string.flip_horizontal,
            R.string.flip_vertical, R.string.disappear_bottom_right, R.string.disappear_top_left,
            R.string.appear_bottom_right, R.string.appear_top_left, R.string.slide_from_right, R.string.fade
    };

    /**
     * Same numbering as OpenPageTransformer, except that slot 0 is DEFAULT, labelled
     * default_transformer in TRANSITION_OPEN_ACTIVITY_STRINGS, rather than NONE.
     */
    interface OpenActivityTransformer {
        int DEFAULT = 0;
        int ZOOM_IN = 1;
        int FLIP_HORIZONTAL = 2;
        int FLIP_VERTICAL = 3;
        int DISAPPEAR_BOTTOM_RIGHT = 4;
        int DISAPPEAR_TOP_LEFT = 5;
        int APPEAR_BOTTOM_RIGHT = 6;
        int APPEAR_TOP_LEFT = 7;
        int SLIDE_FROM_RIGHT = 8;
        int FADE = 9;
    }

    class LoadVisualizerThemesMode {
        public static final int NEW_THEME = 0;
        public static final int POPULAR_THEME = 1;
        public static final int CATEGORY_THEME = 2;
        public static final int FEATURED_THEME = 3;
        public static final int INSTALLED_THEME = 4;
    }

    /**
     * Codes follow Android resource-qualifier style, with an "r" before the region, as in
     * "pt-rBR".
     */
    String[] LOCALE_CODES = {"ar", "bn-rBD", "zh", "zh-rCN", "zh_rHK", "zh-rTW", "cs", "en-rUS", "fr", "fr-rCA", "de", "hi", "in", "it", "ja", "ko", "ms", "pl", "pt-rBR", "ru", "es", "es-rES", "es-rUS", "sv", "ta", "th", "tr", "vi"};

    /**
     * The list begins with an "Auto (recommend)" entry, which has no code in LOCALE_CODES.
     */
    String[] LOCALE_STRINGS = {"Auto (recommend)", "Arabic", "Bengali (Bangladesh)", "Chinese", "Chinese (China)", "Chinese (HongKong)", "Chinese (Macau)", "Czech",
            "English (United States)", "French", "French (Canada)", "German", "Hindi (India)", "Indonesian", "Italian", "Japanese", "Korean", "Malay", "Polish (Poland)",
            "Portuguese (Brazil)", "Russian", "Spanish", "Spanish (Spain)", "Spanish (United States)", "Swedish", "Tamil", "Thai", "Turkish", "Viet Nam"};
}

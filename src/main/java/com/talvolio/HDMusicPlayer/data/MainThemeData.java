/*
 * Builds and holds, in static lists, the app's built-in color themes and background-surface
 * presets, together with user themes kept through MainThemeDao. init has to run before the lists
 * are read. It clears both lists, fills mainThemes with the nine built-in themes followed by the
 * DAO's stored themes, and fills surfaceThemes with the five built-in surface presets. deleteTheme
 * removes one entry both from storage and from the in-memory list, and getMainThemes hands out
 * that same shared list. The ids of the currently chosen theme and surface are read from
 * AppPreferents, and both lookups fall back to -1, which is the id of the first built-in entry in
 * each list.
 */
package com.talvolio.HDMusicPlayer.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.data.database.dao.MainThemeDao;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;
import com.talvolio.HDMusicPlayer.data.model.theme.SurfaceTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the two lists live as long as the process and all callers see one
 * copy; the shown code uses no locking around them.
 */
public class MainThemeData {
    /**
     * Not the same value as deleteTheme's int parameter of the same name, which shadows this field
     * inside that method.
     */
    public static int index;
    /**
     * Right after init, positions 0 to 8 hold the built-in themes in the order getDefaultTheme
     * adds them, and stored themes follow from position 9, so a stored theme's position is its DAO
     * list position plus 9.
     */
    public static List<MainTheme> mainThemes = new ArrayList<>();
    /**
     * After init this holds the five presets from getDefaultSurfaceTheme; nothing shown adds other
     * surfaces, so its size after init is 5.
     */
    public static List<SurfaceTheme> surfaceThemes = new ArrayList<>();

    /**
     * Clearing before each addAll makes init repeatable: a second call rebuilds both lists instead
     * of appending another copy of the defaults. The built-in themes are created anew on each
     * call, so their color ints are resolved against the Context passed at that time.
     */
    public static void init(Context context){
        mainThemes.clear();
        // Defaults go in first so they keep the lowest positions; swapping these two lines would
        // move them behind the stored themes and shift every position that code derives from the
        // built-in order.
        mainThemes.addAll(getDefaultTheme(context));
        // Stored themes are appended in the order the DAO list returns them, after the nine
        // defaults.
        mainThemes.addAll(MainThemeDao.getInstance(context).getList());

        surfaceThemes.clear();
        surfaceThemes.addAll(getDefaultSurfaceTheme(context));
    }


    /**
     * index is a position in mainThemes, not a theme id. The id is read and handed to the DAO
     * before the entry is removed, so storage is updated first, and an out-of-range index throws
     * from get before the DAO is touched. Example: after init with two stored themes the list has
     * 11 entries; deleteTheme(ctx, 10) deletes the second stored theme by its id and leaves 10
     * entries.
     */
    public static void deleteTheme(Context context,int index) {
        MainThemeDao.getInstance(context).delete(mainThemes.get(index).getId());
        // Because index is an int, the remove(int) overload is chosen, so the entry at that
        // position goes and every later entry moves down by one.
        mainThemes.remove(index);
    }
    /**
     * Builds a fresh list of five surface presets on each call, with ids -1 to 3 in list order, so
     * a preset's position is its id plus 1: id 2, "Music Stars", sits at position 3. Each preset
     * except None carries its settings as one JSON text in the config field; the shown code only
     * stores that text and does not parse it.
     */
    public static List<SurfaceTheme> getDefaultSurfaceTheme(Context context) {
        List<SurfaceTheme> themes = new ArrayList<>();
        // The None preset gets id -1 and no config, which matches the -1 that
        // getCurrentSurfaceThemeId returns when no surface has been saved.
        SurfaceTheme none = new SurfaceTheme();
        none.setName("None");
        none.setId(-1);
        none.setImageThumbId(R.drawable.preview_surface_none);
        themes.add(none);

        SurfaceTheme star = new SurfaceTheme();
        star.setName("Stars");
        star.setId(0);
        // The JSON holds global keys (AMMOUNT, BLUR_SIZE, DIRECTION), then three color groups
        // split into ALPHA, RED, GREEN and BLUE values from 0 to 255, then per-kind SIZE, SPEED
        // and ENABLE keys. Here the star color is white at alpha 255 and the fill is blue at alpha
        // 10. Only the FAR, MIDDLE, NEAR and CLOSE kinds are enabled, and unlike the three later
        // presets this text has no per-kind AMOUNT keys.
        star.setConfig("{\n" +
                "    \"AMMOUNT\" : 1.5,\n" +
                "    \"BLUR_SIZE\" : 5.0,\n" +
                "    \"DIRECTION\" : 1,\n" +
                "\n" +
                "    \"STAR_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_COLOR_RED\" : 255,\n" +
                "    \"STAR_COLOR_GREEN\" : 255,\n" +
                "    \"STAR_COLOR_BLUE\" : 255,\n" +
                "\n" +
                "    \"FILL_COLOR_ALPHA\" : 10,\n" +
                "    \"FILL_COLOR_RED\" : 0,\n" +
                "    \"FILL_COLOR_GREEN\" : 0,\n" +
                "    \"FILL_COLOR_BLUE\" : 255,\n" +
                "\n" +
                "    \"STAR_CLOSE_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_RED\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_GREEN\" : 25,\n" +
                "    \"STAR_CLOSE_COLOR_BLUE\" : 225,\n" +
                "\n" +
                "    \"STAR_FAR_SIZE\" : 1.5,\n" +
                "    \"STAR_MIDDLE_SIZE\" : 2.5,\n" +
                "    \"STAR_NEAR_SIZE\" : 3.2,\n" +
                "    \"STAR_CLOSE_SIZE\" : 5,\n" +
                "    \"STAR_NOTE1_SIZE\" : 12,\n" +
                "    \"STAR_NOTE3_SIZE\" : 16,\n" +
                "    \"STAR_FIRE_SIZE\" :  56,\n" +
                "    \"STAR_STAR_SIZE\" : 24,\n" +
                "\n" +
                "    \"STAR_NOTE1_SPEED\" : 1,\n" +
                "    \"STAR_NOTE2_SPEED\" : 1.5,\n" +
                "    \"STAR_NOTE3_SPEED\" : 2.1,\n" +
                "    \"STAR_FIRE_SPEED\" : 1.8,\n" +
                "    \"STAR_STAR_SPEED\" : 2.1,\n" +
                "    \"STAR_FAR_SPEED\" : 1,\n" +
                "    \"STAR_MIDDLE_SPEED\" : 1.2,\n" +
                "    \"STAR_NEAR_SPEED\" : 2,\n" +
                "    \"STAR_CLOSE_SPEED\" : 10,\n" +
                "\n" +
                "    \"STAR_NOTE1_ENABLE\" : false,\n" +
                "    \"STAR_NOTE2_ENABLE\" : false,\n" +
                "    \"STAR_NOTE3_ENABLE\" : false,\n" +
                "    \"STAR_FIRE_ENABLE\" : false,\n" +
                "    \"STAR_STAR_ENABLE\" : false,\n" +
                "    \"STAR_FAR_ENABLE\" : true,\n" +
                "    \"STAR_MIDDLE_ENABLE\" : true,\n" +
                "    \"STAR_NEAR_ENABLE\" : true,\n" +
                "    \"STAR_CLOSE_ENABLE\" : true\n" +
                "}");
        star.setImageThumbId(R.drawable.preview_surface_star);
        themes.add(star);


        SurfaceTheme yellow = new SurfaceTheme();
        yellow.setName("Yellow Stars");
        yellow.setId(1);
        // Differs from Stars in its colors and enabled kinds. The star color is 255, 255, 0 at
        // alpha 255, and the fill uses the same channels at alpha 5. The STAR kind is on alongside
        // the four layered kinds, with STAR_STAR_AMOUNT 85. NOTE and FIRE amounts are present even
        // though those kinds are off.
        yellow.setConfig("{\n" +
                "    \"AMMOUNT\" : 1.5,\n" +
                "    \"BLUR_SIZE\" : 5.0,\n" +
                "    \"DIRECTION\" : 1,\n" +
                "\n" +
                "    \"STAR_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_COLOR_RED\" : 255,\n" +
                "    \"STAR_COLOR_GREEN\" : 255,\n" +
                "    \"STAR_COLOR_BLUE\" : 0,\n" +
                "\n" +
                "    \"FILL_COLOR_ALPHA\" : 5,\n" +
                "    \"FILL_COLOR_RED\" : 255,\n" +
                "    \"FILL_COLOR_GREEN\" : 255,\n" +
                "    \"FILL_COLOR_BLUE\" : 0,\n" +
                "\n" +
                "    \"STAR_CLOSE_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_RED\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_GREEN\" : 25,\n" +
                "    \"STAR_CLOSE_COLOR_BLUE\" : 225,\n" +
                "\n" +
                "    \"STAR_FAR_SIZE\" : 1.5,\n" +
                "    \"STAR_MIDDLE_SIZE\" : 2.5,\n" +
                "    \"STAR_NEAR_SIZE\" : 3.2,\n" +
                "    \"STAR_CLOSE_SIZE\" : 5,\n" +
                "    \"STAR_NOTE1_SIZE\" : 12,\n" +
                "    \"STAR_NOTE3_SIZE\" : 16,\n" +
                "    \"STAR_FIRE_SIZE\" :  56,\n" +
                "    \"STAR_STAR_SIZE\" : 24,\n" +
                "\n" +
                "    \"STAR_NOTE1_SPEED\" : 1,\n" +
                "    \"STAR_NOTE2_SPEED\" : 1.5,\n" +
                "    \"STAR_NOTE3_SPEED\" : 2.1,\n" +
                "    \"STAR_FIRE_SPEED\" : 1.8,\n" +
                "    \"STAR_STAR_SPEED\" : 2.1,\n" +
                "    \"STAR_FAR_SPEED\" : 1,\n" +
                "    \"STAR_MIDDLE_SPEED\" : 1.2,\n" +
                "    \"STAR_NEAR_SPEED\" : 2,\n" +
                "    \"STAR_CLOSE_SPEED\" : 10,\n" +
                "\n" +
                "    \"STAR_NOTE1_ENABLE\" : false,\n" +
                "    \"STAR_NOTE2_ENABLE\" : false,\n" +
                "    \"STAR_NOTE3_ENABLE\" : false,\n" +
                "    \"STAR_FIRE_ENABLE\" : false,\n" +
                "    \"STAR_STAR_ENABLE\" : true,\n" +
                "    \"STAR_FAR_ENABLE\" : true,\n" +
                "    \"STAR_MIDDLE_ENABLE\" : true,\n" +
                "    \"STAR_NEAR_ENABLE\" : true,\n" +
                "    \"STAR_CLOSE_ENABLE\" : true,\n" +
                "\n" +
                "    \"STAR_NOTE1_AMOUNT\": 50,\n" +
                "    \"STAR_NOTE2_AMOUNT\": 50,\n" +
                "    \"STAR_NOTE3_AMOUNT\": 50,\n" +
                "    \"STAR_FIRE_AMOUNT\": 50,\n" +
                "    \"STAR_STAR_AMOUNT\": 85\n" +
                "}");
        yellow.setImageThumbId(R.drawable.preview_surface_yellow);
        themes.add(yellow);

        SurfaceTheme music = new SurfaceTheme();
        music.setName("Music Stars");
        music.setId(2);
        // Inverts the enable pattern: only NOTE1, NOTE2 and NOTE3 are on, with amounts 50, 25 and
        // 45, and every layered kind is off. The star color channels are 233, 30, 99. Sizes and
        // speeds match the other presets.
        music.setConfig("{\n" +
                "    \"AMMOUNT\" : 1.5,\n" +
                "    \"BLUR_SIZE\" : 5.0,\n" +
                "    \"DIRECTION\" : 1,\n" +
                "\n" +
                "    \"STAR_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_COLOR_RED\" : 233,\n" +
                "    \"STAR_COLOR_GREEN\" : 30,\n" +
                "    \"STAR_COLOR_BLUE\" : 99,\n" +
                "\n" +
                "    \"FILL_COLOR_ALPHA\" : 10,\n" +
                "    \"FILL_COLOR_RED\" : 0,\n" +
                "    \"FILL_COLOR_GREEN\" : 0,\n" +
                "    \"FILL_COLOR_BLUE\" : 255,\n" +
                "\n" +
                "    \"STAR_CLOSE_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_RED\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_GREEN\" : 25,\n" +
                "    \"STAR_CLOSE_COLOR_BLUE\" : 225,\n" +
                "\n" +
                "    \"STAR_FAR_SIZE\" : 1.5,\n" +
                "    \"STAR_MIDDLE_SIZE\" : 2.5,\n" +
                "    \"STAR_NEAR_SIZE\" : 3.2,\n" +
                "    \"STAR_CLOSE_SIZE\" : 5,\n" +
                "    \"STAR_NOTE1_SIZE\" : 12,\n" +
                "    \"STAR_NOTE3_SIZE\" : 16,\n" +
                "    \"STAR_FIRE_SIZE\" :  56,\n" +
                "    \"STAR_STAR_SIZE\" : 24,\n" +
                "\n" +
                "    \"STAR_NOTE1_SPEED\" : 1,\n" +
                "    \"STAR_NOTE2_SPEED\" : 1.5,\n" +
                "    \"STAR_NOTE3_SPEED\" : 2.1,\n" +
                "    \"STAR_FIRE_SPEED\" : 1.8,\n" +
                "    \"STAR_STAR_SPEED\" : 2.1,\n" +
                "    \"STAR_FAR_SPEED\" : 1,\n" +
                "    \"STAR_MIDDLE_SPEED\" : 1.2,\n" +
                "    \"STAR_NEAR_SPEED\" : 2,\n" +
                "    \"STAR_CLOSE_SPEED\" : 10,\n" +
                "\n" +
                "    \"STAR_NOTE1_ENABLE\" : true,\n" +
                "    \"STAR_NOTE2_ENABLE\" : true,\n" +
                "    \"STAR_NOTE3_ENABLE\" : true,\n" +
                "    \"STAR_FIRE_ENABLE\" : false,\n" +
                "    \"STAR_STAR_ENABLE\" : false,\n" +
                "    \"STAR_FAR_ENABLE\" : false,\n" +
                "    \"STAR_MIDDLE_ENABLE\" : false,\n" +
                "    \"STAR_NEAR_ENABLE\" : false,\n" +
                "    \"STAR_CLOSE_ENABLE\" : false,\n" +
                "\n" +
                "    \"STAR_NOTE1_AMOUNT\": 50,\n" +
                "    \"STAR_NOTE2_AMOUNT\": 25,\n" +
                "    \"STAR_NOTE3_AMOUNT\": 45,\n" +
                "    \"STAR_FIRE_AMOUNT\": 50,\n" +
                "    \"STAR_STAR_AMOUNT\": 85\n" +
                "}");
        music.setImageThumbId(R.drawable.preview_surface_music);
        themes.add(music);


        SurfaceTheme fire = new SurfaceTheme();
        fire.setName("Fired Stars");
        fire.setId(3);
        // Keeps the Stars colors but turns on NOTE2, FIRE and STAR in addition to the four layered
        // kinds, seven of the nine ENABLE keys. STAR_FIRE_AMOUNT is raised to 75 and
        // STAR_STAR_AMOUNT stays at 85.
        fire.setConfig("{\n" +
                "    \"AMMOUNT\" : 1.5,\n" +
                "    \"BLUR_SIZE\" : 5.0,\n" +
                "    \"DIRECTION\" : 1,\n" +
                "\n" +
                "    \"STAR_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_COLOR_RED\" : 255,\n" +
                "    \"STAR_COLOR_GREEN\" : 255,\n" +
                "    \"STAR_COLOR_BLUE\" : 255,\n" +
                "\n" +
                "    \"FILL_COLOR_ALPHA\" : 10,\n" +
                "    \"FILL_COLOR_RED\" : 0,\n" +
                "    \"FILL_COLOR_GREEN\" : 0,\n" +
                "    \"FILL_COLOR_BLUE\" : 255,\n" +
                "\n" +
                "    \"STAR_CLOSE_COLOR_ALPHA\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_RED\" : 255,\n" +
                "    \"STAR_CLOSE_COLOR_GREEN\" : 25,\n" +
                "    \"STAR_CLOSE_COLOR_BLUE\" : 225,\n" +
                "\n" +
                "    \"STAR_FAR_SIZE\" : 1.5,\n" +
                "    \"STAR_MIDDLE_SIZE\" : 2.5,\n" +
                "    \"STAR_NEAR_SIZE\" : 3.2,\n" +
                "    \"STAR_CLOSE_SIZE\" : 5,\n" +
                "    \"STAR_NOTE1_SIZE\" : 12,\n" +
                "    \"STAR_NOTE3_SIZE\" : 16,\n" +
                "    \"STAR_FIRE_SIZE\" :  56,\n" +
                "    \"STAR_STAR_SIZE\" : 24,\n" +
                "\n" +
                "    \"STAR_NOTE1_SPEED\" : 1,\n" +
                "    \"STAR_NOTE2_SPEED\" : 1.5,\n" +
                "    \"STAR_NOTE3_SPEED\" : 2.1,\n" +
                "    \"STAR_FIRE_SPEED\" : 1.8,\n" +
                "    \"STAR_STAR_SPEED\" : 2.1,\n" +
                "    \"STAR_FAR_SPEED\" : 1,\n" +
                "    \"STAR_MIDDLE_SPEED\" : 1.2,\n" +
                "    \"STAR_NEAR_SPEED\" : 2,\n" +
                "    \"STAR_CLOSE_SPEED\" : 10,\n" +
                "\n" +
                "    \"STAR_NOTE1_ENABLE\" : false,\n" +
                "    \"STAR_NOTE2_ENABLE\" : true,\n" +
                "    \"STAR_NOTE3_ENABLE\" : false,\n" +
                "    \"STAR_FIRE_ENABLE\" : true,\n" +
                "    \"STAR_STAR_ENABLE\" : true,\n" +
                "    \"STAR_FAR_ENABLE\" : true,\n" +
                "    \"STAR_MIDDLE_ENABLE\" : true,\n" +
                "    \"STAR_NEAR_ENABLE\" : true,\n" +
                "    \"STAR_CLOSE_ENABLE\" : true,\n" +
                "\n" +
                "    \"STAR_NOTE1_AMOUNT\": 50,\n" +
                "    \"STAR_NOTE2_AMOUNT\": 50,\n" +
                "    \"STAR_NOTE3_AMOUNT\": 50,\n" +
                "    \"STAR_FIRE_AMOUNT\": 75,\n" +
                "    \"STAR_STAR_AMOUNT\": 85\n" +
                "}");
        fire.setImageThumbId(R.drawable.preview_surface_fire);
        themes.add(fire);
        // Ids are set by hand, not taken from the position, so inserting a preset in the middle
        // changes positions without changing ids. The id-plus-1 relation holds only while the
        // order stays as written.
        return themes;
    }

    /**
     * Builds nine MainTheme objects with ids -1 down to -9 in list order, so a built-in's position
     * is -id - 1: id -4, "balloons", sits at position 3. Every color is resolved at once through
     * ContextCompat.getColor against the given Context's resources, so the objects hold plain
     * color ints. The image fields, by contrast, hold drawable resource ids. All nine are marked
     * as downloaded.
     */
    public static List<MainTheme> getDefaultTheme(Context context) {
        List<MainTheme> themes = new ArrayList<>();

        // Its id -1 equals the fallback of getCurrentThemeId, so this is the entry whose id
        // matches when no main theme has been saved. The first three built-ins set ic_done as
        // their background id and use separate thumb and preview drawables.
        MainTheme SoundCloud = new MainTheme();
        SoundCloud.setName("Default Theme");
        SoundCloud.setId(-1);
        SoundCloud.setBackgroundId(R.drawable.ic_done);
        SoundCloud.setImageThumbId(R.drawable.preview_soundcloud_thumb);
        SoundCloud.setImageId(R.drawable.preview_soundcloud);
        SoundCloud.setDownloaded(true);
        SoundCloud.setPrimaryColor(ContextCompat.getColor(context, R.color.soundCloundColorPrimary));
        SoundCloud.setAccentColor(ContextCompat.getColor(context, R.color.soundCloundColorAccent));
        SoundCloud.setTextNormalColor(ContextCompat.getColor(context, R.color.soundCloundTextNormal));
        SoundCloud.setTextSecondaryColor(ContextCompat.getColor(context, R.color.soundCloundTextSecond));
        SoundCloud.setHeaderTextColor(ContextCompat.getColor(context, R.color.soundCloundTextHeader));
        SoundCloud.setItemNormalColor(ContextCompat.getColor(context, R.color.soundCloundItemNormalBackground));
        SoundCloud.setDark(true);
        SoundCloud.setUseSurface(true);
        SoundCloud.setItemOddColor(ContextCompat.getColor(context, R.color.soundCloundItemOddBackground));
        SoundCloud.setItemSelectedColor(ContextCompat.getColor(context, R.color.soundCloundItemSelectedBackground));
        SoundCloud.setListBackground(ContextCompat.getColor(context, R.color.soundCloundListBackground));

        themes.add(SoundCloud);


        MainTheme LightTheme = new MainTheme();
        LightTheme.setName("Light Theme");
        LightTheme.setId(-2);
        LightTheme.setBackgroundId(R.drawable.ic_done);
        LightTheme.setImageThumbId(R.drawable.preview_lighttheme_thumb);
        LightTheme.setImageId(R.drawable.preview_lighttheme);
        LightTheme.setDownloaded(true);
        LightTheme.setPrimaryColor(ContextCompat.getColor(context, R.color.lightDefaultColorPrimary));
        LightTheme.setAccentColor(ContextCompat.getColor(context, R.color.lightDefaultColorAccent));
        LightTheme.setTextNormalColor(ContextCompat.getColor(context, R.color.lightDefaultTextNormal));
        LightTheme.setTextSecondaryColor(ContextCompat.getColor(context, R.color.lightDefaultTextSecond));
        LightTheme.setHeaderTextColor(ContextCompat.getColor(context, R.color.lightDefaultTextHeader));
        LightTheme.setItemNormalColor(ContextCompat.getColor(context, R.color.lightDefaultItemNormalBackground));
        LightTheme.setItemOddColor(ContextCompat.getColor(context, R.color.lightDefaultItemOddBackground));
        // Light Theme is the only built-in with setDark(false), and all of its colors come from
        // the lightDefault resources.
        LightTheme.setDark(false);
        LightTheme.setUseSurface(true);
        LightTheme.setItemSelectedColor(ContextCompat.getColor(context, R.color.lightDefaultItemSelectedBackground));
        LightTheme.setListBackground(ContextCompat.getColor(context, R.color.lightDefaultListBackground));

        themes.add(LightTheme);


        MainTheme DarkTheme = new MainTheme();
        DarkTheme.setName("dark Theme");
        DarkTheme.setBackgroundId(R.drawable.ic_done);
        DarkTheme.setId(-3);
        DarkTheme.setImageThumbId(R.drawable.preview_darktheme_thumb);
        DarkTheme.setImageId(R.drawable.preview_darktheme);
        DarkTheme.setDownloaded(true);
        DarkTheme.setPrimaryColor(ContextCompat.getColor(context, R.color.darkDefaultColorPrimary));
        DarkTheme.setAccentColor(ContextCompat.getColor(context, R.color.darkDefaultColorAccent));
        DarkTheme.setTextNormalColor(ContextCompat.getColor(context, R.color.darkDefaultTextNormal));
        DarkTheme.setTextSecondaryColor(ContextCompat.getColor(context, R.color.darkDefaultTextSecond));
        DarkTheme.setHeaderTextColor(ContextCompat.getColor(context, R.color.darkDefaultTextHeader));
        DarkTheme.setItemNormalColor(ContextCompat.getColor(context, R.color.darkDefaultItemNormalBackground));
        DarkTheme.setItemOddColor(ContextCompat.getColor(context, R.color.darkDefaultItemOddBackground));
        DarkTheme.setUseSurface(true);
        DarkTheme.setDark(true);
        DarkTheme.setItemSelectedColor(ContextCompat.getColor(context, R.color.darkDefaultItemSelectedBackground));
        DarkTheme.setListBackground(ContextCompat.getColor(context, R.color.darkDefaultListBackground));

        themes.add(DarkTheme);


        // From here on the picture themes use one drawable as both background and preview image.
        // balloons, Classical and Green Nature share the default color resources and differ only
        // in name, id and pictures.
        MainTheme Theme1A = new MainTheme();
        Theme1A.setName("balloons");
        Theme1A.setId(-4);
        Theme1A.setImageThumbId(R.drawable.img_1a_thumb);
        Theme1A.setDownloaded(true);
        Theme1A.setPrimaryColor(ContextCompat.getColor(context, R.color.defaultColorPrimary));
        Theme1A.setBackgroundId(R.drawable.img_1a);
        Theme1A.setImageId(R.drawable.img_1a);
        Theme1A.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme1A.setTextNormalColor(ContextCompat.getColor(context, R.color.defaultTextNormal));
        Theme1A.setTextSecondaryColor(ContextCompat.getColor(context, R.color.defaultTextSecond));
        Theme1A.setHeaderTextColor(ContextCompat.getColor(context, R.color.defaultTextHeader));
        Theme1A.setItemNormalColor(ContextCompat.getColor(context, R.color.defaultItemNormalBackground));
        Theme1A.setItemOddColor(ContextCompat.getColor(context, R.color.defaultItemOddBackground));
        Theme1A.setItemSelectedColor(ContextCompat.getColor(context, R.color.defaultItemSelectedBackground));
        Theme1A.setListBackground(ContextCompat.getColor(context, R.color.defaultListBackground));
        Theme1A.setUseSurface(true);
        Theme1A.setDark(true);

        themes.add(Theme1A);


        MainTheme Theme2A = new MainTheme();
        Theme2A.setName("Classical");
        Theme2A.setId(-5);
        Theme2A.setImageThumbId(R.drawable.img_2a_thumb);
        Theme2A.setDownloaded(true);
        Theme2A.setPrimaryColor(ContextCompat.getColor(context, R.color.defaultColorPrimary));
        Theme2A.setBackgroundId(R.drawable.img_2a);
        Theme2A.setImageId(R.drawable.img_2a);
        Theme2A.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme2A.setTextNormalColor(ContextCompat.getColor(context, R.color.defaultTextNormal));
        Theme2A.setTextSecondaryColor(ContextCompat.getColor(context, R.color.defaultTextSecond));
        Theme2A.setHeaderTextColor(ContextCompat.getColor(context, R.color.defaultTextHeader));
        Theme2A.setItemNormalColor(ContextCompat.getColor(context, R.color.defaultItemNormalBackground));
        Theme2A.setItemOddColor(ContextCompat.getColor(context, R.color.defaultItemOddBackground));
        Theme2A.setItemSelectedColor(ContextCompat.getColor(context, R.color.defaultItemSelectedBackground));
        Theme2A.setListBackground(ContextCompat.getColor(context, R.color.defaultListBackground));
        Theme2A.setUseSurface(true);
        Theme2A.setDark(true);

        themes.add(Theme2A);


        MainTheme Theme3A = new MainTheme();
        Theme3A.setName("Green Nature");
        Theme3A.setId(-6);
        Theme3A.setImageThumbId(R.drawable.img_3a_thumb);
        Theme3A.setDownloaded(true);
        Theme3A.setPrimaryColor(ContextCompat.getColor(context, R.color.defaultColorPrimary));
        Theme3A.setBackgroundId(R.drawable.img_3a);
        Theme3A.setImageId(R.drawable.img_3a);
        Theme3A.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme3A.setTextNormalColor(ContextCompat.getColor(context, R.color.defaultTextNormal));
        Theme3A.setTextSecondaryColor(ContextCompat.getColor(context, R.color.defaultTextSecond));
        Theme3A.setHeaderTextColor(ContextCompat.getColor(context, R.color.defaultTextHeader));
        Theme3A.setItemNormalColor(ContextCompat.getColor(context, R.color.defaultItemNormalBackground));
        Theme3A.setItemOddColor(ContextCompat.getColor(context, R.color.defaultItemOddBackground));
        Theme3A.setItemSelectedColor(ContextCompat.getColor(context, R.color.defaultItemSelectedBackground));
        Theme3A.setUseSurface(true);
        Theme3A.setListBackground(ContextCompat.getColor(context, R.color.defaultListBackground));
        Theme3A.setDark(true);

        themes.add(Theme3A);

        // The three Halloween themes use img_6b for thumb, background and preview alike, so their
        // thumbnails are the same image; they differ only in colors and surface use. This one
        // keeps the default color set.
        MainTheme Theme6 = new MainTheme();
        Theme6.setName("Halloween light");
        Theme6.setId(-7);
        Theme6.setImageThumbId(R.drawable.img_6b);
        Theme6.setDownloaded(true);
        Theme6.setPrimaryColor(ContextCompat.getColor(context, R.color.defaultColorPrimary));
        Theme6.setBackgroundId(R.drawable.img_6b);
        Theme6.setImageId(R.drawable.img_6b);
        Theme6.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme6.setTextNormalColor(ContextCompat.getColor(context, R.color.defaultTextNormal));
        Theme6.setTextSecondaryColor(ContextCompat.getColor(context, R.color.defaultTextSecond));
        Theme6.setHeaderTextColor(ContextCompat.getColor(context, R.color.defaultTextHeader));
        Theme6.setItemNormalColor(ContextCompat.getColor(context, R.color.defaultItemNormalBackground));
        Theme6.setItemOddColor(ContextCompat.getColor(context, R.color.defaultItemOddBackground));
        Theme6.setItemSelectedColor(ContextCompat.getColor(context, R.color.defaultItemSelectedBackground));
        Theme6.setListBackground(ContextCompat.getColor(context, R.color.defaultListBackground));
        Theme6.setUseSurface(true);
        Theme6.setDark(true);

        themes.add(Theme6);


        MainTheme Theme7 = new MainTheme();
        Theme7.setName("Halloween dark");
        Theme7.setId(-8);
        Theme7.setImageThumbId(R.drawable.img_6b);
        Theme7.setDownloaded(true);
        // Halloween dark is the only built-in with setUseSurface(false), and the only one whose
        // primary, item and list colors come from the black_transparent resources. Its orange text
        // colors are shared with the next theme.
        Theme7.setPrimaryColor(ContextCompat.getColor(context, R.color.black_transparent_80));
        Theme7.setBackgroundId(R.drawable.img_6b);
        Theme7.setImageId(R.drawable.img_6b);
        Theme7.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme7.setTextNormalColor(ContextCompat.getColor(context, R.color.orange_800));
        Theme7.setTextSecondaryColor(ContextCompat.getColor(context, R.color.orange_600_a80));
        Theme7.setHeaderTextColor(ContextCompat.getColor(context, R.color.orange_sound_cloud));
        Theme7.setItemNormalColor(ContextCompat.getColor(context, R.color.black_transparent_5));
        Theme7.setItemOddColor(ContextCompat.getColor(context, R.color.black_transparent_10));
        Theme7.setItemSelectedColor(ContextCompat.getColor(context, R.color.black_transparent_15));
        Theme7.setListBackground(ContextCompat.getColor(context, R.color.black_transparent_60));
        Theme7.setUseSurface(false);
        Theme7.setDark(true);

        themes.add(Theme7);


        // Combines the orange text colors of Halloween dark with the default primary, item and
        // list colors of Halloween light, and keeps the surface on.
        MainTheme Theme8 = new MainTheme();
        Theme8.setName("Halloween orange text");
        Theme8.setId(-9);
        Theme8.setImageThumbId(R.drawable.img_6b);
        Theme8.setDownloaded(true);
        Theme8.setPrimaryColor(ContextCompat.getColor(context, R.color.defaultColorPrimary));
        Theme8.setBackgroundId(R.drawable.img_6b);
        Theme8.setImageId(R.drawable.img_6b);
        Theme8.setAccentColor(ContextCompat.getColor(context, R.color.defaultColorAccent));
        Theme8.setTextNormalColor(ContextCompat.getColor(context, R.color.orange_800));
        Theme8.setTextSecondaryColor(ContextCompat.getColor(context, R.color.orange_600_a80));
        Theme8.setHeaderTextColor(ContextCompat.getColor(context, R.color.orange_sound_cloud));
        Theme8.setItemNormalColor(ContextCompat.getColor(context, R.color.defaultItemNormalBackground));
        Theme8.setItemOddColor(ContextCompat.getColor(context, R.color.defaultItemOddBackground));
        Theme8.setItemSelectedColor(ContextCompat.getColor(context, R.color.defaultItemSelectedBackground));
        Theme8.setListBackground(ContextCompat.getColor(context, R.color.defaultListBackground));
        Theme8.setUseSurface(true);
        Theme8.setDark(true);

        themes.add(Theme8);


        // A new list is returned on each call. init copies its entries into mainThemes, so adding
        // to or removing from this returned list does not change the shared one.
        return themes;
    }

    /**
     * Returns the shared static list itself rather than a copy, so a caller that adds or removes
     * entries changes what every other reader sees. The list is empty until init has run.
     */
    public static List<MainTheme> getMainThemes() {
        return mainThemes;
    }

    /**
     * Returns the saved surface id under the key "surfaceTheme", not a list position, and -1 when
     * nothing is stored, which is the None preset's id. While the presets keep their order, that
     * id maps to position id + 1 in surfaceThemes.
     */
    public static int getCurrentSurfaceThemeId(Context context){
        return AppPreferents.getInstance(context).getInt("surfaceTheme", -1);
    }
    /**
     * Returns the saved main theme id under the key "mainTheme", with -1, the id of "Default
     * Theme", as fallback. Stored themes take their ids from the DAO, so for them the id gives no
     * position in mainThemes; only the built-ins follow position = -id - 1.
     */
    public static int getCurrentThemeId(Context context){
        return AppPreferents.getInstance(context).getInt("mainTheme", -1);
    }
}

/*
 * Drives skin selection as a user would, by clicking skins and surfaces on the pages of the skin
 * select activity. It checks the colors, background and dark flag that the theme stores keep, and
 * that the skin list shows built-in skins followed by a skin stored in the database. It also
 * checks that a list row opens the pager and the picker. Skin data is reloaded before every test,
 * and both list checks lay a list out by hand so that its rows get view holders that can be
 * clicked.
 */
package com.talvolio.HDMusicPlayer.UITheme;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kabouzeid.appthemehelper.ThemeStore;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.activity.MainThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.fragment.SkinFragment;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.database.DatabaseHelper;
import com.talvolio.HDMusicPlayer.store.surface.SurfaceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The skin jobs as a user does them: the skin list, applying a skin, picking a surface.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Reloads the skin data so each test sees the current database rows.
        MainThemeData.init(context);
    }

    /**
     * Fetches the fragment of the given tab through the pager adapter and lays its list out at
     * 1080 by 4000 pixels; without this layout, findViewHolderForAdapterPosition finds no rows to
     * click.
     */
    private static RecyclerView page(SkinSelectActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView list = (RecyclerView) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(page).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idles the main looper so any work the click posts is done before the assertions run.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void darkSkinIsAppliedEverywhereAndKeptForANewActivity() {
        SkinSelectActivity activity = Robolectric.buildActivity(SkinSelectActivity.class).setup().get();
        // Applies a light skin first, so the dark checks below show a change rather than a
        // leftover state.
        click(page(activity, 0), 1); // "Light Theme"
        assertFalse(MyThemeStore.isDark(context));

        click(page(activity, 0), 7); // "Halloween dark"
        assertTrue(MyThemeStore.isDark(context));
        assertEquals(R.drawable.img_6b, MyThemeStore.backgroundDrawableId(context));
        assertEquals(context.getColor(R.color.black_transparent_80), ThemeStore.primaryColor(context));
        assertEquals(context.getColor(R.color.defaultColorAccent), ThemeStore.accentColor(context));
        assertEquals(context.getColor(R.color.orange_800), ThemeStore.textColorPrimary(context));
        assertEquals(context.getColor(R.color.black_transparent_60), MyThemeStore.listBackgroundColor(context));
        // The Halloween dark skin is stored as current theme id -8.
        assertEquals(-8, MainThemeData.getCurrentThemeId(context));

        // A new activity (as after a restart) shows the stored skin.
        SkinSelectActivity again = Robolectric.buildActivity(SkinSelectActivity.class).setup().get();
        // Three stored results are read back: the dark toolbar shows, the light one is gone, and
        // the background uses the skin's list background color.
        assertEquals(View.VISIBLE, again.findViewById(R.id.toolBarDark).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.toolBarLight).getVisibility());
        assertEquals(context.getColor(R.color.black_transparent_60),
                ((android.graphics.drawable.ColorDrawable) again.findViewById(R.id.background).getBackground()).getColor());
    }

    @Test
    public void surfaceTurnsStarsOnAndNoneTurnsThemOff() {
        SkinSelectActivity activity = Robolectric.buildActivity(SkinSelectActivity.class).setup().get();
        View sky = activity.findViewById(R.id.skyBackgroundView);
        // With no surface chosen, the sky view starts hidden.
        assertEquals(View.GONE, sky.getVisibility());

        // Tab 1 holds the surfaces, with None at position 0 and Stars at position 1.
        click(page(activity, 1), 1); // "Stars"
        assertEquals(View.VISIBLE, sky.getVisibility());
        // Stars is stored as surface id 0 and sets its star flag in the surface store under key 1;
        // None stores -1.
        assertEquals(0, MainThemeData.getCurrentSurfaceThemeId(context));
        assertTrue(SurfaceStore.getBoolean(context, 1, "STAR_FAR_ENABLE", false));

        click(page(activity, 1), 0); // "None"
        assertEquals(View.GONE, sky.getVisibility());
        assertEquals(-1, MainThemeData.getCurrentSurfaceThemeId(context));
    }

    @Test
    public void skinListShowsBuiltInAndStoredSkinsAndLeadsToThePicker() {
        // Inserts a custom skin with id 5, a primary color and the dark flag straight into the
        // skin table, then reloads so the list includes it.
        ContentValues row = new ContentValues();
        row.put("id", 5);
        row.put("name", "My skin");
        row.put("cprimary", 0xFF112233);
        row.put("isDark", 1);
        new DatabaseHelper(context).getWritableDatabase().insert("tbMainTheme", null, row);
        MainThemeData.init(context);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SkinFragment()).commitNow();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.mainThemesRecycleView);
        // Ten rows are expected, and the stored skin is the last one, at position 9.
        assertEquals(10, list.getAdapter().getItemCount());
        // The list is 8000 pixels tall so all ten rows are laid out and position 9 has a view
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View custom = list.findViewHolderForAdapterPosition(9).itemView;
        // The stored skin is expected to show the custom icon.
        assertEquals(View.VISIBLE, custom.findViewById(R.id.custommainThemeIcon).getVisibility());
        assertEquals("My skin", ((android.widget.TextView) custom.findViewById(R.id.mainThemeTitle)).getText().toString());

        custom.performClick();
        // The row click only records the pager intent; the pager is built from it and opens on the
        // clicked skin's page, 9.
        Intent pager = shadowOf(host).getNextStartedActivity();
        assertEquals(MainThemeListPagerActivity.class.getName(), pager.getComponent().getClassName());
        MainThemeListPagerActivity pagerActivity = Robolectric.buildActivity(MainThemeListPagerActivity.class, pager).setup().get();
        assertEquals(9, ((ViewPager) pagerActivity.findViewById(R.id.viewpager)).getCurrentItem());
        // The pager's select button is expected to lead to the skin picker activity.
        pagerActivity.findViewById(R.id.selectSkinButton).performClick();
        assertEquals(SkinSelectActivity.class.getName(), shadowOf(pagerActivity).getNextStartedActivity().getComponent().getClassName());
    }
}

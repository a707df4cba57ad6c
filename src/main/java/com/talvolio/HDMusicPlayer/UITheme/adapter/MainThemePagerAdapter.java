/*
 * Provides one MainThemePagerFragment per entry of the shared MainThemeData.mainThemes list,
 * passing each theme to its fragment in the arguments under "maintheme".
 */
package com.talvolio.HDMusicPlayer.UITheme.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvolio.HDMusicPlayer.UITheme.fragment.MainThemePagerFragment;
import com.talvolio.HDMusicPlayer.data.MainThemeData;
import com.talvolio.HDMusicPlayer.data.model.theme.MainTheme;

import java.util.ArrayList;
import java.util.List;

public class MainThemePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The empty list is replaced in the constructor by the shared list itself, so the page count
     * follows that list's current size.
     */
    List<MainTheme> mainThemes = new ArrayList<>();

    public MainThemePagerAdapter(FragmentManager fm) {
        super(fm);
        mainThemes = MainThemeData.mainThemes;
    }

    // Makes every page get recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        MainThemePagerFragment fragment = new MainThemePagerFragment();
        Bundle args = new Bundle();
        // MainTheme must be Serializable for this to work, and the fragment must read the same
        // "maintheme" key.
        args.putSerializable("maintheme", mainThemes.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mainThemes.size();
    }
}

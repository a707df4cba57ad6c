/*
 * Holds one group of the settings list: an id, a drawable icon, a string title and a mutable list
 * of child rows. Only the children list can change after construction.
 */
package com.talvolio.HDMusicPlayer.UIMain.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the settings list: its icon, its title and its rows.
 */
public class SettingGroupItem {
    /**
     * The int id given to the constructor is widened and kept as a long.
     */
    private final long id;
    private final int imageResourceId;
    private final int titleId;
    /**
     * A public, mutable list that starts empty; callers add the rows directly.
     */
    public List<SettingChildItem> children = new ArrayList<>();

    public SettingGroupItem(int id, @DrawableRes int imageResourceId, @StringRes int titleId) {
        this.id = id;
        this.imageResourceId = imageResourceId;
        this.titleId = titleId;
    }

    public long getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }
}

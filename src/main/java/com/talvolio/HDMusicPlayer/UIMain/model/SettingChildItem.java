package com.talvolio.HDMusicPlayer.UIMain.model;

/**
 * A row of the settings list with its title text.
 */
public class SettingChildItem {
    private final long id;
    private final String text;

    public SettingChildItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}

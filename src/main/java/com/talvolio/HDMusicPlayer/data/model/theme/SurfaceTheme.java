package com.talvolio.HDMusicPlayer.data.model.theme;

import java.io.Serializable;

/**
 * A surface preset: the settings of the animated star background as a JSON text
 * (SkyNoteBackgroundView.installConfig). The "None" preset (id -1) has no config.
 */
public class SurfaceTheme implements Serializable {
    private int id;
    private String name;
    private int imageThumbId;
    private String config;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageThumbId() {
        return imageThumbId;
    }

    public void setImageThumbId(int imageThumbId) {
        this.imageThumbId = imageThumbId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}

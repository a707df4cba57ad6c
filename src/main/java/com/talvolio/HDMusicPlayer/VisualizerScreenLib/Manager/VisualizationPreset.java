/*
 * Immutable value: the constructor sets each field once, and only getters follow.
 * MyVisualizationPresetManager builds one from each table row and writes the same eight values
 * back when it installs one.
 */
package com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager;

/**
 * An installed visualizer preset, as a row of the preset table (tbVPresetFolder) holds it: its
 * files lie in basePath.
 */
public class VisualizationPreset {
    private int id;
    private String name;
    /**
     * The manager appends preview file names straight onto it, so it needs a trailing path
     * separator for those paths to resolve.
     */
    private String basePath;
    private int themeVersion;
    private int themeSize;
    /**
     * Held as raw text; nothing here parses or checks it.
     */
    private String jsonConfig;
    private String previewImage;
    private String previewThumbImage;

    public VisualizationPreset(int id, String name, String basePath, int themeVersion, int themeSize,
                               String jsonConfig, String previewImage, String previewThumbImage) {
        this.id = id;
        this.name = name;
        this.basePath = basePath;
        this.themeVersion = themeVersion;
        this.themeSize = themeSize;
        this.jsonConfig = jsonConfig;
        this.previewImage = previewImage;
        this.previewThumbImage = previewThumbImage;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBasePath() {
        return basePath;
    }

    public int getThemeVersion() {
        return themeVersion;
    }

    public int getThemeSize() {
        return themeSize;
    }

    public String getJsonConfig() {
        return jsonConfig;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getPreviewThumbImage() {
        return previewThumbImage;
    }
}

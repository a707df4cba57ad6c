package com.talvolio.HDMusicPlayer.data.model.offline;

/**
 * An entry of the file browser: a folder or an audio file, by its full path.
 */
public class OfflineFile {
    private String url;
    private String name;
    private boolean isFolder;

    public OfflineFile(String url, String name, boolean isFolder) {
        this.url = url;
        this.name = name;
        this.isFolder = isFolder;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isFolder() {
        return isFolder;
    }
}

package com.talvolio.HDMusicPlayer.data.model.theme;

import java.io.Serializable;

/**
 * One file of an online theme, as the server's download_config lists it: a name relative to the
 * theme's folder and its size in bytes.
 */
public class DownloadFile implements Serializable {
    private String fileName;
    private int size;

    public DownloadFile(String fileName, int size) {
        this.fileName = fileName;
        this.size = size;
    }

    public String getFileName() {
        return fileName;
    }
}

/*
 * A mutable, Serializable bean for one lock-screen theme, filled field by field through setters;
 * with no constructor logic, every field is zero, false or null until set. type and isDefault are
 * stored separately, and nothing here checks one against the other.
 */
package com.talvolio.HDMusicPlayer.data.model.theme;

import java.io.Serializable;
import java.util.List;

/**
 * A lock-screen theme: a built-in one (isDefault, types -1 to -3) or one of the theme server
 * (types 1 to 3) whose files lie in folderPath, which ends with "/".
 */
public class LockscreenTheme implements Serializable {
    private int id;
    private String name;
    private int type;
    private boolean isDefault;
    private boolean downloaded;
    private String path;
    /**
     * setFolderPath keeps the text as given; nothing here appends the trailing "/" the class doc
     * speaks of.
     */
    private String folderPath;
    /**
     * getDownloadFiles returns the stored list itself, not a copy, so a caller's changes to it
     * show here; it is null until set.
     */
    private List<DownloadFile> downloadFiles;
    /**
     * downloadCount, price and codeVersion have setters but no getters, so this class cannot hand
     * them back.
     */
    private int downloadCount;
    private int price;
    private int fileSize;
    private int codeVersion;
    /**
     * themeVersion and codeVersion are separate numbers; only themeVersion can be read back.
     */
    private int themeVersion;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public List<DownloadFile> getDownloadFiles() {
        return downloadFiles;
    }

    public void setDownloadFiles(List<DownloadFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setCodeVersion(int codeVersion) {
        this.codeVersion = codeVersion;
    }

    public int getThemeVersion() {
        return themeVersion;
    }

    public void setThemeVersion(int themeVersion) {
        this.themeVersion = themeVersion;
    }
}

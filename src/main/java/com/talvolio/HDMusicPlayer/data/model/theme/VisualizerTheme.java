/*
 * A mutable, Serializable bean for one visualizer theme, filled through setters with no
 * constructor logic. Its one piece of behaviour, toVisualizationPreset, turns the current id,
 * name, path, version, size and image names into a new VisualizationPreset, so changes made
 * afterwards do not reach a preset already built. Several fields are write-only here and leave the
 * class, if at all, only through that call.
 */
package com.talvolio.HDMusicPlayer.data.model.theme;

import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.VisualizationPreset;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;

import java.io.Serializable;
import java.util.List;

/**
 * A visualizer theme: an item of the server's catalogue or an installed preset. Its files live in
 * the server's folder "path" and, once downloaded, in IMUSIC3D_LOCAL_URL + path.
 */
public class VisualizerTheme implements Serializable {
    private int id;
    private String name;
    private String path;
    private List<DownloadFile> downloadFiles;
    private String category;
    private int downloadCount;
    private String imageThumbUrl;
    private String imageUrl;
    /**
     * imageThumbName and imageName have no getters; they are read only when toVisualizationPreset
     * builds a preset.
     */
    private String imageThumbName;
    private String imageName;
    /**
     * price and pricePrefix, like category and codeVersion, have setters only and are read nowhere
     * in this class.
     */
    private int price;
    private String pricePrefix;
    private int fileSize;
    private int codeVersion;
    private int themeVersion;
    /**
     * downloaded is only a stored flag; nothing here looks at the files it stands for.
     */
    private boolean downloaded;

    /**
     * The preset installed for this theme: its files are in basePath.
     */
    public VisualizationPreset toVisualizationPreset() {
        // basePath is IMUSIC3D_LOCAL_URL, then path, then "/"; with path "rain" it ends in
        // "rain/". The sixth argument is always null, and a null path turns into the text "null"
        // by string concatenation.
        return new VisualizationPreset(id, name, BlackHoleStudioApiConstants.IMUSIC3D_LOCAL_URL + path + "/",
                themeVersion, fileSize, null, imageName, imageThumbName);
    }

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<DownloadFile> getDownloadFiles() {
        return downloadFiles;
    }

    public void setDownloadFiles(List<DownloadFile> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageThumbName(String imageThumbName) {
        this.imageThumbName = imageThumbName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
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

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}

/*
 * A mutable, Serializable bean for one skin, set up field by field through setters with no
 * constructor logic. Whether a skin is built-in is not stored: isDefault derives it from the sign
 * of id, so setId alone decides that answer. Every colour is a plain int stored and returned
 * unchanged, with no checks, and reads 0 until set.
 */
package com.talvolio.HDMusicPlayer.data.model.theme;

import java.io.Serializable;

/**
 * A skin: the app's colours, its background drawable (R.drawable.ic_done for none) and its dark and
 * surface flags. Built-in skins (MainThemeData) have negative ids and preview drawables; skins
 * stored in tbMainTheme (MainThemeDao) are custom ones, previewed from their colours.
 */
public class MainTheme implements Serializable {
    /**
     * id is the only field isDefault looks at.
     */
    private int id;
    private String name;
    private int backgroundId;
    /**
     * imageThumbId and imageId stay 0 unless set; nothing here ties them to id or to isDefault.
     */
    private int imageThumbId;
    private int imageId;
    /**
     * downloaded has a setter but no getter, so this class never hands it back.
     */
    private boolean downloaded;
    /**
     * The colour fields from here down to itemSelectedColor are independent; setting one never
     * changes another.
     */
    private int primaryColor;
    private int accentColor;
    private int textNormalColor;
    private int textSecondaryColor;
    private int headerTextColor;
    private int itemNormalColor;
    private int itemOddColor;
    private int itemSelectedColor;
    /**
     * listBackground is an int like the colours and is stored and returned as given.
     */
    private int listBackground;
    /**
     * dark and useSurface are independent flags; neither changes a colour or the other flag.
     */
    private boolean dark;
    private boolean useSurface;

    /**
     * True for the built-in skins, whose ids run from -1 down.
     */
    public boolean isDefault() {
        // An id of -3 or -1 gives true; 0 gives false, so a MainTheme whose id was never set
        // counts as custom.
        return id < 0;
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

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public int getImageThumbId() {
        return imageThumbId;
    }

    public void setImageThumbId(int imageThumbId) {
        this.imageThumbId = imageThumbId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public void setAccentColor(int accentColor) {
        this.accentColor = accentColor;
    }

    public int getTextNormalColor() {
        return textNormalColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        this.textNormalColor = textNormalColor;
    }

    public int getTextSecondaryColor() {
        return textSecondaryColor;
    }

    public void setTextSecondaryColor(int textSecondaryColor) {
        this.textSecondaryColor = textSecondaryColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    public void setHeaderTextColor(int headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    public int getItemNormalColor() {
        return itemNormalColor;
    }

    public void setItemNormalColor(int itemNormalColor) {
        this.itemNormalColor = itemNormalColor;
    }

    public int getItemOddColor() {
        return itemOddColor;
    }

    public void setItemOddColor(int itemOddColor) {
        this.itemOddColor = itemOddColor;
    }

    public int getItemSelectedColor() {
        return itemSelectedColor;
    }

    public void setItemSelectedColor(int itemSelectedColor) {
        this.itemSelectedColor = itemSelectedColor;
    }

    public int getListBackground() {
        return listBackground;
    }

    public void setListBackground(int listBackground) {
        this.listBackground = listBackground;
    }

    public boolean isDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public boolean isUseSurface() {
        return useSurface;
    }

    public void setUseSurface(boolean useSurface) {
        this.useSurface = useSurface;
    }
}

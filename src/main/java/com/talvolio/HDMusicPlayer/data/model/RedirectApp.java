package com.talvolio.HDMusicPlayer.data.model;

/**
 * An app the drawer promotes (a redirect of type 0): its name, icon and store package.
 */
public class RedirectApp {
    private String myPackage;
    private String imagePath;
    private String name;

    public String getMyPackage() {
        return myPackage;
    }

    public void setMyPackage(String myPackage) {
        this.myPackage = myPackage;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

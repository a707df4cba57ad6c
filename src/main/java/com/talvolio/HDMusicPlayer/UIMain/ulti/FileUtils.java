/*
 * Recursively removes a folder and all its contents from the file system.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes the folder with everything under it.
     */
    public static void deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        // listFiles returns null when the path is not a readable folder; in that case only the
        // final delete runs.
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // File.delete removes only an empty folder, which is why the children are deleted first.
        directory.delete();
    }
}

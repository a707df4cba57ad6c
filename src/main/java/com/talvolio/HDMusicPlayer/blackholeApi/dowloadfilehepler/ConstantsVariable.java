/*
 * String keys for the theme download intents; DownloadHelper puts themes under VISUALIZER_THEME or
 * LOCK_SCREEN_THEME, and DownloadFilesSevice reads VISUALIZER_THEME back.
 */
package com.talvolio.HDMusicPlayer.blackholeApi.dowloadfilehepler;

public class ConstantsVariable {
    public  static  final  String VISUALIZER_THEME = "visualizerTheme";
    public  static  final  String LOCK_SCREEN_THEME = "lockTheme";

    public  static  final  String  IS_PRIVATE = "isPrivate";
    public  static  final  String  BASEURL = "urlsToDownLoad";
    public  static  final  String  THEME_NAME = "themeName";

    public  static  final  String  FILE_NAMES = "fileNames";

    public  static  final  String  FOLDER_PATH = "folderPath";

    public  static  final  String  FILE_NAME = "fileName";
}

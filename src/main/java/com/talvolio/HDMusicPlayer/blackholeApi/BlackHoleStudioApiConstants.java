package com.talvolio.HDMusicPlayer.blackholeApi;

import android.os.Environment;

public interface BlackHoleStudioApiConstants {
    String FORMAT_ACTION= "?action=%1$s";

    String FORMAT_APPNAME= "?appname=%1$s";;
    String OFFSET= "&offset=%1$s&limit=%2$s";

    String FILTER_QUERY= "&q=%1$s";;

    /**
     * The theme server, read once from the system property "themes.host" (e.g.
     * http://127.0.0.1:8080 for the theme server stand-in); the host below when it is not set.
     */
    String HOST = System.getProperty("themes.host", "https://themes-host.example");

    String API_URL= HOST + "/api/imusic3d/";

    String BIG_API_URL = HOST + "/api/";

    String IMUSIC3D_THEME_URL= HOST + "/IMusic3DPlayer/themes/";

    String IMUSIC3D_LOCK_THEME_URL= HOST + "/IMusic3DPlayer/locktheme/";

    String IMUSIC3D_REDIRECT_URL= HOST + "/IMusic3DPlayer/redirect/";

    String REDIRECT = "redirect";


    String IMUSIC3D_LOCAL_URL =  Environment.getExternalStorageDirectory().getPath()+ "/I3DMusicPlayer2/";

    String HDMUSIC_LOCAL_URL =  Environment.getExternalStorageDirectory().getPath()+ "/HDMusicPlayer/";

    String IMUSIC3D_LOCK_SCREEN_LOCAL_URL = Environment.getExternalStorageDirectory().getPath() + "/HDMusicPlayer/lockscreen/";


}

package com.talvolio.HDMusicPlayer.blackholeApi;

import android.os.Environment;

public interface BlackHoleStudioApiConstants {
    String FORMAT_ACTION= "?action=%1$s";

    String FORMAT_APPNAME= "?appname=%1$s";;
    String OFFSET= "&offset=%1$s&limit=%2$s";

    String FILTER_QUERY= "&q=%1$s";;

    String API_URL= "http://themes-host.example/api/imusic3d/";

    String BIG_API_URL = "http://themes-host.example/api/";

    String IMUSIC3D_THEME_URL= "http://themes-host.example/IMusic3DPlayer/themes/";

    String IMUSIC3D_LOCK_THEME_URL= "http://themes-host.example/IMusic3DPlayer/locktheme/";

    String IMUSIC3D_REDIRECT_URL= "http://themes-host.example/IMusic3DPlayer/redirect/";

    String REDIRECT = "redirect";


    String IMUSIC3D_LOCAL_URL =  Environment.getExternalStorageDirectory().getPath()+ "/I3DMusicPlayer2/";

    String HDMUSIC_LOCAL_URL =  Environment.getExternalStorageDirectory().getPath()+ "/HDMusicPlayer/";

    String IMUSIC3D_LOCK_SCREEN_LOCAL_URL = Environment.getExternalStorageDirectory().getPath() + "/HDMusicPlayer/lockscreen/";


}

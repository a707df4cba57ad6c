package com.talvolio.HDMusicPlayer.data;

import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleUtils;
import com.talvolio.HDMusicPlayer.data.model.RedirectApp;

/**
 * The promoted apps loaded by BlackHoleUtils.getRedirects.
 */
public class RedirectData {

    /**
     * The first promoted app, or null while none is loaded.
     */
    public static RedirectApp peekTop() {
        return BlackHoleUtils.navRedirect.isEmpty() ? null : BlackHoleUtils.navRedirect.get(0);
    }
}

/*
 * Keeps the main view and brings the shared constants into scope through the interface; it defines
 * only its constructor.
 */
package com.talvolio.HDMusicPlayer.UIMain.presenter;

import com.talvolio.HDMusicPlayer.UIMain.view.IMainView;
import com.talvolio.HDMusicPlayer.setting.IMusic3DConstants;

public class MainPresenter implements IMusic3DConstants {
    private  IMainView mainView;

    public MainPresenter(IMainView mainView) {
        this.mainView = mainView;
    }



}

/*
 * Declares a single callback for updating a seekbar preset with animation.
 */
package com.talvolio.HDMusicPlayer.UIMain.view;

public interface IAudioView {

    void updateSeekbarPresetWithAnimate();
}

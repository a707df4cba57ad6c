package com.talvolio.HDMusicPlayer;

/**
 * A presenter that follows its view's life: attach, resume, pause, detach.
 */
public interface Presenter {
    void attach(IView view);

    void detach();

    void pause();

    void resume();
}

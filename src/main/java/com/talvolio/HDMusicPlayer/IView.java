package com.talvolio.HDMusicPlayer;

/**
 * Marker for a view that a Presenter attaches to.
 */
public interface IView {
}

package com.almeza.android;

/**
 * Handed in by the game's scripts through AudioPlayer.setListener.
 */
public interface AudioPlayerListener {

    /**
     * Called once the sound has played to its end.
     */
    void onComplete();
}

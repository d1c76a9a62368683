/*
 * Plays one audio source at a time through a single static MediaPlayer. play releases any current
 * player, builds a new one from the parsed URI with ActivityManager's activity as the context, and
 * starts it. On completion the player is released before the optional listener is told, so the
 * listener may call play again at once.
 */
package com.almeza.android;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public final class AudioPlayer {
    private static MediaPlayer mediaPlayer;
    private static AudioPlayerListener audioListener;

    public static void play(String filename) {
        Log.i("YSW AudioPlayer play", filename);

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(ActivityManager.getActivity(), Uri.parse(filename));
        // create gives null when the file is missing or can't be played; nothing plays then.
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                Log.i("YSW AudioPlayer ", "onCompletion");
                // Releasing before the callback matters: if the listener starts a new track inside
                // onComplete, calling stop afterwards would release that new player.
                stop();

                if (audioListener != null) {
                    audioListener.onComplete();
                }
            }
        });
        mediaPlayer.start();
    }

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public static void setListener(AudioPlayerListener listener) {
        Log.i("YSW AudioPlayer", "setListener");
        audioListener = listener;
    }

    /**
     * Safe to call when nothing is playing; it then does nothing.
     */
    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

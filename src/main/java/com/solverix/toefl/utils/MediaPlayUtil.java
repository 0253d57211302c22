/*
 * Plays a file or a URL with one static MediaPlayer that every play call releases and recreates.
 * Preparation runs asynchronously. onPrepared starts playback, and both player callbacks forward
 * to the static Listener. play clears that listener, so a caller registers it with
 * setOnViewClickListener after each play call. After OnDestory releases the player, getInstance
 * makes a fresh idle one.
 */
package com.solverix.toefl.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * Plays one short clip at a time (a speaking prompt or a recording) with a single shared player.
 */
public class MediaPlayUtil {

    private static MediaPlayer mMediaPlayer;
    /**
     * The player callbacks read this only when they fire, so swapping it changes who is told
     * without touching the player.
     */
    private static Listener mListener;

    /**
     * Callers set their listener right after starting playback, so the player's callbacks look it
     * up only when they fire.
     */
    public interface Listener {
        void setOnPreparedListener();

        void setOnCompletionListener();
    }

    /**
     * Returns the current player, creating an idle one when none exists, so a caller can replace
     * its completion listener right after starting a clip.
     */
    public static MediaPlayer getInstance() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        return mMediaPlayer;
    }

    public static void playSoundFromFile(Context context, String path) {
        play(context, Uri.fromFile(new File(path)));
    }

    /**
     * The URL is played as given; recordings live on several hosts.
     */
    public static void playSoundFromNet(Context context, String url) {
        play(context, Uri.parse(url));
    }

    /**
     * Must be called after play, which resets the listener to null; a listener set before play is
     * lost.
     */
    public static void setOnViewClickListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Stops and releases the player. Safe to call when nothing is playing; no listener is told.
     */
    public static void OnDestory() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private static void play(Context context, Uri uri) {
        // Stops any current playback before starting this one; the old listener goes with it.
        OnDestory();
        // Cleared so the previous caller is not told about this clip.
        mListener = null;
        MediaPlayer player = getInstance();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                if (mListener != null) {
                    mListener.setOnPreparedListener();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mListener != null) {
                    mListener.setOnCompletionListener();
                }
            }
        });
        try {
            player.setDataSource(context, uri);
            // Prepared asynchronously for files too, so the listener set after this call still
            // hears about the start.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad source releases the new player, so no callback fires and the caller's listener
            // is never told.
            e.printStackTrace();
            OnDestory();
        }
    }
}

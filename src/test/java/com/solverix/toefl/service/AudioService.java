/*
 * Drives MusicServiceSpeed in tests the way the system would. install fixes how long every media
 * file lasts and captures the player the service creates. run replays the start and stop requests
 * the app made, and stop destroys the service at the end of a test. All state is static and
 * outlives a test, so install must run before the service creates its player. run compares the
 * current application with the last one it saw, to drop a controller left from an earlier test.
 * position and playsFile read the captured player, so a player must already exist.
 */
package com.solverix.toefl.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solverix.toefl.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Runs MusicServiceSpeed as the system does for the app's startService and stopService calls,
 * over Robolectric's media player, where every file plays for the given time.
 */
public final class AudioService {

    /**
     * Null until the first start request builds the service, and null again after destroy.
     */
    private static ServiceController<MusicServiceSpeed> controller;
    /**
     * The application the controller belongs to; when the current application differs, a new test
     * has begun.
     */
    private static Application app;
    /** The player the service plays through. */
    public static ShadowMediaPlayer player;
    /**
     * Kept beside the shadow because position is read from the player object itself.
     */
    private static android.media.MediaPlayer mediaPlayer;

    private AudioService() {
    }

    /** Every audio file the app opens plays for this long. */
    public static void install(int durationMs) {
        // Every data source reports durationMs as its length and a zero preparation delay, so
        // install(10000) makes each file ten seconds long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            mediaPlayer = created;
            player = shadow;
        });
        // Clears what a previous test left, so player stays null until the service creates one.
        controller = null;
        player = null;
    }

    /**
     * Hands the service every intent the app started it with (creating it first) and destroys it
     * when the app stopped it; then lets the main thread run. Returns the running service or null.
     */
    public static MusicServiceSpeed run() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            controller = null;
        }
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        // Drains the queue of start requests: the first intent both creates the service and is
        // delivered as its first command, and later intents go to the same instance.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            if (controller == null) {
                controller = Robolectric.buildService(MusicServiceSpeed.class, intent).create();
            }
            controller.withIntent(intent).startCommand(0, 1);
        }
        // Only one stop request is taken per call, and destroy runs after every start command of
        // this call has been delivered.
        if (shadowApp.getNextStoppedService() != null && controller != null) {
            controller.destroy();
            controller = null;
        }
        TestApp.idle();
        return controller == null ? null : controller.get();
    }

    /**
     * Destroys the service as the system does when the app ends, so its progress thread stops with
     * the test instead of reporting into the next one.
     */
    public static void stop() {
        // Skipped when the application has changed, since the controller then belongs to a test
        // that has already ended.
        if (controller != null && app == RuntimeEnvironment.getApplication()) {
            // Commands already sent reach the service first.
            TestApp.idle();
            controller.destroy();
        }
        controller = null;
    }

    /** Where playback is now, in milliseconds. */
    public static int position() {
        return mediaPlayer.getCurrentPosition();
    }

    /** True when the player is on the given file, which exists. */
    public static boolean playsFile(File file) {
        // Compares the player's data source with one built from the same path; the isFile check
        // means a missing file never matches.
        return file.isFile() && player.getDataSource().equals(DataSource.toDataSource(file.getPath()));
    }
}

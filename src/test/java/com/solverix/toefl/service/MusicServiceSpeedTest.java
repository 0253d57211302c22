/*
 * Tests MusicServiceSpeed through broadcasts, the way the app's screens and the headset reach it.
 * setUp gives every file a ten-second length and registers a receiver that records each progress
 * and done report. It then loads passage.mp3 paused, so each test begins with a running service
 * and a report of the track's length. command sends a broadcast and runs the main thread; last
 * finds the newest report of an action; workers counts live threads of the service's nested
 * classes. tearDown destroys the service so its thread cannot report into the next test.
 */
package com.solverix.toefl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.solverix.toefl.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The audio service and the headset: commands by broadcast, progress reported back. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceSpeedTest {

    /**
     * Every report in the order it arrived; last searches this list from the end.
     */
    private final List<Intent> reports = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        // 10000 ms per file: this gives the 10000 length expected below and makes a 50 percent
        // seek equal 5000 ms.
        AudioService.install(10000);
        TestApp.home();
        app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        // Both report actions share this prefix, so only the suffix is written here and in last.
        for (String action : new String[]{"update.progress", "music.done"}) {
            filter.addAction("com.toelf.listening.new." + action);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reports.add(intent);
            }
        }, filter);
        // Loaded after the receiver is registered, so the length report sent on load is recorded.
        load("passage.mp3");
    }

    @After
    public void tearDown() {
        AudioService.stop();
    }

    /**
     * The service loads a file paused and reports its length; play, seek (percent or time), speed,
     * pause, toggle and position requests arrive as broadcasts; positions are reported back; the end
     * of the file is reported and the file rewinds.
     */
    @Test
    public void commandsByBroadcastAndReports() {
        // This value comes from the report sent when the track loaded paused.
        assertEquals(10000, last("update.progress").getIntExtra("currentDuration", 0));
        assertFalse(AudioService.player.isReallyPlaying());

        command(new Intent("com.toelf.listening.new.play"));
        assertTrue(AudioService.player.isReallyPlaying());
        assertTrue(MusicServiceSpeed.isMusicSpeekPlay);

        command(new Intent("com.toelf.listening.new.play.speed").putExtra("com.toelf.listening.new.play.speed.num", 2.0f));
        assertEquals(2.0f, MusicServiceSpeed.mCurrMusicSpeed, 0);

        command(new Intent("com.toelf.listening.new.pause"));
        assertFalse(AudioService.player.isReallyPlaying());
        // A percent seek: 50 of 10000 ms gives 5000.
        command(new Intent("com.toelf.listening.new.seek.to").putExtra("currentProgress", 50));
        assertEquals(5000, AudioService.position());
        // A time seek takes milliseconds directly, and get.position then makes the service report
        // 2500.
        command(new Intent("com.toelf.listening.new.seek.to.time").putExtra("currentProgress", 2500));
        command(new Intent("com.toelf.listening.new.get.position"));
        assertEquals(2500, last("update.progress").getIntExtra("currentProgress", 0));
        // The toggle is sent while paused, so it starts playback.
        command(new Intent("com.toelf.listening.new.anti"));
        assertTrue(AudioService.player.isReallyPlaying());

        // Starting from 2500, 10000 ms of simulated time runs past the end, which must bring the
        // done report, a stopped player and a rewind to 0.
        TestApp.idleFor(10000);
        assertEquals(10000, last("music.done").getIntExtra("currentDuration", 0));
        assertFalse(AudioService.player.isReallyPlaying());
        assertEquals(0, AudioService.position());
    }

    /**
     * HeadsetReceiver: an unplugged headset pauses the audio; a press of the headset button toggles
     * it, once the second that tells a single press from a double one has passed.
     */
    @Test
    public void headsetPausesOnUnplugAndButtonToggles() {
        command(new Intent("com.toelf.listening.new.play"));
        assertTrue(AudioService.player.isReallyPlaying());

        // The system's becoming-noisy broadcast, the one sent when a headset is unplugged.
        command(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertFalse(AudioService.player.isReallyPlaying());

        command(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK)));
        // The press is not acted on at once; waitFor polls until playback resumes.
        assertFalse(AudioService.player.isReallyPlaying());
        TestApp.waitFor(() -> AudioService.player.isReallyPlaying());
    }

    /**
     * Each track the service loads plays under its one progress worker, which ends with the
     * service; a track that fails to open takes no commands and plays nothing.
     */
    @Test
    public void tracksShareOneWorkerAndATrackThatFailsTakesNoCommands() {
        // Taken after setUp's load, so the count includes this test's worker and any still alive
        // from earlier tests.
        int workers = workers();
        load("clip.mp3");
        // A second track must reuse the worker, so the count is unchanged.
        assertEquals(workers, workers());

        String broken = new File(app.getFilesDir(), "broken.mp3").getPath();
        // Robolectric makes opening this path throw, so the load fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("unreadable file"));
        load("broken.mp3");
        command(new Intent("com.toelf.listening.new.play"));
        assertFalse(MusicServiceSpeed.isMusicSpeekPlay);
        assertFalse(AudioService.player.isReallyPlaying());

        AudioService.stop();
        // Destroying the service must end exactly one worker, this test's own.
        assertEquals(workers - 1, workers());
    }

    private void load(String name) {
        Intent start = new Intent(app, MusicServiceSpeed.class);
        start.putExtra("music", new File(app.getFilesDir(), name).getPath());
        // false makes the service load the track paused instead of starting it.
        start.putExtra("music_is_play", false);
        app.startService(start);
        AudioService.run();
    }

    /** The service's progress workers that are alive, of every test so far. */
    private static int workers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Nested and anonymous classes of the service are named with the outer name plus "$",
            // so only Thread subclasses declared inside the service are counted.
            if (thread.isAlive() && thread.getClass().getName().startsWith(MusicServiceSpeed.class.getName() + "$")) {
                count++;
            }
        }
        return count;
    }

    private void command(Intent intent) {
        app.sendBroadcast(intent);
        // The second pass runs tasks that the first pass posted, such as a report sent in answer
        // to a command.
        TestApp.idle();
        TestApp.idle();
    }

    private Intent last(String action) {
        // Searches newest first, so the latest report of an action wins; a missing report fails
        // the test with the action named.
        for (int i = reports.size() - 1; i >= 0; i--) {
            if (reports.get(i).getAction().equals("com.toelf.listening.new." + action)) {
                return reports.get(i);
            }
        }
        throw new AssertionError("no " + action + " report");
    }
}

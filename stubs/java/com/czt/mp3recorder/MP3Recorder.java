// Stand-in for the mp3recorder library, which records the microphone through a native MP3
// encoder. This one records no sound: start() creates the file and stop() fills it with silent
// MPEG-1 Layer III frames as long as the recording lasted, so the file plays and uploads.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    // 32 kbit/s, 44.1 kHz, mono, no CRC: 104 bytes and 1152 samples (about 26 ms) a frame. The
    // all-zero side info and main data decode as silence.
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};
    private static final int FRAME_SIZE = 104;
    private static final int FRAME_MS = 26;
    private static final int MIN_FRAMES = 10;

    private final File mFile;
    private long mStartTime;

    public MP3Recorder(File file) {
        mFile = file;
    }

    public void start() throws IOException {
        File dir = mFile.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        new FileOutputStream(mFile).close();
        mStartTime = System.currentTimeMillis();
    }

    public void stop() {
        // Length comes from the elapsed time, with at least 10 frames: 1 s gives 1000 / 26 = 38
        // frames, or 3952 bytes, where the library writes whatever the microphone caught.
        long frames = Math.max(MIN_FRAMES, (System.currentTimeMillis() - mStartTime) / FRAME_MS);
        byte[] frame = new byte[FRAME_SIZE];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new FileOutputStream(mFile)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

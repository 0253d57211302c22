// Stand-in for the Vitamio media library: its native codecs need no unpacking here, since
// its MediaPlayer stand-in plays through the platform player.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    private static boolean sInitialized;

    /**
     * The flag lives only in this process, unlike Vitamio, which checks for its unpacked libraries
     * on disk.
     */
    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static boolean initialize(Context context, int rawLibsResId) {
        sInitialized = true;
        return true;
    }
}

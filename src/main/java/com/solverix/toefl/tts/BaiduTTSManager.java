/*
 * Holds one static TextToSpeech engine for the whole process. init binds it asynchronously. Until
 * onInit reports success, speak only remembers the latest word and makes sure init has run. onInit
 * then sets the US voice and speaks that remembered word.
 */
package com.solverix.toefl.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.solverix.toefl.utils.UIUtils;

import java.util.Locale;

/**
 * Reads words aloud in English through the platform's TextToSpeech engine.
 */
public class BaiduTTSManager {

    private static TextToSpeech mTts;
    private static boolean mReady;
    // A word asked for before the engine is ready; it is spoken as soon as the engine is.
    private static String mPendingWord;

    /**
     * Binds the engine once; later calls do nothing.
     */
    public static void init(Context context) {
        if (mTts != null) {
            return;
        }
        mTts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The language is set before mReady, so even the first word is spoken with the
                    // US voice.
                    mTts.setLanguage(Locale.US);
                    mReady = true;
                    if (mPendingWord != null) {
                        speak(mPendingWord);
                        mPendingWord = null;
                    }
                }
            }
        });
    }

    /**
     * A new word cuts off the one being spoken. The engine is bound here too if the app was
     * restored into a screen without passing start-up.
     */
    @SuppressWarnings("deprecation")
    public static void speak(String word) {
        if (!mReady) {
            // Only one word is held: a second call before the engine is ready replaces the first.
            mPendingWord = word;
            init(UIUtils.getContext());
            return;
        }
        mTts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
    }
}

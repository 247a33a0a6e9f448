// Stand-in for the SpeechSynthesizer of the iFlytek speech service: records each text instead of speaking it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts at once (onInit 0). startSpeaking adds the text to a list that tests can read, then
 * reports onSpeakBegin and onCompleted(null) on the main thread. stopSpeaking drops reports not yet
 * delivered.
 */
public class SpeechSynthesizer {
    private static final List<String> spokenTexts = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(0);
            }
        });
        return synthesizer;
    }

    /**
     * Voice, speed and the like change nothing when no sound is made.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public void startSpeaking(String text, final SynthesizerListener listener) {
        spokenTexts.add(text);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onCompleted(null);
            }
        });
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    /**
     * Every text given to startSpeaking so far, oldest first (for tests and tries).
     */
    public static List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }

    public static void clearSpokenTexts() {
        spokenTexts.clear();
    }
}

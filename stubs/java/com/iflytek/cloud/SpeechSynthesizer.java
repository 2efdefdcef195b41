/*
 * startSpeaking resets the shared fields and posts onSpeakBegin, which schedules tick; each tick
 * raises percent and reschedules itself until 100, while pause and stop cancel the pending tick
 * and resume posts it again.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for iFlytek MSC's SpeechSynthesizer (com.iflytek.cloud, vendor SDK not served by any
 * registry; the speech service is not rebuilt). It makes no sound: startSpeaking reports, on the main
 * thread, onSpeakBegin, then onSpeakProgress in steps of 10% (one step per 20 characters, at least
 * 100 ms, at most 1 s), then onCompleted(null). Pause, resume and stop act on that timeline.
 */
public class SpeechSynthesizer {
    private static final int STEP = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private SynthesizerListener listener;
    private String text = "";
    private int percent;
    private boolean speaking;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!speaking || paused) {
                return;
            }
            percent = Math.min(100, percent + STEP);
            int pos = text.length() * percent / 100;
            // This stub never sends onBufferProgress, unlike the iFlytek SDK, which reports
            // buffering while it synthesizes.
            listener.onSpeakProgress(percent, 0, pos);
            if (percent >= 100) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                handler.postDelayed(this, stepMillis());
            }
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacks(tick);
        this.text = text == null ? "" : text;
        this.listener = listener;
        this.percent = 0;
        this.speaking = true;
        this.paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && SpeechSynthesizer.this.listener != null) {
                    SpeechSynthesizer.this.listener.onSpeakBegin();
                    handler.postDelayed(tick, stepMillis());
                }
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(tick, stepMillis());
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacks(tick);
    }

    public boolean isSpeaking() {
        return speaking && !paused;
    }

    private long stepMillis() {
        return Math.max(100, Math.min(1000, text.length() / 20 * 100L));
    }
}

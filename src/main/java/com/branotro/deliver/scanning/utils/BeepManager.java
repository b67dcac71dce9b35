/*
 * Plays a short beep and a vibration on each successful scan. The ToneGenerator is created on
 * first use and reused until close releases it. Both public methods are synchronized, so creating
 * and releasing the generator never overlap.
 */
package com.branotro.deliver.scanning.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

/**
 * 识别成功时的提示音与振动
 */
public final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void playBeepSoundAndVibrate() {
        try {
            if (toneGenerator == null) {
                // Volume 80 on ToneGenerator's 0 to 100 scale, played on the music stream.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        } catch (RuntimeException e) {
            // A failed tone drops the generator so the next call builds a new one; the vibration
            // below still runs.
            toneGenerator = null;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            try {
                // A SecurityException here only skips the vibration.
                vibrator.vibrate(VIBRATE_DURATION);
            } catch (SecurityException ignored) {
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}

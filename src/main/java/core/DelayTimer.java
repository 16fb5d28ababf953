/*
 * A single instance that posts the alarm to the main looper after the given delay in milliseconds.
 * The ToneGenerator is created on first use and then reused. Each call sounds the tone for 3000
 * ms, and calls made close together each post their own tone.
 */
package core;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * The alarm after repeated wrong passwords: an alarm tone, sounded after a delay.
 */
public class DelayTimer {
    private static final DelayTimer INSTANCE = new DelayTimer();
    private ToneGenerator tone;

    public static DelayTimer getInstance() {
        return INSTANCE;
    }

    public void schedule(long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 3000);
        }, delayMillis);
    }
}

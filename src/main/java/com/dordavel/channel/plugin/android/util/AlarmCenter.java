/*
 * Reads the ringer mode, plays the default notification ringtone only in normal mode, and vibrates
 * for 300 ms in both normal and vibrate mode.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Sounds and vibrates for an incoming message, as the ringer mode allows.
 */
public class AlarmCenter {
    private static final long VIBRATE_MILLIS = 300L;

    /**
     * The single-duration vibrate call used below is deprecated on newer API levels.
     */
    @SuppressWarnings("deprecation")
    public static void alarm(Context context) {
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager, normal mode is assumed, so both sound and vibration are tried.
        int mode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // True in normal and vibrate mode; silent mode gets neither sound nor vibration.
        if (mode != AudioManager.RINGER_MODE_SILENT) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATE_MILLIS);
            }
        }
    }
}

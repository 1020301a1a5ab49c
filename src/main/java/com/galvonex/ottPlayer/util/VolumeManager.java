/*
 * Reads and sets the music stream volume through AudioManager. It mutes by saving the current
 * level and setting mutedVolume, then restores that saved level on unmute. setVolume clamps a
 * requested level to the stream's range and returns it as a percentage. previousVolume is the
 * single level that unmute restores, and both mute and setVolume overwrite it.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

public class VolumeManager {
    public interface VolumeChangeListener {
        void onChanged(boolean isMuted, int volumePercent);
    }

    public AudioManager audioManager;
    /**
     * Starts at 0, so unmute before any mute or setVolume sets the stream to 0.
     */
    public int previousVolume;
    public boolean showVolumeUi = true;
    /**
     * Static, so it is shared by all instances.
     */
    public static int mutedVolume=  0;

    public VolumeManager(Context context, boolean showVolumeUi) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.showVolumeUi = showVolumeUi;
    }

    public VolumeManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVolumePercent() {
        return toPercent(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    public boolean isMuted() {
        // Any path to a level of 0, not only mute, makes this report muted.
        return mutedVolume == audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void mute() {
        // Saved before the level changes; a second mute in a row saves the already muted level.
        previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mutedVolume, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void unmute() {
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clamps to the range [min, max], applies the result, and stores it as the level that unmute
     * restores.
     */
    public int setVolume(int volume) {
        previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int minVolume = 0;

        // getStreamMinVolume exists only from API 28 on; earlier releases keep a floor of 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            minVolume = audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }
        previousVolume=volume;
        // For example, with a max of 15, a request of 20 is applied as 15 and returns 100.
        if (volume > maxVolume) {
            previousVolume=maxVolume;
        }else
        if (volume < minVolume) {
            previousVolume=minVolume;
        }
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, previousVolume, showVolumeUi?AudioManager.FLAG_VIBRATE:AudioManager.FLAG_SHOW_UI);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return toPercent(previousVolume, maxVolume);
    }

    /**
     * Truncates toward zero, so a level of 7 out of 15 gives 46.67 and returns 46. A level of 0 or
     * below returns 0 without dividing.
     */
    public int toPercent(int vol, int max) {
        int outPercent=0;
        if (vol > 0) {
            outPercent = Float.valueOf(((vol * 1.0f / (max)) * 1.0f) * 100).intValue();
        }
        return outPercent;
    }
}

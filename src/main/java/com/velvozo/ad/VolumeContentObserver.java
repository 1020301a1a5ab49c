/*
 * Listens for content changes (which content depends on where the observer is registered) and, on
 * each change, reads the current music-stream volume. It forwards that value to one listener held
 * in a static field shared by every instance.
 */
package com.velvozo.ad;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.velvozo.ad.Listener.VolumeCOListener;

/**
 * 音量鍵觀察物件
 */
public class VolumeContentObserver extends ContentObserver{

    /**
     * 取得音量控制器
     */
    private AudioManager audioManager;

    /** vast 廣告的監聽事件 */
    private static com.velvozo.ad.Listener.VolumeCOListener volumeCOListener;


    /**
     * 建構子
     * @param context Context
     * @param handler Handler
     */
    public VolumeContentObserver(Context context, Handler handler) {
        // The handler sets the thread that onChange is delivered on.
        super(handler);

        // 取得音量控制器
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * 設置vast 廣告事件的監聽物件
     * @param vastListener
     */
    public static void setVastListener(com.velvozo.ad.Listener.VolumeCOListener vastListener)
    {
        // The field is static, so the last listener set replaces any earlier one for every
        // observer.
        volumeCOListener = vastListener;
    }


    @Override
    public boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public void onChange(boolean selfChange) {


        // 目前系統音量值
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // With no listener set, the call throws and the empty catch drops it, so the volume is
        // discarded silently.
        try {
            // 傳給 volumeCOListener
            volumeCOListener.getVolume(currentVolume);
        }
        catch (Exception olod){}
    }
}

package com.galvonex.ottPlayer.ui;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The host's audio output as a device's (robolectric.properties names it for the tests and the start
 * command): a playing track plays its frames in real time on the clock, a paused one holds its place,
 * and a write takes no more than the buffer has room for. Robolectric's own track counts a frame
 * played once it is written, so the player would play as fast as the stream arrives.
 */
@Implements(AudioTrack.class)
public class RealTimeAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    /** Frames played by the clock's time since (ms), or in all while paused (since -1). */
    private long played, since = -1;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long time = since < 0 ? 0 : (SystemClock.elapsedRealtime() - since) * track.getSampleRate() / 1000;
        return (int) Math.min(super.getPlaybackHeadPosition(), played + time);
    }

    @Implementation
    @Override
    protected void play() {
        super.play();
        played = getPlaybackHeadPosition();
        since = SystemClock.elapsedRealtime();
    }

    @Implementation
    protected void native_pause() {
        played = getPlaybackHeadPosition();
        since = -1;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
        since = since < 0 ? -1 : SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format, boolean isBlocking) {
        return super.native_write_byte(audioData, offsetInBytes, room(sizeInBytes), format, isBlocking);
    }

    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer audioData, int positionInBytes, int sizeInBytes, int format, boolean isBlocking) {
        return super.native_write_native_bytes(audioData, positionInBytes, room(sizeInBytes), format, isBlocking);
    }

    /** The part of size that the buffer has room for; a playing track that ran dry plays on from now. */
    private int room(int size) {
        int head = getPlaybackHeadPosition(), written = super.getPlaybackHeadPosition();
        if (head == written && since >= 0) {
            played = head;
            since = SystemClock.elapsedRealtime();
        }
        return (int) Math.min(size, (long) (track.getBufferSizeInFrames() - (written - head)) * track.getFormat().getFrameSizeInBytes());
    }
}

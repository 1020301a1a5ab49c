/*
 * Takes a MediaRecorderEx in its constructor and declares an int command method and an output-file
 * setter with a start time; the constructor and both methods throw RuntimeException("Stub!").
 */
package com.lge.music.collector;

import com.lge.media.MediaRecorderEx;

import java.io.IOException;

public class FMMusicCollectorControlParam {
    public FMMusicCollectorControlParam(MediaRecorderEx internalMMRec) {
        throw new RuntimeException("Stub!");
    }

    public void TarsCommand(int command) {
        throw new RuntimeException("Stub!");
    }

    public void TarsSetOutputFile(String path, long startms) throws IllegalStateException, IOException {
        throw new RuntimeException("Stub!");
    }
}

/*
 * Limits audio channel counts to mono or stereo; getChannels returns 1 or 2.
 */
package com.dalveren.sszrtc.audio;

public enum AudioChannels {
    _1(1),

    _2(2);

    private final int mChannels;

    AudioChannels(int channels) {
        this.mChannels = channels;
    }

    public int getChannels() {
        return mChannels;
    }
}

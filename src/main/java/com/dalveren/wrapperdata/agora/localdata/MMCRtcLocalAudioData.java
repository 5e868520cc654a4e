/*
 * Keeps local audio send statistics from engine LocalAudioStats; the constructor delegates to
 * fromSSZRtc, which copies the sent bitrate and can be called again to refresh the same holder in
 * place.
 */
package com.dalveren.wrapperdata.agora.localdata;

import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;

public class MMCRtcLocalAudioData {
    private int numChannels;
    private int sentBitrate;
    private int sentSampleRate;

    public MMCRtcLocalAudioData(LocalAudioStats localAudioStats) {
        fromSSZRtc(localAudioStats);
    }

    public void fromSSZRtc(LocalAudioStats localAudioStats) {
        this.sentBitrate = localAudioStats.getSentBitrate();
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getSentBitrate() {
        return sentBitrate;
    }

    public int getSentSampleRate() {
        return sentSampleRate;
    }
}

/*
 * Holds receive-side audio figures for one remote uid and exposes them through getters only, with
 * no setters or constructor arguments declared.
 */
package com.dalveren.wrapperdata.agora.remotedata;

public class MMCRtcRemoteAudioData {
    private int audioLossRate;
    private int frozenRate;
    private int jitterBufferDelay;
    private int networkTransportDelay;
    private int numChannels;
    private int quality;
    /**
     * Added into MMCRtcRemoteData.getRecvNetworkSpeed's total, returned alone by
     * getRemoteAudioSendBitrate, and shown first in getRemoteAudioInfo.
     */
    private int receivedBitrate;
    private int receivedSampleRate;
    private int totalActiveTime;
    private int totalFrozenTime;
    /**
     * Kept beside the SparseArray key the entry is filed under in MMCRtcRemoteData; nothing here
     * checks that the two agree.
     */
    private int uid;

    public int getAudioLossRate() {
        return audioLossRate;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getJitterBufferDelay() {
        return jitterBufferDelay;
    }

    public int getNetworkTransportDelay() {
        return networkTransportDelay;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getQuality() {
        return quality;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getReceivedSampleRate() {
        return receivedSampleRate;
    }

    public int getTotalActiveTime() {
        return totalActiveTime;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public int getUid() {
        return uid;
    }
}

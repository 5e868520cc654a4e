/*
 * Holds receive-side video figures for one remote uid and exposes them through getters only, with
 * no setters or constructor arguments declared.
 */
package com.dalveren.wrapperdata.agora.remotedata;

public class MMCRtcRemoteVideoData {
    /**
     * Returned by MMCRtcRemoteData.getPlayRemoteVideoFps for this uid, which reports 0 when the
     * uid has no entry.
     */
    private int decoderOutputFrameRate;
    private int delay;
    private int frozenRate;
    /**
     * Together with width, read one at a time by getRemoteVideoHeight and getRemoteVideoWidth and
     * joined by getRemoteVideoInfo.
     */
    private int height;
    private int packetLossRate;
    /**
     * Added into getRecvNetworkSpeed's total and shown last in getRemoteVideoInfo.
     */
    private int receivedBitrate;
    private int rendererOutputFrameRate;
    private int rxStreamType;
    private int totalActiveTime;
    private int totalFrozenTime;
    private int uid;
    private int width;

    public int getDecoderOutputFrameRate() {
        return decoderOutputFrameRate;
    }

    public int getDelay() {
        return delay;
    }

    public int getFrozenRate() {
        return frozenRate;
    }

    public int getHeight() {
        return height;
    }

    public int getPacketLossRate() {
        return packetLossRate;
    }

    public int getReceivedBitrate() {
        return receivedBitrate;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public int getRxStreamType() {
        return rxStreamType;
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

    public int getWidth() {
        return width;
    }
}

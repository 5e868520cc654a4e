/*
 * Holds local video encoder and send statistics taken from engine LocalVideoStats. The constructor
 * and fromSSZRtc share one copy path, so the first snapshot and each refresh overwrite the
 * renderer frame rate, encode bitrate and encoded frame size, while each getter returns its field
 * as held.
 */
package com.dalveren.wrapperdata.agora.localdata;

import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;

public class MMCRtcLocalVideoData {

    /**
     * Any field that fromSSZRtc does not assign stays at Java's default of 0.
     */
    private int codecType;
    private int encodedBitrate;
    private int encodedFrameCount;
    private int encodedFrameHeight;
    private int encodedFrameWidth;
    private int encoderOutputFrameRate;
    private int qualityAdaptIndication;
    private int rendererOutputFrameRate;
    private int sentBitrate;
    private int sentFrameRate;
    private int targetBitrate;
    private int targetFrameRate;

    public MMCRtcLocalVideoData(LocalVideoStats localVideoStats) {
        fromSSZRtc(localVideoStats);
    }

    /**
     * Each field is copied independently, so the assignment order does not matter; a null argument
     * throws NullPointerException.
     */
    public void fromSSZRtc(LocalVideoStats localVideoStats) {
        rendererOutputFrameRate = localVideoStats.getRendererOutputFrameRate();
        encodedBitrate = localVideoStats.getEncodedBitrate();
        // MMCRtcStatsManager shows this width and height as the push size, e.g. in getVideoInfo.
        encodedFrameWidth = localVideoStats.getEncodedFrameWidth();
        encodedFrameHeight = localVideoStats.getEncodedFrameHeight();
    }

    public int getCodecType() {
        return codecType;
    }

    public int getEncodedBitrate() {
        return encodedBitrate;
    }

    public int getEncodedFrameCount() {
        return encodedFrameCount;
    }

    public int getEncodedFrameHeight() {
        return encodedFrameHeight;
    }

    public int getEncodedFrameWidth() {
        return encodedFrameWidth;
    }

    public int getEncoderOutputFrameRate() {
        return encoderOutputFrameRate;
    }

    public int getQualityAdaptIndication() {
        return qualityAdaptIndication;
    }

    public int getRendererOutputFrameRate() {
        return rendererOutputFrameRate;
    }

    public int getSentBitrate() {
        return sentBitrate;
    }

    public int getSentFrameRate() {
        return sentFrameRate;
    }

    public int getTargetBitrate() {
        return targetBitrate;
    }

    public int getTargetFrameRate() {
        return targetFrameRate;
    }
}

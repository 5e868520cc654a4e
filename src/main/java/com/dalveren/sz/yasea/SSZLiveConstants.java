package com.dalveren.sz.yasea;

/**
 * A one-line description of the push settings in force, kept for the logs.
 */
public final class SSZLiveConstants {

    private static volatile String sDescription = "";

    private SSZLiveConstants() {
    }

    static void updateDescription(SSZLivePushConfig config) {
        sDescription = "resolution=" + config.mVideoResolution + ", fps=" + config.mVideoFPS
                + ", bitrate=" + config.mMinVideoBitrate + "-" + config.mVideoBitrate + "-" + config.mMaxVideoBitrate
                + ", gop=" + config.mVideoEncodeGop + "s, hw=" + config.mHardwareAccel
                + ", audio=" + config.mAudioSample + "Hz/" + config.mAudioChannels;
    }

    public static String getDescription() {
        return sDescription;
    }
}

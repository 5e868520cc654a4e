package com.dalveren.sz.yasea.contract;

/**
 * Callbacks through which a capture source hands its frames on to the encoder.
 */
public interface SSZPushSource {

    interface PushSourceCallback {

        /** The color format (MediaCodecInfo.CodecCapabilities) the video encoder takes. */
        int encodeColorFormat();

        void onGetVideoFrame(SSZAVFrame.SSZVideoFrame frame);

        void onGetAudioFrame(SSZAVFrame.SSZAudioFrame frame);

        void onGetSeiFrame(SSZAVFrame.SSZSeiFrame frame);
    }

    interface PushSourceRenderCallback {

        void onFirstFrameAvailable(int width, int height);
    }
}

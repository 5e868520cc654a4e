package com.dalveren.sz.yasea.contract;

import android.media.MediaFormat;

/**
 * An encoder of the push pipeline (audio, video or SEI).
 */
public interface SSZEncoder {

    void init();

    boolean start();

    void stop();

    int getFormat();

    String getEncoderInfo();

    void enableHardwareAccelerate(boolean enable);

    /** Encodes one frame; false when the encoder failed and should be rebuilt. */
    boolean encode(SSZAVFrame frame, boolean flag);

    /** Stops and starts again (switching to the software encoder if asked); true if it runs. */
    boolean rebot(boolean useSoftEncoder);

    /** Where an encoder hands its encoded samples and output formats. */
    interface SSZEncodeCallback {

        void onEncodeSuccess(SSZEncoder encoder, SSZAVStream stream);

        void onEncodeFail(SSZEncoder encoder, SSZAVStream stream);

        void onAudioEncodeReady(MediaFormat audioFormat);

        void onVideoEncodeReady(MediaFormat videoFormat);

        void onSeiEncodeReady();
    }
}

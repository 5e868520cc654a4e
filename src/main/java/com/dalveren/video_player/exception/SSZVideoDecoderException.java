package com.dalveren.video_player.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/** A failure of the FFmpeg video decoder ({@code Gav1VideoRenderer}). */
public class SSZVideoDecoderException extends DecoderException {

    public SSZVideoDecoderException(String message) {
        super(message);
    }

    public SSZVideoDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

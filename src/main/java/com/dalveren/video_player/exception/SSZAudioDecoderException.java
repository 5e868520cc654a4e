package com.dalveren.video_player.exception;

import com.google.android.exoplayer2.decoder.DecoderException;

/** A failure of the FFmpeg audio decoder ({@code FfmpegAudioRenderer}). */
public class SSZAudioDecoderException extends DecoderException {

    public SSZAudioDecoderException(String message) {
        super(message);
    }

    public SSZAudioDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Turns Android PCM encodings and audio MIME types into the integer format codes and codec names
 * that the native mixer, the volume-scaling calls and the FFmpeg decoder in this package take.
 */
package com.dalveren.sz.mediaplayer.renders.audio;

import android.media.AudioFormat;
import android.media.MediaFormat;

public class AudioFormatMapper {
    // Maps an encoding of the processed stream to the format code used for volume scaling.
    public static int mapMixerLayout(int layout) {

        // Four unnamed encoding values get codes 2, 5, 6 and 3. Any encoding not listed gives -1,
        // and that value is passed to the volume call as it is.
        switch (layout) {
            case Integer.MIN_VALUE:
                return 2;
            case 268435456:
                return 5;
            case 536870912:
                return 6;
            case 1073741824:
                return 3;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
        }
        return -1;
    }

    /**
     * Gives the code sent along with decoded background frames. Float maps to 4, as in
     * mapMixerLayout, and any other encoding falls back to 1, the 16-bit code.
     */
    public static int mapMixerFlagsV3(int pcmEncoding) {

        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 4;
        }
        return 1;
    }

    /**
     * Used for the background input group of the mixer. Float maps to 3 here, not to the 4 that
     * mapMixerFlagsV3 gives.
     */
    public static int mapMixerFlagsV2(int pcmEncoding) {

        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 3;
        }
        return 1;
    }

    /**
     * Used for the main input and output groups of the mixer. It matches V2 and maps one more
     * encoding to 2.
     */
    public static int mapMixerFlagsV1(int pcmEncoding) {

        switch (pcmEncoding) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 0;
            case AudioFormat.ENCODING_PCM_16BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_FLOAT:
                return 3;
            case 1073741824:
                return 2;
        }
        return 1;
    }

    /**
     * A null mime throws NullPointerException, as any String switch does. Unmatched types give
     * null, which FfmpegAudioWorker.setUp() treats as unsupported.
     */
    public static String mimeToCodecName(String mime) {
        switch (mime) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
            case "audio/ffmpeg":
                return "aac";
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                return "mp3";
            default:
                return null;
        }
    }
}

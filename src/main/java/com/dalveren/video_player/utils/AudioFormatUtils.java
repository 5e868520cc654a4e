package com.dalveren.video_player.utils;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.MimeTypes;

/** Which audio formats the FFmpeg decoder takes, by the FFmpeg codec name of each. */
public final class AudioFormatUtils {

    private AudioFormatUtils() {
    }

    public static boolean isSupported(String mimeType, int pcmEncoding) {
        return getCodecName(mimeType, pcmEncoding) != null;
    }

    /** The FFmpeg decoder name for the format, or null where FFmpeg is not used for it. */
    @Nullable
    public static String getCodecName(String mimeType, int pcmEncoding) {
        switch (mimeType) {
            case MimeTypes.AUDIO_AAC:
                return "aac";
            case MimeTypes.AUDIO_MPEG:
            case MimeTypes.AUDIO_MPEG_L1:
            case MimeTypes.AUDIO_MPEG_L2:
                return "mp3";
            case MimeTypes.AUDIO_AC3:
                return "ac3";
            case MimeTypes.AUDIO_E_AC3:
            case MimeTypes.AUDIO_E_AC3_JOC:
                return "eac3";
            case MimeTypes.AUDIO_TRUEHD:
                return "truehd";
            case MimeTypes.AUDIO_DTS:
            case MimeTypes.AUDIO_DTS_HD:
                return "dca";
            case MimeTypes.AUDIO_VORBIS:
                return "vorbis";
            case MimeTypes.AUDIO_OPUS:
                return "opus";
            case MimeTypes.AUDIO_AMR_NB:
                return "amrnb";
            case MimeTypes.AUDIO_AMR_WB:
                return "amrwb";
            case MimeTypes.AUDIO_FLAC:
                return "flac";
            case MimeTypes.AUDIO_ALAC:
                return "alac";
            case MimeTypes.AUDIO_MLAW:
                return "pcm_mulaw";
            case MimeTypes.AUDIO_ALAW:
                return "pcm_alaw";
            case MimeTypes.AUDIO_RAW:
                // Only PCM wider than 16 bits goes to FFmpeg (FfmpegAudioRenderer).
                switch (pcmEncoding) {
                    case C.ENCODING_PCM_24BIT:
                        return "pcm_s24le";
                    case C.ENCODING_PCM_32BIT:
                        return "pcm_s32le";
                    case C.ENCODING_PCM_FLOAT:
                        return "pcm_f32le";
                    default:
                        return null;
                }
            default:
                return null;
        }
    }
}

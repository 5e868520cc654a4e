/*
 * Classifies an exception raised during rendering into an ExoplayerErrorType, mostly by its class
 * alone. mapException tests one ordered when, from the most specific cases down to
 * RENDER_UNKNOWN_EXCEPTION. Only decoder-initialization failures also look at their fields and
 * their own cause.
 */
package com.dalveren.sz.mmsplayer.player.playerview.exception

import android.media.MediaCodec
import android.media.MediaCryptoException
import com.google.android.exoplayer2.decoder.DecoderException
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.drm.DrmSession
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.text.SubtitleDecoderException

object RendererErrorMapper {

    fun mapException(cause: Exception): ExoplayerErrorType {
        return when (cause) {
            is MediaCodecRenderer.DecoderInitializationException -> {
                // Without a decoder (no codec info) the failure is classified by query error, secure
                // requirement or neither. Any named decoder that failed maps to
                // DECODE_INSTANT_EXCEPTION.
                if (cause.codecInfo == null) {
                    when {
                        // This inspects the nested cause, unlike the direct DecoderQueryException
                        // branch below. It also runs before the secure check, so a failed query
                        // while a secure decoder was required still maps to
                        // DECODE_QUERY_EXCEPTION.
                        cause.cause is MediaCodecUtil.DecoderQueryException -> {
                            ExoplayerErrorType.DECODE_QUERY_EXCEPTION
                        }
                        cause.secureDecoderRequired -> {
                            ExoplayerErrorType.SECURE_DECODE_EXCEPTION
                        }
                        else -> {
                            ExoplayerErrorType.NO_DECODER_EXCEPTION
                        }
                    }
                } else {
                    ExoplayerErrorType.DECODE_INSTANT_EXCEPTION
                }
            }
            is SubtitleDecoderException -> {
                // Tested ahead of the generic DecoderException branch so subtitle decoder failures
                // keep their own code.
                ExoplayerErrorType.SUBTITLE_DECODER_EXCEPTION
            }
            is MediaCryptoException -> {
                ExoplayerErrorType.MEDIA_CRYPT_EXCEPTION
            }
            is IllegalStateException -> {
                // Android's MediaCodec.CodecException is an IllegalStateException, so codec
                // failures that reach this mapper land here too.
                ExoplayerErrorType.ILLEGAL_STATE_EXCEPTION
            }
            is DrmSession.DrmSessionException -> {
                ExoplayerErrorType.DRM_SESSION_EXCEPTION
            }
            is MediaCodec.CryptoException -> {
                ExoplayerErrorType.CRYPTO_EXCEPTION
            }
            is MediaCodecUtil.DecoderQueryException -> {
                ExoplayerErrorType.DECODE_QUERY_EXCEPTION
            }
            is DecoderException -> {
                // Any DecoderException not matched above gets the audio code, whichever track type
                // raised it.
                ExoplayerErrorType.AUDIO_DECODER_EXCEPTION
            }
            is AudioSink.WriteException -> {
                ExoplayerErrorType.AUDIO_SINK_WRITE_EXCEPTION
            }
            is AudioSink.ConfigurationException -> {
                ExoplayerErrorType.AUDIO_CONFIG_EXCEPTION
            }
            is AudioSink.InitializationException -> {
                ExoplayerErrorType.AUDIO_SINK_INIT_EXCEPTION
            }
            else -> {
                // Covers any exception type not listed above.
                ExoplayerErrorType.RENDER_UNKNOWN_EXCEPTION
            }
        }
    }
}

package com.dalveren.sz.mmsplayer.player.playerview.exception;

import static org.junit.Assert.assertEquals;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderException;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.text.SubtitleDecoderException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RendererErrorMapperTest {

    @Test
    public void rendererFailuresMapToTheirErrorTypes() {
        Format format = new Format.Builder().build();
        // No decoder was found: classified by the secure requirement.
        assertEquals(ExoplayerErrorType.NO_DECODER_EXCEPTION, RendererErrorMapper.INSTANCE.mapException(
                new MediaCodecRenderer.DecoderInitializationException(format, null, false, 0)));
        assertEquals(ExoplayerErrorType.SECURE_DECODE_EXCEPTION, RendererErrorMapper.INSTANCE.mapException(
                new MediaCodecRenderer.DecoderInitializationException(format, null, true, 0)));
        // A subtitle decoder failure is a decoder failure too, and is matched first.
        assertEquals(ExoplayerErrorType.SUBTITLE_DECODER_EXCEPTION,
                RendererErrorMapper.INSTANCE.mapException(new SubtitleDecoderException("bad cue")));
        assertEquals(ExoplayerErrorType.AUDIO_DECODER_EXCEPTION,
                RendererErrorMapper.INSTANCE.mapException(new DecoderException("bad frame")));
    }
}

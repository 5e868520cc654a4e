package com.dalveren.videorecorder.audioprocessor;

import static org.junit.Assert.assertEquals;

import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FfmpegAudioProducerTest {

    private static class RecordingSink implements AudioSink2 {
        final List<Long> silences = new ArrayList<>();
        @Override public void queueInput(ByteBuffer byteBuffer, long pts, int index) { silences.add(pts); }
        @Override public void setTrackMute(int index, boolean isMute) { }
        @Override public void queueDirectInput(long dataAddress, int bufferSize, long pts, int index) { }
    }

    @Test
    public void voiceoverPositionsFollowStartTimesBeyondFortyMinutes() {
        // A voiceover recorded 40 minutes into the video, added before one at its start.
        FfmpegAudioProducer producer = new FfmpegAudioProducer(new AudioConfig(44100, 2, 2),
                Arrays.asList(new AudioSegment("/voice/late.aac", 2_400_000, 2_410_000),
                        new AudioSegment("/voice/early.aac", 0, 10_000)),
                new RecordingSink());

        assertEquals(0, producer.removeSegment("/voice/early.aac"));
    }

    @Test
    public void fileWithoutAudioTrackPlaysSilence() {
        String path = "/videos/silent.mp4";
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), video, new byte[16]);
        RecordingSink sink = new RecordingSink();
        FfmpegAudioProducer producer = new FfmpegAudioProducer(new AudioConfig(44100, 2, 2),
                Arrays.asList(new AudioSegment(path, 0, 10_000, 0, 10_000)), sink);

        producer.seekTo(500_000);

        assertEquals(Arrays.asList(500_000L), sink.silences);
    }
}

package com.dalveren.sz.mediacamera.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.channel.RecordCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaChannelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void recordingIsSavedAtThePathGivenAtTheEnd() throws IOException {
        List<String> events = new ArrayList<>();
        RecordCallback callback = new RecordCallback() {
            @Override public void onRecordStarted(String filePath) { events.add("started"); }
            @Override public void onRecordedFrame(long recordedTimeMs) { events.add("frame " + recordedTimeMs); }
            @Override public void onRecordResume() { events.add("resume"); }
            @Override public void onRecordIOException(IOException e) { events.add("io " + e); }
            @Override public void onRecordIllegalArgumentException(IllegalArgumentException ex) { events.add("arg " + ex); }
            @Override public void onRecordTimestamp(long vPts, int recordDuration) { }
            @Override public void onRecordSegmentSaved(String file, long firstVideoTS, long lastVideoTS, long total) {
                events.add("saved " + new File(file).getName() + " " + total);
            }
        };
        MediaChannel channel = new MediaChannel(callback);
        int track = channel.addTrack(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240));
        channel.start();
        for (int i = 0; i < 3; i++) {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, 4, i * 40_000L, i == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            channel.writePacket(new MuxerChannel.EncodedPacket(track, ByteBuffer.wrap(new byte[] {0, 0, 0, 1}), info));
        }
        channel.stop();
        File output = new File(folder.getRoot(), "clip.mp4");
        channel.setOutputPath(output.getPath());

        assertTrue(channel.finishOutput());
        assertTrue(output.exists());
        assertEquals("[started, frame 0, frame 40, frame 80, saved clip.mp4 80000]", events.toString());
    }
}

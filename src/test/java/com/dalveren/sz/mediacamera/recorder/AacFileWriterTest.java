package com.dalveren.sz.mediacamera.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AacFileWriterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyPacketIsWrittenOnceInOrder() throws Exception {
        File output = new File(folder.getRoot(), "voice.aac");
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        AacFileWriter writer = new AacFileWriter();
        writer.addTrack(format);
        writer.setOutputPath(output.getPath());
        assertTrue(writer.start9());

        ByteArrayOutputStream payloads = new ByteArrayOutputStream();
        for (int i = 1; i <= 20; i++) {
            byte[] payload = new byte[i];
            java.util.Arrays.fill(payload, (byte) i);
            payloads.write(payload);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.set(0, i, i * 23_219L, 0);
            writer.writePacket(new MuxerChannel.EncodedPacket(0, ByteBuffer.wrap(payload), info));
        }
        writer.stop();

        // Each frame is a 7-byte ADTS header followed by its payload.
        byte[] file = Files.readAllBytes(output.toPath());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        int pos = 0;
        while (pos + 7 <= file.length) {
            int frameLength = ((file[pos + 3] & 3) << 11) | ((file[pos + 4] & 0xFF) << 3) | ((file[pos + 5] & 0xFF) >> 5);
            written.write(file, pos + 7, frameLength - 7);
            pos += frameLength;
        }
        assertArrayEquals(payloads.toByteArray(), written.toByteArray());
    }
}

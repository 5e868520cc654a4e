package com.dalveren.videorecorder.videoprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MuxerFaststartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] atom(String type, byte[]... children) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] child : children) {
            body.write(child, 0, child.length);
        }
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size())
                .put(type.getBytes(StandardCharsets.US_ASCII)).put(body.toByteArray()).array();
    }

    private static String typeAt(byte[] file, int pos) {
        return new String(file, pos + 4, 4, StandardCharsets.US_ASCII);
    }

    @Test
    public void moovMovesBeforeMdatAndChunkOffsetsFollowTheData() throws Exception {
        byte[] ftyp = atom("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), new byte[4]);
        byte[] mdat = atom("mdat", "SAMPLE!!".getBytes(StandardCharsets.US_ASCII));
        int sampleOffset = ftyp.length + 8;
        byte[] stco = atom("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(sampleOffset).array());
        byte[] moov = atom("moov", atom("trak", atom("mdia", atom("minf", atom("stbl", stco)))));
        File file = folder.newFile("out.mp4");
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(ftyp);
        all.write(mdat);
        all.write(moov);
        Files.write(file.toPath(), all.toByteArray());

        assertTrue(Muxer.makeFaststart(file));

        byte[] result = Files.readAllBytes(file.toPath());
        assertEquals(all.size(), result.length);
        assertEquals("moov", typeAt(result, ftyp.length));
        assertEquals("mdat", typeAt(result, ftyp.length + moov.length));
        int stcoEntry = ftyp.length + moov.length - 4;
        int newOffset = ByteBuffer.wrap(result, stcoEntry, 4).getInt();
        assertEquals(sampleOffset + moov.length, newOffset);
        assertEquals("SAMPLE!!", new String(result, newOffset, 8, StandardCharsets.US_ASCII));
        // already in order: left as it is
        assertTrue(Muxer.makeFaststart(file));
        assertEquals(newOffset, ByteBuffer.wrap(Files.readAllBytes(file.toPath()), stcoEntry, 4).getInt());
    }
}

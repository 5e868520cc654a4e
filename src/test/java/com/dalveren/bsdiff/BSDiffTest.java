package com.dalveren.bsdiff;

import static org.junit.Assert.assertEquals;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BSDiffTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void patchAddsDiffBytesToOldAndAppendsExtraBytes() throws Exception {
        byte[] old = "hello world".getBytes(StandardCharsets.US_ASCII);
        byte[] expected = "hello there!".getBytes(StandardCharsets.US_ASCII);
        byte[] diff = new byte[11];
        for (int i = 0; i < 11; i++) diff[i] = (byte) (expected[i] - old[i]);
        byte[] patch = patch(new long[] {11, 1, 0}, diff, new byte[] {'!'}, expected.length);

        File oldFile = write("old", old);
        File patchFile = write("patch", patch);
        File newFile = new File(dir.getRoot(), "new");

        assertEquals(0, BSDiff.patch(oldFile.getPath(), patchFile.getPath(), newFile.getPath()));
        assertEquals("hello there!", new String(Files.readAllBytes(newFile.toPath()), StandardCharsets.US_ASCII));

        // A control entry that runs past the new size is refused, and no new file is left.
        byte[] tooLong = patch(new long[] {20, 0, 0}, new byte[20], new byte[0], expected.length);
        assertEquals(-1, BSDiff.patch(oldFile.getPath(), write("bad", tooLong).getPath(), newFile.getPath()));
        assertEquals(false, newFile.exists());
    }

    private File write(String name, byte[] bytes) throws IOException {
        File file = new File(dir.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] patch(long[] ctrl, byte[] diff, byte[] extra, long newSize) throws IOException {
        ByteArrayOutputStream ctrlBytes = new ByteArrayOutputStream();
        for (long c : ctrl) ctrlBytes.write(offtout(c));
        byte[] c = bzip(ctrlBytes.toByteArray());
        byte[] d = bzip(diff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("BSDIFF40".getBytes(StandardCharsets.US_ASCII));
        out.write(offtout(c.length));
        out.write(offtout(d.length));
        out.write(offtout(newSize));
        out.write(c);
        out.write(d);
        out.write(bzip(extra));
        return out.toByteArray();
    }

    private static byte[] offtout(long value) {
        byte[] b = new byte[8];
        long y = Math.abs(value);
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (y & 0xFF);
            y >>>= 8;
        }
        if (value < 0) b[7] |= (byte) 0x80;
        return b;
    }

    private static byte[] bzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (BZip2CompressorOutputStream bz = new BZip2CompressorOutputStream(out)) {
            bz.write(data);
        }
        return out.toByteArray();
    }
}

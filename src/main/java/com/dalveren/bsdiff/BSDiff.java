package com.dalveren.bsdiff;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Applies a bsdiff patch (format BSDIFF40: a 32-byte header, then bzip2-compressed control, diff
 * and extra blocks) to an old file, writing the new file.
 */
public final class BSDiff {
    private BSDiff() {
    }

    /** Returns 0 when the new file was written, -1 when the patch is bad or a file fails. */
    public static int patch(String oldFilePath, String diffFilePath, String newFilePath) {
        try {
            byte[] old = Files.readAllBytes(new File(oldFilePath).toPath());
            byte[] patch = Files.readAllBytes(new File(diffFilePath).toPath());
            byte[] result = apply(old, patch);
            try (OutputStream out = new FileOutputStream(newFilePath)) {
                out.write(result);
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            new File(newFilePath).delete();
            return -1;
        }
    }

    private static byte[] apply(byte[] old, byte[] patch) throws IOException {
        if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length
                || newSize > Integer.MAX_VALUE) {
            throw new IOException("corrupt patch header");
        }
        DataInputStream ctrl = block(patch, 32, ctrlLen);
        DataInputStream diff = block(patch, 32 + ctrlLen, diffLen);
        DataInputStream extra = block(patch, 32 + ctrlLen + diffLen, patch.length - 32 - ctrlLen - diffLen);

        byte[] out = new byte[(int) newSize];
        byte[] word = new byte[8];
        int newPos = 0;
        long oldPos = 0;
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                ctrl.readFully(word);
                c[i] = offtin(word, 0);
            }
            if (c[0] < 0 || c[1] < 0 || newPos + c[0] + c[1] > newSize) {
                throw new IOException("corrupt control block");
            }
            diff.readFully(out, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                long o = oldPos + i;
                if (o >= 0 && o < old.length) {
                    out[newPos + i] += old[(int) o];
                }
            }
            newPos += (int) c[0];
            oldPos += c[0];
            extra.readFully(out, newPos, (int) c[1]);
            newPos += (int) c[1];
            oldPos += c[2];
        }
        return out;
    }

    private static DataInputStream block(byte[] patch, long offset, long length) throws IOException {
        InputStream raw = new ByteArrayInputStream(patch, (int) offset, (int) length);
        return new DataInputStream(new BZip2CompressorInputStream(raw));
    }

    /** A signed 64-bit number stored as magnitude (little-endian) with the sign in the top bit. */
    private static long offtin(byte[] b, int at) {
        long y = b[at + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (b[at + i] & 0xFF);
        }
        return (b[at + 7] & 0x80) != 0 ? -y : y;
    }
}

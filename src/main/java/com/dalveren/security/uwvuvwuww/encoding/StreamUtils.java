/*
 * Reads exactly length bytes from a stream, or everything up to the end when length is -1, growing
 * a private buffer as it goes. A short stream in fixed-length mode throws EOFException.
 */
package com.dalveren.security.uwvuvwuww.encoding;

import com.dalveren.security.StringDecryptor;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class StreamUtils {
    public static byte[] readFully(InputStream inputStream, int length) throws IOException {
        int count = 0;
        byte[] buffer = new byte[0];
        // -1 reads until the end of the stream
        if (length == -1) {
            // Passing Integer.MAX_VALUE behaves the same as -1, since the end-of-stream branch
            // tests for that value.
            length = Integer.MAX_VALUE;
        }
        while (count < length) {
            int k2;
            if (count >= buffer.length) {
                // Growth adds at most the old size plus 1024, capped by what is still wanted:
                // reading to end grows 0, 1024, 3072, 7168; a fixed length of 10 allocates exactly
                // 10.
                k2 = Math.min(length - count, buffer.length + 1024);
                int capacity = count + k2;
                if (buffer.length < capacity) {
                    buffer = Arrays.copyOf(buffer, capacity);
                }
            } else {
                // The buffer is not yet full, so the next read fills the remaining gap.
                k2 = buffer.length - count;
            }
            // read may return fewer bytes than asked; the loop keeps reading until count reaches
            // length.
            int k = inputStream.read(buffer, count, k2);
            if (k >= 0) {
                count += k;
            } else if (length == Integer.MAX_VALUE) {
                if (buffer.length != count) {
                    // Trims spare capacity so the returned array length equals the bytes read.
                    buffer = Arrays.copyOf(buffer, count);
                }

                return buffer;
            } else {
                throw new EOFException(StringDecryptor.decrypt("3310031215035507051218160303051057323833", "wuwwvwuww"));
            }
        }
        return buffer;
    }
}

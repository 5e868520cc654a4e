package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a journal line by line ("\n" or "\r\n" ends a line). At the end of the stream readLine
 * throws EOFException; a last line without its end is kept back and reported by
 * hasUnterminatedLine, so a journal cut off while it was written is noticed.
 */
public class StrictLineReader implements Closeable {

    private final InputStream in;
    private final Charset charset;
    private final byte[] buf = new byte[8192];
    private int pos;
    private int end;
    private boolean unterminated;

    public StrictLineReader(InputStream in, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        this.in = in;
        this.charset = charset;
    }

    public String readLine() throws IOException {
        synchronized (in) {
            ByteArrayOutputStream line = new ByteArrayOutputStream(80);
            while (true) {
                if (pos >= end) {
                    end = in.read(buf, 0, buf.length);
                    pos = 0;
                    if (end == -1) {
                        end = 0;
                        unterminated = line.size() > 0;
                        throw new EOFException();
                    }
                }
                for (int i = pos; i < end; i++) {
                    if (buf[i] == '\n') {
                        line.write(buf, pos, i - pos);
                        pos = i + 1;
                        byte[] bytes = line.toByteArray();
                        int length = bytes.length > 0 && bytes[bytes.length - 1] == '\r' ? bytes.length - 1 : bytes.length;
                        return new String(bytes, 0, length, charset);
                    }
                }
                line.write(buf, pos, end - pos);
                pos = end;
            }
        }
    }

    public boolean hasUnterminatedLine() {
        return unterminated;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}

/*
 * Turns a byte array into text in blocks of at most 16 input bytes, handing each byte to the
 * subclass's encodeByte and ending each block with a line break. encode is the only public entry:
 * it wraps the array in memory streams and calls setOutput so the subclass writes into the shared
 * out field. onBlockStart and encodeByte then fill each line.
 */
package com.dalveren.af.der;

import com.dalveren.antifraud.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class AbstractBlockEncoder {
    /**
     * The block size is also the buffer length, so a block never holds more than 16 bytes.
     */
    private static final int bytesPerLine = 16;
    /**
     * setOutput replaces this at the start of each run, and encodeByte, onBlockStart and newLine
     * all write through it.
     */
    protected PrintStream out;

    /**
     * Receives the whole buffer, so only indexes below the count given to onBlockStart are valid;
     * later slots may still hold bytes from an earlier block.
     */
    protected abstract void encodeByte(byte[] data, int index);

    private void encodeStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[bytesPerLine];
        setOutput(outputStream);
        int count;
        // Repeats only while a block came back full. 20 bytes give a 16-byte line and then a
        // 4-byte line. 32 bytes give two lines, and the third pass reads nothing and returns
        // before onBlockStart, so no empty line is written.
        do {
            count = 0;
            while (true) {
                if (count >= bytesPerLine) {
                    count = bytesPerLine;
                    break;
                }
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                buffer[count] = (byte) read;
                count++;
            }
            if (count == 0) {
                return;
            }
            onBlockStart(count);
            for (int i = 0; i < count; i++) {
                encodeByte(buffer, i);
            }
            newLine();
        } while (count >= bytesPerLine);
    }

    protected void onBlockStart(int count) {
    }

    protected void setOutput(OutputStream outputStream) {
        this.out = new PrintStream(outputStream);
    }

    protected void newLine() {
        this.out.println();
    }

    public final String encode(byte[] data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            encodeStream(bais, baos);
            // Converts the bytes with the platform default charset.
            return baos.toString();
        } catch (Exception e) {
            // Any failure, including an IOException from the in-memory streams, becomes an
            // unchecked Error with an encoded message.
            throw new Error(StringDecoder.decode("351E170514150212053318151811130459121815191310340311111304561E1B02130519171A561207041905", "vvvwuvvww"));
        }
    }
}

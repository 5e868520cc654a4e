/*
 * Reads a whole input stream into memory once, so that getStream can hand out the same bytes
 * repeatedly, rewound to the start on each call. A null stream or a read failure leaves the buffer
 * null, and getStream then returns null.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ReusableInputStream {

    private ByteArrayInputStream buffer;

    public ReusableInputStream(InputStream stream) {
        if (stream == null) {
            return;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int len;
            while ((len = stream.read(buffer)) > -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            this.buffer = new ByteArrayInputStream(output.toByteArray());
        } catch (Exception e) {
            MediaLog.e("IO Exception", e.getMessage());
        }
    }

    public InputStream getStream() {
        if (buffer == null) {
            return null;
        }

        // With no mark set, reset moves back to position zero.
        buffer.reset();
        return buffer;
    }

}

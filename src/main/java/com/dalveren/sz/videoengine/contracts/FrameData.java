/*
 * Holds one chunk of media data: a ByteBuffer region given by offset and size, a presentation time
 * in microseconds, and flags. reset zeroes only offset, size and time, and keeps the buffer and
 * flags.
 */
package com.dalveren.sz.videoengine.contracts;

import java.nio.ByteBuffer;

public class FrameData {
    public FrameData(int idx, ByteBuffer b, int o, int s, long time, int flags) {
        offset = o;
        size = s;
        timestampUs = time;
        buffer = b;
        this.flags = flags;
    }

    public int stride;
    public ByteBuffer buffer;
    public int offset;
    public int size;
    public int flags;

    public long timestampUs;

    public void reset() {
        offset = 0;
        size = 0;
        timestampUs = 0;
    }
}

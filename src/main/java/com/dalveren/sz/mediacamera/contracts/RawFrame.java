/*
 * Carries one block of raw media data as a ByteBuffer, with the offset and size of the valid
 * region, a flags word and a timestamp in microseconds. Only timestampUs can be changed after
 * construction.
 */
package com.dalveren.sz.mediacamera.contracts;

import java.nio.ByteBuffer;

public class RawFrame {
    public final ByteBuffer data;
    public final int offset;
    public final int size;
    public final int flags;
    public long timestampUs;

    public RawFrame(int index, ByteBuffer data, int offset, int size, long timestampUs, int flags) {
        this.data = data;
        this.offset = offset;
        this.size = size;
        this.timestampUs = timestampUs;
        this.flags = flags;
    }
}

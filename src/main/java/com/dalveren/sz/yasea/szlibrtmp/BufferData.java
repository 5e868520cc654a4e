package com.dalveren.sz.yasea.szlibrtmp;

/**
 * One encoded FLV tag waiting to be sent: {@code size} bytes of {@code byteBuffer} from
 * {@code offset}, its decoding time in ms and its FLV tag type (8 audio, 9 video, 10 SEI).
 */
public class BufferData {

    public final byte[] byteBuffer;
    public final int offset;
    public final int size;
    public final int dts;
    public final int flvTagType;

    public BufferData(byte[] byteBuffer, int offset, int size, int dts, int flvTagType) {
        this.byteBuffer = byteBuffer;
        this.offset = offset;
        this.size = size;
        this.dts = dts;
        this.flvTagType = flvTagType;
    }
}

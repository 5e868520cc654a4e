/*
 * Mutable record for one file slice: index, byte offset, size, loaded bytes, etag and a state
 * number. FileSlicer creates instances through the package-private constructor, then fills in data
 * and etag when the slice is loaded.
 */
package com.dalveren.sz.picuploadsdk.slice;

public class Slice2{
    private long offset;
    private int size;
    private byte[] data;
    private  String etag = null;
    private int state;
    private int index;

    Slice2() {
    }

    public int getSize() {
        return size;
    }

    public String getEtag() {
        return etag;
    }

    public long getOffset() {
        return offset;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public void setSize(int size) {
        this.size = size;
    }
    public void setEtag(String etag) {
        this.etag = etag;
    }
    /**
     * The hint is discarded, so calling this changes no field.
     */
    public void setEtagHint(String etagHint) {
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }
}

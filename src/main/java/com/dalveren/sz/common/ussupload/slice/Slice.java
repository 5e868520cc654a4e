/*
 * Holds one slice of a file: its start offset, the number of bytes it covers, its loaded bytes,
 * its etag and a retry counter.
 */
package com.dalveren.sz.common.ussupload.slice;

public class Slice {

    private long            offset;             //文件偏移
    private int             dataLength;         //数据长度
    private byte[]          mData;              // 数据
    private int             mRetry;             //重试次数
    private String          etag = null;        //分块 etag
    private String          fid = "dsfjsdf";         //文件的 fid
    private int             sliceIndex;         //块的索引


    /**
     * The constructors are package-private, so only classes in this package create slices.
     */
    Slice(){}

    /**
     * Leaves dataLength at 0 and etag null. Because data is already set, readSliceDataAndGetEtag
     * skips such a slice and never fills its etag.
     */
    Slice(long offset, int sliceIndex, byte[] data){
        this.offset = offset;
        this.sliceIndex = sliceIndex;
        mData = data;
    }

    public int getDataLength() {
        return dataLength;
    }

    public String getEtag() {
        return etag;
    }

    public String getFid() {
        return fid;
    }

    public long getOffset() {
        return offset;
    }

    public int getSliceIndex() {
        return sliceIndex;
    }

    public byte[] getmData() {
        return mData;
    }

    public int getmRetry() {
        return mRetry;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setSliceIndex(int sliceIndex) {
        this.sliceIndex = sliceIndex;
    }

    public void setmData(byte[] mData) {
        this.mData = mData;
    }

    public void setmRetry(int mRetry) {
        this.mRetry = mRetry;
    }
}

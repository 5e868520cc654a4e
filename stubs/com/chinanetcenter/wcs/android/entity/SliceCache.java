package com.chinanetcenter.wcs.android.entity;

/**
 * Stand-in for the WCS upload SDK (not served): the state of an unfinished slice upload of one
 * file (its key is "file name:bucket scope"), kept so that a failed upload can be forgotten.
 */
public class SliceCache {
    private final String fileHash;
    private long uploadedBytes;

    public SliceCache(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getFileHash() {
        return fileHash;
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    @Override
    public String toString() {
        return "SliceCache{" + fileHash + ", " + uploadedBytes + "}";
    }
}

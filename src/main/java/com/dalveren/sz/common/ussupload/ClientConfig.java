package com.dalveren.sz.common.ussupload;

/**
 * Settings of the slice uploader: slice size in bytes, requests at a time, timeouts in ms and
 * retries of a failed request.
 */
public class ClientConfig {
    private int sliceSize = 1024 * 1024;
    private int maxConcurrentRequest = 5;
    private int connectionTimeout = 15 * 1000;
    private int socketTimeout = 30 * 1000;
    private int maxErrorRetry = 2;

    public int getSliceSize() {
        return sliceSize;
    }

    public void setSliceSize(int sliceSize) {
        this.sliceSize = sliceSize;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }
}

/*
 * Holds upload tuning values with defaults: blocks of 1,048,576 bytes, one concurrent transfer, a
 * 30,000 ms connect timeout, a 15,000 ms read timeout and 3 retries. The setters store values
 * without range checks, and the two timeouts have no setters, so they always keep their defaults.
 */
package com.dalveren.sz.picuploadsdk;

public class UploadConfig {
    private int blockSize = 1024 * 1024;
    private int concurrency = 1;
    private int connectTimeout = 30 * 1000;
    private int readTimeout = 15 * 1000;
    private int retryCount = 3;

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * 设置重传最大并发量，默认为1个
     *
     * @param concurrency 重传并发量
     */
    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    /**
     * 设置上传重试次数，默认重试3次
     * @param retryCount 重试次数
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 设置分块大小
     */
    public void setBlockSize(int blockSize) {
        this.blockSize = blockSize;
    }
}

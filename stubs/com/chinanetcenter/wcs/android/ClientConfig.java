package com.chinanetcenter.wcs.android;

/**
 * Stand-in for the WCS (ChinaNetCenter cloud storage) upload SDK, which no registry serves:
 * the upload client's settings.
 */
public class ClientConfig {
    int maxErrorRetry = 2;
    int socketTimeoutMs = 30_000;
    int maxConcurrentRequest = 1;
    int connectionTimeoutMs = 15_000;

    public void setMaxErrorRetry(int retries) {
        this.maxErrorRetry = retries;
    }

    public void setSocketTimeout(int millis) {
        this.socketTimeoutMs = millis;
    }

    public void setMaxConcurrentRequest(int count) {
        this.maxConcurrentRequest = count;
    }

    public void setConnectionTimeout(int millis) {
        this.connectionTimeoutMs = millis;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public int getSocketTimeout() {
        return socketTimeoutMs;
    }

    public int getConnectionTimeout() {
        return connectionTimeoutMs;
    }
}

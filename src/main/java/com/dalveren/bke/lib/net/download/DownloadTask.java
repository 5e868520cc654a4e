/*
 * Base for download runnables, holding a cancel flag that DownloadManager2 checks before queuing
 * and a retry counter that reduceRetryTimes never lowers below zero.
 */
package com.dalveren.bke.lib.net.download;

public abstract class DownloadTask implements Runnable {
    public boolean cancelled = false;
    public int retryTimes = 0;

    public void cancle() {
        cancelled = true;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void reduceRetryTimes() {
        if (retryTimes <= 0) {
            return;
        }
        retryTimes--;
    }

    public boolean isCancle() {
        return cancelled;
    }
}

/*
 * Wraps one download request with the runtime state that the client and the processor share: the
 * OkHttp call, byte progress, total size and a cancel flag. The client swaps in a rebuilt request
 * and call on each start or resume. Progress and total are written from the download thread.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.content.Context;

import okhttp3.Call;

public class DownloadCall {

    private DownloadClient downloadClient;

    private DownloadRequest downloadRequest;

    private Call call;

    private long total;
    private long progress;

    private boolean cancel;

    private boolean needUnZip;


    /**
     * total and needUnZip are copied here, so they keep their values when the request is later
     * replaced by one built without them.
     */
    private DownloadCall(DownloadClient downloadClient, DownloadRequest downloadRequest) {
        this.downloadClient = downloadClient;
        this.downloadRequest = downloadRequest;
        this.total = downloadRequest.total;
        this.needUnZip = downloadRequest.needUnZip;
    }

    static DownloadCall newDownloadCall(DownloadClient client, DownloadRequest downloadRequest) {
        return new DownloadCall(client, downloadRequest);
    }

    /**
     * Sets only the flag; the processor reports an aborted call as a cancel rather than a pause
     * only when this flag is set.
     */
    void cancel() {
        this.cancel = true;
    }

    Call getCall() {
        return call;
    }

    Context getContext() {
        return downloadClient.getContext();
    }

    public String getDownloadDir() {
        return downloadRequest.downloadDir;
    }

    public String getFileName() {
        return downloadRequest.fileName;
    }

    String getKey() {
        return downloadRequest.url + downloadRequest.downloadDir + downloadRequest.fileName;
    }

    String getMD5() {
        return downloadRequest.md5;
    }

    long getProgress() {
        return progress;
    }

    int getResType() {
        return downloadRequest.resType;
    }

    long getStartPosition() {
        return downloadRequest.startPosition;
    }

    long getTotal() {
        return total;
    }

    String getUUID() {
        return downloadRequest.uuid;
    }

    boolean isCancel() {
        return cancel;
    }

    public boolean isNeedUnZip() {
        return needUnZip;
    }

    public String getUrl() {
        return downloadRequest.url;
    }

    void setCall(Call call) {
        this.call = call;
    }

    void setProgress(long progress) {
        this.progress = progress;
    }

    void setDownloadRequest(DownloadRequest downloadRequest) {
        this.downloadRequest = downloadRequest;
    }

    void setTotal(long total) {
        this.total = total;
    }


    /**
     * 取消当前请求
     * @param deleteFiles   是否删除已下载资源
     */
    public void cancel(boolean deleteFiles) {
        // The flag is set before the client aborts the request, so the processor reports onCancel
        // instead of re-queueing the call as paused.
        cancel = true;
        downloadClient.cancel(getKey(), deleteFiles);
    }
}

/*
 * An immutable set of download parameters created through Builder; the package-private final
 * fields are read directly by DownloadCall and DownloadClient.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

public class DownloadRequest {

    private static final String TAG = "DownloadRequest";
    final String url;
    final String downloadDir;
    final String fileName;
    /**
     * 0 means a fresh download whose existing file is deleted; otherwise it is the byte offset
     * sent in the Range header.
     */
    final long startPosition;
    /**
     * Only seeds DownloadCall's total, which the processor overwrites when a response body
     * arrives.
     */
    final long total;

    final int resType;
    final String uuid;
    final String md5;

    /**
     * Passed to the cache controller when the body is stored.
     */
    final boolean needUnZip;


    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.downloadDir = builder.downloadDir;
        this.fileName = builder.fileName;
        this.startPosition = builder.startPosition;
        this.total = builder.total;
        this.resType = builder.resType;
        this.uuid = builder.uuid;
        this.md5 = builder.md5;
        this.needUnZip = builder.needUnZip;
    }

    /**
     * Fields left unset stay null, 0 or false; the client's rebuilt requests set neither total nor
     * needUnZip.
     */
    public static class Builder {
        String url;
        String downloadDir;
        String fileName;
        long startPosition;
        long total;

        int resType;
        String uuid;
        String md5;

        boolean needUnZip;

        private boolean isNotValid(String param) {
            return TextUtils.isEmpty(param);
        }

        /**
         * A null or empty url, directory or file name is only logged; the request is still built.
         */
        public DownloadRequest build() {
            if (isNotValid(url) || isNotValid(downloadDir) || isNotValid(fileName)) {
                MediaLog.e(TAG, "param is not valid");
            }
            return new DownloadRequest(this);
        }

        public Builder downloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder md5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * Sets resType, which the client copies into every rebuilt request.
         */
        public Builder resourceType(int resType) {
            this.resType = resType;
            return this;
        }

        public Builder setNeedUnZip(boolean needUnZip) {
            this.needUnZip = needUnZip;
            return this;
        }

        public Builder startPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder total(long total) {
            this.total = total;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }
    }
}

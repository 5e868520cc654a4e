package com.dalveren.bke.lib.net.download;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * One file download: where from (URL, HTTP method), where to (a folder, or the download folder of
 * DownloadUtils when none is set, and a file name), and how far it got. States: 0 new, 1 waiting,
 * 2 downloading, 3 paused, 4 finished, 5 error.
 */
public class DownloadInfo {
    public static final int STATE_NEW = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_FINISH = 4;
    public static final int STATE_ERROR = 5;

    public volatile int downloadState = STATE_NEW;
    private String downloadUrl;
    private String method = "GET";
    private String fileSavePathRoot;
    private String fileName;
    /** Replace a file of the same name rather than keep it. */
    private boolean overwrite;
    private volatile long totalLength = -1;
    private volatile long downloadedLength;

    public DownloadInfo() {
    }

    public DownloadInfo(String downloadUrl, String fileName, boolean overwrite) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
        this.overwrite = overwrite;
    }

    public DownloadInfo downloadUrl(String url) {
        this.downloadUrl = url;
        return this;
    }

    public DownloadInfo method(String method) {
        this.method = method;
        return this;
    }

    public DownloadInfo fileSavePathRoot(String dir) {
        this.fileSavePathRoot = dir;
        return this;
    }

    public DownloadInfo fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMethod() {
        return method;
    }

    public String getFileSavePathRoot() {
        return fileSavePathRoot;
    }

    public String getFileName() {
        if (TextUtils.isEmpty(fileName)) {
            String path = downloadUrl == null ? "" : downloadUrl;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            return path.substring(path.lastIndexOf('/') + 1);
        }
        return fileName;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    /** The folder set, else DownloadUtils' download folder. */
    public String getSaveDir(Context context) {
        return TextUtils.isEmpty(fileSavePathRoot) ? DownloadUtils.getDownloadDir(context) : fileSavePathRoot;
    }

    public String getFilePath(Context context) {
        return new File(getSaveDir(context), getFileName()).getAbsolutePath();
    }

    void setProgress(long downloaded, long total) {
        downloadedLength = downloaded;
        totalLength = total;
    }

    /** Percent done, 0 while the size is unknown. */
    public int getPercent() {
        long total = totalLength;
        return total > 0 ? (int) (downloadedLength * 100 / total) : 0;
    }
}

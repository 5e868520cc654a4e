package com.dalveren.bke.lib.net.download;

/** Told on the main thread each time a download's state or progress changes. */
public abstract class DownloadObserver {

    public abstract void onDownloadStateProgressed(DownloadInfo downloadInfo);

    public String getTag() {
        return "DownloadObserver";
    }
}

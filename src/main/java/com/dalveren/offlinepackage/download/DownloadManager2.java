/*
 * Process-wide holder that hands download requests to a pluggable Downloader installed through
 * setDownloader.
 */
package com.dalveren.offlinepackage.download;

public class DownloadManager2 {

  /**
   * Stays null until setDownloader is called, so download must not run before that.
   */
  private Downloader downloader;

  private DownloadManager2() {}

  public static DownloadManager2 getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public void download(
      String url, String dirPath, String fileName, DownloadCallback2 downloadCallback) {
    downloader.download(url, dirPath, fileName, downloadCallback);
  }

  public void setDownloader(Downloader downloader) {
    if (downloader != null) {
      this.downloader = downloader;
    } else {
      this.downloader = new DefaultDownloader();
    }
  }

  private static class SingletonHolder {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();
  }
}

/*
 * Makes sure the target directory exists, then starts an asynchronous download. If either step
 * fails synchronously, the callback gets onError followed by onFinish.
 */
package com.dalveren.offlinepackage.download;

import com.dalveren.offlinepackage.utils.file.FileUtils2;

public class DefaultDownloader implements Downloader {
  @Override
  public void download(String url, String dirPath, String fileName, DownloadCallback2 callback) {
    try {
      FileUtils2.createDir(dirPath);
      FileDownloader.download(url, dirPath, fileName, callback);
    } catch (Throwable ex) {
      if (callback != null) {
        callback.onError(ex.getMessage());
        callback.onFinish();
      }
    }
  }
}

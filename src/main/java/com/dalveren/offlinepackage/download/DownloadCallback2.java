/*
 * Receives download events: start, progress, then completion or error, and a final finish.
 */
package com.dalveren.offlinepackage.download;

public interface DownloadCallback2 {

  void onStart(String filePath);

  void onProgress(long current, long total);

  void onDownloaded(String dirPath, String filePath);

  void onError(String message);

  void onFinish();
}

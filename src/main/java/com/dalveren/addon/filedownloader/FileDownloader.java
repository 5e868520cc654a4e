/*
 * Declares one file download started from an Activity, with its result delivered as a single
 * DataResponse2 through DownloadCallback2; the nested factory builds a downloader from a Context.
 */
package com.dalveren.addon.filedownloader;

import android.app.Activity;
import android.content.Context;

import com.dalveren.addon.common.DataResponse2;
import com.dalveren.addon.common.JsonUtils;
import com.dalveren.addon.filedownloader.proto.FileDownloadRequest;

public interface FileDownloader {
  void downloadFile(Activity activity, FileDownloadRequest request,
      boolean multi, FileDownloader.DownloadCallback2 result);

  public interface DownloadCallback2 {
    void onResult(DataResponse2<JsonUtils> response);
  }

  public interface FileDownloaderFactory {
    FileDownloader create(Context context);
  }
}

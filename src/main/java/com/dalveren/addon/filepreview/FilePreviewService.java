/*
 * Declares previewing a file by URL and file name with a callback; the nested factory creates
 * instances from a Context.
 */
package com.dalveren.addon.filepreview;

import android.content.Context;

import com.dalveren.addon.filepreview.proto.FilePreviewCallback;

public interface FilePreviewService {
  void previewFile(String url, String fileName, FilePreviewCallback callback);

  public interface FilePreviewServiceFactory {
    FilePreviewService create(Context context);
  }
}

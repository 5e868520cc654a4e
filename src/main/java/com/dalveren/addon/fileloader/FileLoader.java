/*
 * Declares loading from a URL into a file path, reporting through FileLoaderCallback.
 */
package com.dalveren.addon.fileloader;

import com.dalveren.addon.fileloader.proto.FileLoaderCallback;

public interface FileLoader {
  void loadFile(String url, String filePath, FileLoaderCallback callback);
}

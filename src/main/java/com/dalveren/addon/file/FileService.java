/*
 * Declares callback-based file operations that report through FileCallback, except chunked reads,
 * which use FileOpenCallback; the nested factory builds instances from a Context.
 */
package com.dalveren.addon.file;

import android.content.Context;

import com.dalveren.addon.file.proto.FileCallback;
import com.dalveren.addon.file.proto.FileOpenCallback;

public interface FileService {
  void copyFile(String id, String data, FileCallback callback);

  void readFile(String path, int mode, FileCallback callback);

  void readFileChunk(String path, int chunkSize, FileOpenCallback callback);

  void deleteFile(String path, FileCallback callback);

  void readLine(String id, FileCallback callback);

  public interface FileServiceFactory {
    FileService create(Context context);
  }
}

/*
 * Callback receiving either the selected files or an error code with a message.
 */
package com.dalveren.addon.filepicker.proto;

import java.util.List;

public interface FilePickerCallback {
  void onSelected(List<FileData> files);

  void onError(int code, String message);

  /**
   * Exposes the singleton FilePickerEmpty, whose constructor is private, as a constant on the
   * interface.
   */
  FilePickerEmpty INSTANCE = FilePickerEmpty.INSTANCE;

  final class FilePickerEmpty {
    static final FilePickerEmpty INSTANCE = new FilePickerEmpty();

    private FilePickerEmpty() {
    }
  }
}

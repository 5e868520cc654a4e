package com.dalveren.app.ui.webview.simpleweb;

import com.dalveren.addon.filepicker.FilePickerFactory;

public final class SimpleWebActivityInjector implements dagger.b<SimpleWebActivity> {
  /**
   * Writes the field directly; it must run before any activity result arrives.
   */
  public static void injectFilePicker(SimpleWebActivity instance, FilePickerFactory filePicker) {
    instance.filePicker = filePicker;
  }
}

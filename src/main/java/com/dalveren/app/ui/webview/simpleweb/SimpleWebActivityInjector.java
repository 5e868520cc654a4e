/*
 * Dagger members injector that sets SimpleWebActivity's filePicker field. Each injectMembers call
 * asks the provider for a fresh value. The static injectFilePicker can set the field without an
 * injector instance.
 */
package com.dalveren.app.ui.webview.simpleweb;
import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.addon.filepicker.FilePickerFactory;

public final class SimpleWebActivityInjector implements MembersInjector<SimpleWebActivity> {
  private final Provider<FilePickerFactory> filePickerProvider;

  public SimpleWebActivityInjector(Provider<FilePickerFactory> filePickerProvider) {
    this.filePickerProvider = filePickerProvider;
  }

  public static MembersInjector<SimpleWebActivity> create(Provider<FilePickerFactory> filePickerProvider) {
    return new SimpleWebActivityInjector(filePickerProvider);
  }

  @Override
  public void injectMembers(SimpleWebActivity instance) {
    injectFilePicker(instance, filePickerProvider.get());
  }

  public static void injectFilePicker(SimpleWebActivity instance, FilePickerFactory filePicker) {
    instance.filePicker = filePicker;
  }
}

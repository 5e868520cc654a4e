package com.dalveren.addon.filepicker;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.filepicker.proto.FilePickerCallback;

import java.util.List;

public interface FilePicker {
  /**
   * @param activity: current running activity
   * @param fileExtensions: list of file extension types (e.g: ["png", "jpg"] )
   * @param multiple: whether user can select multiple files or not.
   * @param callback: callback called with result.
   */
  void pickFiles(Activity activity, List<String> fileExtensions, boolean multiple,
                 FilePickerCallback callback);

  /**
   * Host activities forward their results here; the parameters mirror Activity.onActivityResult.
   */
  void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}

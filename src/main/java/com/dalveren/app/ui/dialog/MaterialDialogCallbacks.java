package com.dalveren.app.ui.dialog;

import com.dalveren.materialdialogs.MaterialDialog;

public final class MaterialDialogCallbacks {
  /**
   * Both forward a button click to the callback, which must not be null. The dialog argument is
   * not used.
   */
  public static void onPositiveClick(DialogHelper.DialogCallback callback, MaterialDialog dialog) {
    callback.onPositive();
  }

  public static void onNegativeClick(DialogHelper.DialogCallback callback, MaterialDialog dialog) {
    callback.onNegative();
  }
}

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

  /** A shown dialog asks nothing of the callback; a neutral click has no hook of its own. */
  public static void onShow(DialogHelper.DialogCallback callback, MaterialDialog dialog) {
  }

  public static void onNeutral(DialogHelper.DialogCallback callback, MaterialDialog dialog) {
  }

  /** The dismissal reaches the callback's own onDismiss(). */
  public static void onDismiss(DialogHelper.DialogCallback callback, MaterialDialog dialog) {
    callback.onDismiss();
  }
}

/*
 * The contract for showing a toast, described by a ToastPayload, in the given context.
 */
package com.dalveren.addon.toast;

import android.content.Context;

import com.dalveren.addon.toast.proto.ToastPayload;

public interface ToastController {
  void show(Context context, ToastPayload toastPayload);
}

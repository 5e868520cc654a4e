/*
 * Adds an optional nested toast object, under the JSON key toast, to the inherited flat fields, so
 * one class parses both payload forms.
 */
package com.dalveren.addon.toast.proto.legacy;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.toast.proto.ToastPayload;
import com.dalveren.web.sdk.bridge.protocol.toast.Toast;

public class LegacyToastPayload extends ToastPayload {

  @SerializedName("toast")
  private Toast toast;

  public Toast getToast() {
    return toast;
  }

}

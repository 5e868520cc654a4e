/*
 * Callback reporting whether a delete area is shown or hidden.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch;

public interface DeleteVisibilityListener {

  void onVisibilityChanged(boolean isShow);
}

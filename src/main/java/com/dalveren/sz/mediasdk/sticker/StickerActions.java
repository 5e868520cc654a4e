/*
 * Static entry points for sticker actions, each taking the StickerHost to act on, plus optional
 * arguments such as an Android Context, business code, payload, pack id, resource path, sticker id
 * or search keyword. As written, every void method has an empty body and leaves its arguments
 * untouched, so calling one has no observable effect, while getMaxStickerCount ignores its host
 * and returns a fixed value.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public final class StickerActions {

  public static void openStickerEditor(@NonNull StickerHost host,
                                       @Nullable Context anchor,
                                       int bizCode,
                                       @Nullable Serializable payload) {
  }

  public static void openStickerGallery(@NonNull StickerHost host,
                                        @Nullable Context anchor,
                                        int bizCode) {
  }

  public static void hideStickerPicker(@NonNull StickerHost host) {
  }

  public static void startCapture(@NonNull StickerHost host) {
  }

  public static void stopCapture(@NonNull StickerHost host) {
  }

  public static void clearStickers(@NonNull StickerHost host) {
  }

  public static void refreshLayout(@NonNull StickerHost host) {
  }

  public static void loadStickerPack(@NonNull StickerHost host, @Nullable String packId) {
  }

  public static void selectSticker(@NonNull StickerHost host, @Nullable String resPath, int stickerId) {
  }

  public static void deselectSticker(@NonNull StickerHost host, @Nullable String resPath, int stickerId) {
  }

  public static void setSearchKeyword(@NonNull StickerHost host, @Nullable String keyword) {
  }

  public static void attachContext(@NonNull StickerHost host, @Nullable Context context) {
  }

  public static void releaseResources(@NonNull StickerHost host) {
  }

  public static void onResume(@NonNull StickerHost host) {
  }

  public static void onPause(@NonNull StickerHost host) {
  }

  public static void trackEvent(@NonNull StickerHost host, @Nullable String eventName) {
  }

  public static int getMaxStickerCount(@NonNull StickerHost host) {
    // The cap is the constant 1000 for every host, whatever state the host is in.
    return 1000;
  }
}

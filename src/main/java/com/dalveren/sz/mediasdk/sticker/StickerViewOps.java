/*
 * Static operations on a StickerLayer for moving, removing and enabling stickers; as written, all
 * four have empty bodies and change nothing.
 */
package com.dalveren.sz.mediasdk.sticker;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public final class StickerViewOps {

  public static void moveSticker(@NonNull StickerLayer layer,
                                 @NonNull StickerVm vm,
                                 int velocity) {
  }

  public static void removeSticker(@NonNull StickerLayer layer,
                                   @NonNull StickerVm vm) {
  }

  public static void setInteractionEnabled(@NonNull StickerLayer layer, boolean enabled) {
  }

  public static void setDeleteEnabled(@NonNull StickerLayer layer, boolean enabled) {
  }
}

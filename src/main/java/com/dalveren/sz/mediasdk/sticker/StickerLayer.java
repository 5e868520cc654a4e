package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerLayer {

  void placeSticker(@NonNull View view, @NonNull StickerVm vm, boolean bringToFront);

  void showSticker(@NonNull StickerVm vm);

  void hideSticker(@NonNull StickerVm vm);

  void updateStickerPosition(@NonNull StickerVm vm, int ordinal);

  void setInteractive(boolean enabled);

  /**
   * Toggled by pinch gestures: shown when a scale begins and hidden when it ends.
   */
  void setBorderVisible(boolean visible);

  void setDeleteVisible(boolean visible);

  void attachView(@NonNull View targetView);

  void clearLayer();

  @Nullable
  View getDeleteButton();

  @NonNull
  ViewGroup getContentContainer();

  /**
   * StickerContext falls back to this group when it is built without a container.
   */
  @NonNull
  ViewGroup getOverlayContainer();

  @NonNull
  int[] getLocationOnScreen();
}

package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerLayer {

  void placeSticker(@NonNull View view, @NonNull StickerVm vm, boolean bringToFront);

  void onStickerPlaced(@NonNull StickerVm vm);

  void refreshSticker(@NonNull StickerVm vm);

  void addStickerVm(@NonNull StickerVm vm, int ordinal);

  void setCenterHorizontal(boolean enabled);

  /**
   * Shows or hides the delete state: toggled by pinch gestures (shown when a scale begins, hidden
   * when it ends) and by the manager when a drag shows or hides the delete target.
   */
  void setBorderVisible(boolean visible);

  void setCenterVertical(boolean visible);

  void addStickerView(@NonNull View targetView);

  void clearSelection();

  @Nullable
  View getDeleteButton();

  @NonNull
  ViewGroup getContentContainer();

  /**
   * StickerContext falls back to this group when it is built without a container.
   */
  @NonNull
  ViewGroup getContainer();

  @NonNull
  int[] getLocation();
}

/*
 * Contract the sticker SDK uses to reach its hosting screen, extending StickerIconSource.
 * Implementations supply lifecycle callbacks, sticker edits, picker and editor navigation,
 * tracking and logging hooks, an Executor, and the ViewGroup and StickerLayer that stickers live
 * in. In this package StickerTouchHandler calls setSelectedState with true and the pinched sticker
 * when a pinch begins, and with false and null when it ends. It also turns off child clipping on
 * getContainer and toggles the border through getStickerLayer.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIconSource;

import java.io.Serializable;
import java.util.concurrent.Executor;

public interface StickerHost extends StickerIconSource {

  void onResumeHost();

  void onPauseHost();

  void onDestroyHost();

  void clearAllStickers();

  void applyStickerFilter(@Nullable String rawKeyword, int lastPosition);

  void refreshStickers();

  void attachTo(@Nullable Context context);

  void showPicker();

  void bindPlugin(@NonNull StickerPlugin<?, ?, ?> plugin, @NonNull StickerVm vm);

  void openEditor(@Nullable Context context, int requestCode, @Nullable Serializable result);

  void openGallery(@Nullable Context context, int bizCode);

  void selectItem(@NonNull String downloadId, int stickerId);

  void finishEditing();

  void resetState();

  @NonNull
  Executor getExecutor();

  void bringToFront(@NonNull StickerVm vm);

  void setSelectedState(boolean isSelected, @Nullable StickerVm vm);

  void attachPlugin(@NonNull StickerPlugin<?, ?, ?> plugin, @NonNull StickerVm vm);

  void reportTrack(@Nullable String eventName);

  void logEvent(@Nullable String message);

  void reportError(@Nullable String message);

  int getStickerCount();

  @NonNull
  ViewGroup getContainer();

  @NonNull
  StickerLayer getStickerLayer();
}

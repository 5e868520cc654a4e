/*
 * Describes one sticker type: its integer type key, the converter that builds its view model from
 * a create DTO, and the factory for its view component. It also reports the type's selection,
 * moving, resizing, rotation, count and scale limits and its hierarchy value.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerPlugin<T extends StickerVm, C extends BaseStickerCreateDto, U> {

    int getType();

    StickerComponent<T, C, U> getConverter();

    boolean isSelectable();

    int getMaxCount();

    float getMaxScale();

    float getMinScale();

    boolean isMovable();

    boolean isResizable();

    boolean isRotatable();

    float getHierarchy();

    StickerComponentBase<T> createComponent(StickerContext context);

    String getName();
}

/*
 * Plugin for image stickers. It registers under StickerType.Image's code, hands out a shared
 * converter, and creates a new ImageStickerComponent per call. It fixes the limits at 50 stickers
 * and a scale of 0.2 to 5.0. StickerPluginUtils decides selection, moving, resizing and rotating.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.ImageStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;

public class ImageStickerPlugin<U> implements StickerPlugin<ImageStickerVm, ImageStickerCreateDto, U> {
    /**
     * One converter per plugin instance, returned by every getConverter call.
     */
    private final ImageStickerConverter<U> converter = new ImageStickerConverter<>();

    @Override
    public StickerComponentBase<ImageStickerVm> createComponent(StickerContext context) {
        // A new component on each call, so components never share a view.
        return new ImageStickerComponent(context);
    }

    @Override
    public int getType() {
        return StickerType.Image.code;
    }

    @Override
    public StickerComponent<ImageStickerVm, ImageStickerCreateDto, U> getConverter() {
        return converter;
    }

    @Override
    public boolean isSelectable() {
        // Capability flags are delegated to StickerPluginUtils with this plugin passed in.
        return StickerPluginUtils.isSelectable(this);
    }

    @Override
    public int getMaxCount() {
        return 50;
    }

    @Override
    public float getMaxScale() {
        return 5.0F;
    }

    @Override
    public float getMinScale() {
        return 0.2F;
    }

    @Override
    public boolean isMovable() {
        return StickerPluginUtils.isMovable(this);
    }

    @Override
    public boolean isResizable() {
        return StickerPluginUtils.isResizable(this);
    }

    @Override
    public boolean isRotatable() {
        return StickerPluginUtils.isRotatable(this);
    }

    @Override
    public float getHierarchy() {
        return 1.0f;
    }

    @Override
    public String getName() {
        return "image";
    }
}

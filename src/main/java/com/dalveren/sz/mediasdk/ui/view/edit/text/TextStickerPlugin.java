/*
 * Describes text stickers to the sticker framework: their type code, name, count and scale limits,
 * and a factory for TextStickerHolder components. Selectable, resizable, movable and rotatable are
 * each decided by StickerPluginUtils from this plugin, while count, scales and hierarchy are fixed
 * numbers here. The software-layer flag given at construction is passed to every holder it
 * creates, which passes it on to the text view. No converter is supplied.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

public class TextStickerPlugin<U> implements StickerPlugin<TextEditInfo, BaseStickerCreateDto, U> {

    /**
     * Passed unchanged to each TextStickerHolder built by createComponent.
     */
    private boolean layerTypeSoftware;

    public TextStickerPlugin(boolean layerTypeSoftware){
        this.layerTypeSoftware = layerTypeSoftware;
    }

    @Override
    public int getType() {
        return StickerType.Text.code;
    }

    @Override
    public boolean isSelectable() {
        return StickerPluginUtils.isSelectable(this);
    }

    @Override
    public int getMaxCount() {
        // Maximum count reported for this sticker type: ten.
        return 10;
    }

    @Override
    public boolean isResizable() {
        return StickerPluginUtils.isResizable(this);
    }

    @Override
    public boolean isMovable() {
        return StickerPluginUtils.isMovable(this);
    }

    @Override
    public float getMaxScale() {
        // Together with getMinScale the reported scale range is 0.2 to 5, one fifth to five times
        // the original size.
        return 5f;
    }

    @Override
    public float getMinScale() {
        return 0.2f;
    }

    @Override
    public boolean isRotatable() {
        return StickerPluginUtils.isRotatable(this);
    }

    @Override
    public float getHierarchy() {
        return 1f;
    }

    @Override
    public String getName() {
        return "text";
    }

    @Override
    public StickerComponent<TextEditInfo, BaseStickerCreateDto, U> getConverter() {
        // No converter is provided; callers receive null.
        return null;
    }

    @Override
    public StickerComponentBase<TextEditInfo> createComponent(StickerContext context) {
        // A fresh holder per call, each carrying this plugin's software-layer flag.
        return new TextStickerHolder(context, layerTypeSoftware);
    }
}

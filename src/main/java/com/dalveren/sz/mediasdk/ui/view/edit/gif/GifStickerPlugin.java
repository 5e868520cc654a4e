/*
 * Describes the gif sticker type to the sticker framework: its type code, name, converter, the
 * presenter built per sticker, and its count and scale limits. The move, resize, rotate and select
 * flags are decided by StickerPluginUtils for this plugin.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.gif;

import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerComponentBase;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.sticker.framwork.model.TextStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPluginUtils;

public class GifStickerPlugin<U> implements StickerPlugin<GifStickerVm, TextStickerCreateDto, U> {
    /**
     * One converter is created with the plugin and returned by every getConverter call.
     */
    private final GifStickerConverter converter;

    public GifStickerPlugin() {
        converter = new GifStickerConverter<U>();
    }

    @Override
    public StickerComponentBase<GifStickerVm> createComponent(StickerContext ctx) {
        // Each call builds a new presenter, so each sticker gets its own view and state.
        return new GifStickerPresenter(ctx);
    }

    @Override
    public int getType() { return StickerType.Gif.code; }

    @Override
    public StickerComponent<GifStickerVm, TextStickerCreateDto, U> getConverter() { return converter; }

    @Override
    public float getHierarchy() { return 1f; }

    /**
     * At most 10 gif stickers; the two methods that follow limit scale to the range 0.2 to 5.
     */
    @Override
    public int getMaxCount() { return 10; }

    @Override
    public float getMinScale() { return 0.2f; }

    @Override
    public String getName() { return "gif"; }
    @Override
    public float getMaxScale() { return 5f; }

    @Override
    public boolean isMovable() { return StickerPluginUtils.isMovable(this); }

    @Override
    public boolean isResizable() { return StickerPluginUtils.isResizable(this); }

    @Override
    public boolean isRotatable() { return StickerPluginUtils.isRotatable(this); }

    @Override
    public boolean isSelectable() { return StickerPluginUtils.isSelectable(this); }
}

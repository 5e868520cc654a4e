/*
 * Maps sticker type codes to plugins so callers can find the plugin for a sticker by its type.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

import com.dalveren.sz.mediasdk.sticker.framwork.model.BaseStickerCreateDto;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.HashMap;
import java.util.Map;

public class StickerPluginRegistry {
    private final Map<Integer, StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> plugins = new HashMap<>();

    public <T extends StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?>> void register(T t) {
        // Keyed by getType(); registering a second plugin with the same type replaces the first.
        plugins.put(t.getType(), t);
    }

    public void clear() {
        plugins.clear();
    }

    public StickerPlugin<? extends StickerVm, ? extends BaseStickerCreateDto, ?> getPlugin(int stickerType) {
        // Returns null for a type never registered, or after clear.
        return plugins.get(stickerType);
    }
}

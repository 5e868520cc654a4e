package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

/**
 * The gestures a plugin's stickers allow when the plugin leaves them to the framework (the image,
 * GIF and text plugins all do): a sticker can be selected, moved and rotated, and it can be
 * resized when its plugin gives it a scale range.
 */
public final class StickerPluginUtils {

    private StickerPluginUtils() {
    }

    public static boolean isSelectable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean isMovable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    public static boolean isRotatable(StickerPlugin<?, ?, ?> plugin) {
        return true;
    }

    /**
     * Example: a plugin scaling between 0.2x and 5x is resizable; one fixed at 1x is not.
     */
    public static boolean isResizable(StickerPlugin<?, ?, ?> plugin) {
        return plugin.getMaxScale() > plugin.getMinScale();
    }
}

package com.dalveren.sz.mediasdk.sticker.framwork;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Context of this component.<br>
 * Serves as the interface between the logic essential to a sticker, and the context itself for host to make use of.
 */
public class StickerContext {

    public final Context context;
    private ViewGroup container;

    public final StickerManager manager;

    public StickerContext(StickerManager stickerManager) {
        // No container is given here; getContainer resolves one on first use.
        this(stickerManager, null);
    }

    /**
     * @param stickerManager StickerManager using this context.
     * @param container  View container for this sticker.
     */
    public StickerContext(StickerManager stickerManager, ViewGroup container) {
        this.context = stickerManager.context;
        this.container = container;
        this.manager = stickerManager;
    }

    /**
     * @return View container for this sticker.
     */
    public ViewGroup getContainer() {
        // Resolved on the first call from the manager's sticker layer and then cached, so later
        // layer changes are not picked up.
        if (container == null) {
            container = manager.stickerConfig.getStickerLayer().getContainer();
        }
        return container;
    }
}

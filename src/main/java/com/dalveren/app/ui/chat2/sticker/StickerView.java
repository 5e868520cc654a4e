package com.dalveren.app.ui.chat2.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;

/**
 * The chat's sticker panel. Its only member set from outside is the UI event bus, which the chat
 * component injects when the panel is created from a layout.
 */
public class StickerView extends FrameLayout {

    public interface Component {
        void inject(StickerView view);
    }

    EventBusHelper uiEventBus;

    /**
     * The context must implement Provider2 and hand out this view's component.
     */
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Component) ((Provider2) context).get2()).inject(this);
    }
}

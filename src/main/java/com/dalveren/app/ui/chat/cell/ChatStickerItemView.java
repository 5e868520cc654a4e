package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.Provider2;

/**
 * The sticker cell the message factory builds (message type 6, plain and quoted): a
 * {@link ChatCellView} that also gets the cell injections {@link ChatTrackedCellInjector} fills.
 */
public class ChatStickerItemView extends ChatCellView {

    TrackingV3Tracker tracker;
    Navigator navigator;
    ChatDraftStore productStore;

    public ChatStickerItemView(Context context, ContentBackgroundHost host, boolean isLocal) {
        super(context, host, isLocal);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    public static View create(Context context, ContentBackgroundHost host, boolean isLocal) {
        return new ChatStickerItemView(context, host, isLocal);
    }
}

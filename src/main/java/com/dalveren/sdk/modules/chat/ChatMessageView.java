/*
 * Base view for one chat message whose payload is protobuf type T. On construction it asks
 * ChatManager's MessageStore for the session host tied to its Context. If one exists, the view
 * registers as that host's listener and keeps the host only through a WeakReference. bindMessage
 * stores the entity and calls the subclass's renderContent with the entity, its body cast to T and
 * its saved state. getState and setState go through the host, so they return null or are ignored
 * before bindMessage or once the host has been collected.
 */
package com.dalveren.sdk.modules.chat;

import android.content.Context;
import android.widget.LinearLayout;

import com.dalveren.sdk.modules.chat.internal.ChatSessionData;
import com.dalveren.sdk.modules.chat.internal.ChatSessionHost;
import com.squareup.wire.Message;

import java.lang.ref.WeakReference;

public abstract class ChatMessageView<T extends Message> extends LinearLayout implements ChatSessionHost.ChatSessionListener {

    private MessageEntity messageData;
    /**
     * Starts as an empty reference, so get() returns null instead of failing when no host was
     * found.
     */
    private WeakReference<ChatSessionHost> sessionRef = new WeakReference<>(null);

    public ChatMessageView(Context context) {
        super(context);
        ChatSessionHost host = ChatManager.getInstance().getMessageStore().findSessionHost(getContext());
        if (host != null) {
            host.registerListener(this);
            sessionRef = new WeakReference<>(host);
        }
    }

    public abstract void renderContent(MessageEntity entity, T body , Object state);

    public void bindMessage(MessageEntity entity) {
        messageData = entity;
        // messageData is assigned first so that getState() looks up state for this entity, not the
        // one bound before. The cast to T is unchecked: a body of another class surfaces as
        // ClassCastException when a concrete subclass's renderContent is entered.
        renderContent(entity, (T) entity.getBody(), getState());
    }

    public ChatSessionData getSessionData() {
        ChatSessionHost host = sessionRef.get();
        if (host != null) {
            return host.getSessionData();
        }
        return null;
    }

    // Per-message state is kept by the session host, keyed by the message timestamp
    public Object getState() {
        ChatSessionHost host = sessionRef.get();
        if (host != null && messageData != null) {
            // A timestamp of 1700 becomes the key "1700". Two messages with equal timestamps
            // therefore share one state slot.
            return host.getState(String.valueOf(messageData.getTimestamp()));
        }
        return null;
    }

    public void setState(Object state) {
        ChatSessionHost host = sessionRef.get();
        if (host != null && messageData != null) {
            host.putState(String.valueOf(messageData.getTimestamp()), state);
        }
    }

    @Override
    public void onSessionUpdated() {
    }

    @Override
    public void onSessionAttached() {
    }

    @Override
    public void onSessionDetached() {
    }

    public void onRecycle() {

    }

    /**
     * Returns null by default; subclasses may override, with ownMessage telling them whose message
     * this is.
     */
    public CharSequence[] getMenuItems(boolean ownMessage) {
        return null;
    }

    public ActionCallback getActionCallback() {
        return null;
    }
}

/*
 * Wraps an SDK MessageEntity as a chat message for the view layer and pairs it with its position
 * in its chat's list. getTypeID resolves the message's type through the shared ChatManager's
 * message cache. equals compares the ChatMessage fields, then the wrapped entity's extra by
 * reference, then the entity itself.
 */
package com.dalveren.app.data.viewmodel.chat;

import com.facebook.common.internal.Objects;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sdk.modules.chat.internal.MessageCache;

public class ChatSdkMessage extends ChatMessage {

    private MessageEntity mInnerMessage;

    /** The message's place in its chat's list (DataMapper keeps it in the entity's retry-count slot). */
    private int position;

    // Looks up the SDK's registered info for this message type; 0 when none is registered.
    public int getTypeID() {
        // The ChatManager singleton is queried on every call, keyed by the inherited getType(),
        // and the result is not stored here.
        MessageCache.BannerInfo info = ChatManager
                .getInstance()
                .getMessageCache()
                .getEntry(getType());
        return info != null ? info.getTypeId() : 0;
    }

    public MessageEntity getSDKMessage() {
        return mInnerMessage;
    }

    public void setSDKMessage(MessageEntity message) {
        mInnerMessage = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so a subclass of ChatSdkMessage never equals a
        // plain instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ChatSdkMessage that = (ChatSdkMessage) o;
        // Both wrapped entities are dereferenced here, so each side must have mInnerMessage set.
        // The extras must be the same reference, not merely equal, before the entities are
        // compared.
        if (mInnerMessage.getExtra() != that.mInnerMessage.getExtra()
                || !Objects.equal(this.mInnerMessage, that.mInnerMessage)) {
            return false;
        }
        return true;
    }
}

package com.dalveren.app.data.store.bizchat;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Unread state of the business chats, per conversation: the message read last on this device, the one the
 * server has confirmed and the unread count. Conversations read here but not yet confirmed are sent again
 * after login.
 */
public class BizChatBadgeStore extends BaseDataStore {
    private final MapDataField<String, ChatBadge> badges;

    public BizChatBadgeStore(DataStore store) {
        super(store);
        badges = new MapDataField<>(store, "biz_chat_badges", new TypeToken<Map<String, ChatBadge>>() { });
    }

    private ChatBadge badge(long convId) {
        ChatBadge badge = badges.getValueFor(String.valueOf(convId));
        return badge != null ? badge : new ChatBadge();
    }

    /** The conversation was read on this device up to {@code messageId}: nothing in it is unread any more. */
    public void setLocalRead(int bizId, long convId, long messageId) {
        ChatBadge badge = badge(convId);
        badge.bizId = bizId;
        badge.convId = convId;
        badge.localLastRead = Math.max(badge.localLastRead, messageId);
        badge.unreadCount = 0;
        badges.put(String.valueOf(convId), badge);
    }

    /** The server confirmed the read position and reports {@code unreadCount} messages after it. */
    public void setServerRead(int bizId, long convId, long messageId, int unreadCount) {
        ChatBadge badge = badge(convId);
        badge.bizId = bizId;
        badge.convId = convId;
        badge.serverLastRead = messageId;
        badge.unreadCount = badge.localLastRead > messageId ? 0 : unreadCount;
        badges.put(String.valueOf(convId), badge);
    }

    public int getUnreadCount(long convId) {
        return badge(convId).unreadCount;
    }

    /**
     * The newest message id this device is known to hold in any business chat: the furthest read
     * position, here or on the server (0 with none). Chat ready asks the server for what came after.
     */
    public long getMaxLastReceivedMsgId() {
        long max = 0;
        for (ChatBadge badge : badges.getValue().values()) {
            max = Math.max(max, Math.max(badge.localLastRead, badge.serverLastRead));
        }
        return max;
    }

    /** The conversations read here further than the server knows. */
    public List<ChatBadge> getChatsNeedRequestSync() {
        List<ChatBadge> result = new ArrayList<>();
        for (ChatBadge badge : badges.getValue().values()) {
            if (badge.localLastRead > badge.serverLastRead) {
                result.add(badge);
            }
        }
        return result;
    }

    /** Read state of one business conversation. */
    public static class ChatBadge {
        int bizId;
        long convId;
        long localLastRead;
        long serverLastRead;
        int unreadCount;

        public int getBizId() {
            return bizId;
        }

        public long getConvId() {
            return convId;
        }

        public long getLocalLastRead() {
            return localLastRead;
        }
    }
}

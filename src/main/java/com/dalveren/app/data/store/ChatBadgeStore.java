package com.dalveren.app.data.store;

import android.util.Pair;

import com.dalveren.app.util.datastore.BaseDataStore;
import com.dalveren.app.util.datastore.MapDataField;
import com.dalveren.core.datastore.DataStore;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Read state of the user's chats, per chat partner: the unread count, the last message read here and the
 * last one the server knows as read. A chat whose local position is ahead of the server's still needs a
 * SetChatLastReadRequest, which the login handshake sends.
 */
public class ChatBadgeStore extends BaseDataStore {
    private final MapDataField<String, Long> localRead;
    private final MapDataField<String, Long> serverRead;
    private final MapDataField<String, Integer> unreadCounts;

    public ChatBadgeStore(DataStore store) {
        super(store);
        localRead = new MapDataField<>(store, "local_read", new TypeToken<Map<String, Long>>() { });
        serverRead = new MapDataField<>(store, "server_read", new TypeToken<Map<String, Long>>() { });
        unreadCounts = new MapDataField<>(store, "unread_counts", new TypeToken<Map<String, Integer>>() { });
    }

    /** The chat with {@code userId} was read here up to {@code messageId}: nothing in it is unread. */
    public void setLocalRead(int userId, long messageId) {
        localRead.put(String.valueOf(userId), messageId);
        unreadCounts.remove(String.valueOf(userId));
    }

    /** The number of unread messages in the chat with {@code userId}, as the server counted them. */
    public void setUnreadCount(int userId, int count) {
        if (count > 0) {
            unreadCounts.put(String.valueOf(userId), count);
        } else {
            unreadCounts.remove(String.valueOf(userId));
        }
    }

    /** The number of unread messages in the chat with {@code userId} (0 when none). */
    public int getUnreadCount(int userId) {
        Integer count = unreadCounts.getValue().get(String.valueOf(userId));
        return count != null ? count : 0;
    }

    /** The number of chats with unread messages. */
    public int getUnreadChatCount() {
        return unreadCounts.getValue().size();
    }

    /** The server's read position of the chat with {@code userId}; -1 when it holds the chat unread. */
    public void setServerRead(int userId, long messageId) {
        serverRead.put(String.valueOf(userId), messageId);
    }

    /**
     * The newest message id this device is known to hold in any chat: the furthest read position,
     * here or on the server (0 with none). Chat ready asks the server for what came after it.
     */
    public long getMaxLastReceived() {
        long max = 0;
        for (Long id : localRead.getValue().values()) {
            max = Math.max(max, id);
        }
        for (Long id : serverRead.getValue().values()) {
            max = Math.max(max, id);
        }
        return max;
    }

    /** (user id, local read message id) of every chat read here further than the server knows. */
    public List<Pair<Integer, Long>> getChatsNeedRequestSync() {
        List<Pair<Integer, Long>> result = new ArrayList<>();
        Map<String, Long> server = serverRead.getValue();
        for (Map.Entry<String, Long> local : localRead.getValue().entrySet()) {
            Long known = server.get(local.getKey());
            if (known == null || known < local.getValue()) {
                result.add(new Pair<>(Integer.valueOf(local.getKey()), local.getValue()));
            }
        }
        return result;
    }
}

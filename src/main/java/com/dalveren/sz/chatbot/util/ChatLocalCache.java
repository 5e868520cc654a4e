/*
 * Persists chat bot cache entities keyed by a long id in the user's SharedPreferences, through a
 * MapStorage under the key "sz_chat_bot_data". A put with a null entity is ignored, so this class
 * removes entries only through clear.
 */
package com.dalveren.sz.chatbot.util;

import android.content.SharedPreferences;

import com.dalveren.sdk.storage.BaseStorage;
import com.dalveren.sdk.storage.type.MapStorage;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;

public class ChatLocalCache extends BaseStorage {

    private final MapStorage<Long, ChatLocalCacheEntity> cache;

    public ChatLocalCache(SharedPreferences userPrefs) {
        super(userPrefs);
        cache = new MapStorage<>(userPrefs, "sz_chat_bot_data", Long.class, ChatLocalCacheEntity.class);
    }

    public ChatLocalCacheEntity getEntity(long id) {
        return cache.get(id);
    }

    public void putEntity(long id, ChatLocalCacheEntity entity) {
        if (entity == null) {
            return;
        }
        cache.put(id, entity);
    }

    public void clear() {
        cache.clear();
    }
}

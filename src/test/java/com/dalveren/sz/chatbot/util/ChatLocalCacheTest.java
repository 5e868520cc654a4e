package com.dalveren.sz.chatbot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatLocalCacheTest {

    @Test
    public void keepsEachUsersChatSessionAcrossInstances() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user_7", Context.MODE_PRIVATE);
        ChatLocalCacheEntity entity = new ChatLocalCacheEntity("key", "s1", "chat", "q.png", "a.png", "poll.host", 40, 3L, true, false);
        new ChatLocalCache(prefs).putEntity(7L, entity);
        new ChatLocalCache(prefs).putEntity(7L, null);

        ChatLocalCacheEntity restored = new ChatLocalCache(prefs).getEntity(7L);
        assertEquals(entity, restored);
        assertEquals(1, ChatEntityMapperKt.toChatDataEntity(restored).getChat_status());
        assertNull(new ChatLocalCache(prefs).getEntity(8L));
    }
}

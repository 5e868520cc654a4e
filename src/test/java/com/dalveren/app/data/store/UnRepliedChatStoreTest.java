package com.dalveren.app.data.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnRepliedChatStoreTest {

    @Test
    public void aReportOlderThanTheLastOneLeavesTheChatUnreplied() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("unreplied_chats", Context.MODE_PRIVATE);
        UnRepliedChatStore store = new UnRepliedChatStore(prefs);
        store.markUnreplied(1002, 100);
        store.markUnreplied(1002, 300);

        assertFalse(store.markReplied(1002, 200));
        assertEquals(Boolean.TRUE, store.isUnreplied(1002));
        assertEquals(Boolean.TRUE, new UnRepliedChatStore(prefs).isUnreplied(1002));
    }
}

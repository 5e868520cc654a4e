package com.dalveren.app.ui.chat2.loading;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageSyncStateTest {

    /** A page of older ids (newest first) moves the older cursor to the page's oldest id, so the next page follows it. */
    @Test
    public void anOlderPageMovesTheOlderCursorToItsOldestId() {
        ChatMessageSyncState state = new ChatMessageSyncState(0L);
        state.addPendingRequest("older-1");

        state.onMessageIdsLoaded(new ChatMessageIdListResponseData("older-1", 0L, false, false,
                Arrays.asList(99L, 98L, 97L, 96L)));

        assertEquals(96L, state.getOlderMessageId());
    }
}

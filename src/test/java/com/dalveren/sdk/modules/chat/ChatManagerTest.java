package com.dalveren.sdk.modules.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.protocol.action.AccountExist;
import com.dalveren.sdk.modules.chat.internal.ChatSessionData;
import com.dalveren.sdk.modules.chat.internal.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    static class AccountView extends ChatMessageView<AccountExist> {
        final List<String> seen = new ArrayList<>();

        AccountView(Context context) {
            super(context);
        }

        @Override
        public void renderContent(MessageEntity entity, AccountExist body, Object state) {
            seen.add(body.phone + "/" + state);
        }

        @Override
        public void onSessionDetached() {
            seen.add("detached");
        }
    }

    private static MessageEntity message(long timestamp, String phone) {
        MessageEntity entity = new MessageEntity();
        entity.setTimestamp(timestamp);
        entity.setBody(new AccountExist(phone, null, null, null, false));
        return entity;
    }

    /** Views of one chat screen reach its list and keep each message's state across recycling. */
    @Test
    public void messageViewsShareTheirScreensSessionAndState() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        MessageStore store = ChatManager.getInstance().getMessageStore();
        store.attach(screen, new ChatSessionData.Builder().setListView(list).build());

        AccountView first = new AccountView(screen);
        first.bindMessage(message(5, "0811"));
        first.setState("expanded");
        AccountView recycled = new AccountView(screen);
        recycled.bindMessage(message(5, "0811"));
        recycled.bindMessage(message(6, "0812"));
        store.deactivate(screen);

        assertSame(list, recycled.getSessionData().getRecyclerView());
        assertEquals(List.of("0811/null", "detached"), first.seen);
        assertEquals(List.of("0811/expanded", "0812/null", "detached"), recycled.seen);
        store.detach(screen);
        assertNull(new AccountView(screen).getSessionData());
    }
}

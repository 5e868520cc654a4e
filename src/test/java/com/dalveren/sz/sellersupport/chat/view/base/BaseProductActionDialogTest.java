package com.dalveren.sz.sellersupport.chat.view.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sdk.modules.chat.internal.ChatSessionData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A card whose fetch ends redraws its own row of the chat list. */
@RunWith(RobolectricTestRunner.class)
public class BaseProductActionDialogTest {

    static class Card extends BaseProductActionDialog<ChatMsgItemList> {
        Card(Activity activity) {
            super(activity, false);
        }

        @Override
        public void renderContent(MessageEntity entity, ChatMsgItemList body, Object state) {
        }
    }

    @Test
    public void refreshRedrawsTheRowOfTheMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ChatManager.getInstance().getMessageStore().attach(activity, new ChatSessionData.Builder().setListView(list).build());
        List<MessageEntity> messages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MessageEntity message = new MessageEntity();
            message.setTimestamp(1000 + i);
            messages.add(message);
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                Card card = new Card(activity);
                card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(card) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((Card) holder.itemView).bindMessage(messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<Integer> changed = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed.add(-1);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                changed.add(positionStart);
            }
        });
        try {
            ((Card) list.findViewHolderForAdapterPosition(2).itemView).refreshItem(messages.get(2));
            assertEquals(List.of(2), changed);
        } finally {
            ChatManager.getInstance().getMessageStore().detach(activity);
        }
    }
}

package com.dalveren.app.ui.chat2;

import androidx.recyclerview.widget.DiffUtil;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.base.BaseListAdapter;
import com.dalveren.app.ui.base.ItemFactory;

import java.util.List;

/**
 * The chat rooms' message list: {@link ChatAdapter} makes each row with the room's cell factory
 * and hands the row its message, {@link MessageDiffCallback} tells the list which rows changed.
 * The main chat room's view (the fields and handlers ChatDetailView binds, injected by
 * BaseChatDetailViewMembersInjector, driven by ChatPresenter) is not written yet: nothing in the
 * tree says what the room does between them.
 */
public class ChatAdapterFactory {

    /**
     * Rows of chat messages. The row view comes from the room's factory (one view type per cell
     * kind); a row that takes a message gets it on bind.
     */
    public static class ChatAdapter extends BaseListAdapter<ChatMessage> {

        private final ItemFactory<ChatMessage> renderer;

        public ChatAdapter(ItemFactory<ChatMessage> renderer) {
            super(renderer);
            this.renderer = renderer;
        }

        /** What types the rows: the view type of a message at a position (the sticky date header asks for its own). */
        public ItemFactory<ChatMessage> itemTypeResolver() {
            return renderer;
        }

        /** The message at this list position, or null past the end. */
        public ChatMessage getItem(int position) {
            return position >= 0 && position < getListItemCount() ? itemAt(position) : null;
        }
    }

    /**
     * A row stays the same row while its diff id does (a message keeps it from sending to
     * delivery); it is redrawn when anything it shows changed ({@link ChatMessage#equals}).
     */
    public static class MessageDiffCallback extends DiffUtil.Callback {
        private final List<ChatMessage> oldList;
        private final List<ChatMessage> newList;

        public MessageDiffCallback(List<ChatMessage> oldList, List<ChatMessage> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getChatMessageDiffId()
                    .equals(newList.get(newItemPosition).getChatMessageDiffId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }
    }
}

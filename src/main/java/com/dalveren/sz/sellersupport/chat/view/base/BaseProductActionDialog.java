/*
 * Base chat message view for product cards. It remembers the bound message so it can offer a reply
 * action and redraw its own row. bindMessage must run before getActionCallback returns a callback.
 * That callback sends a reply keyed by the stored message's timestamp, whichever menu entry was
 * picked. Each measure forces the width to a fraction of the screen width.
 */
package com.dalveren.sz.sellersupport.chat.view.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sdk.modules.chat.ActionCallback;
import com.dalveren.sdk.modules.chat.ChatManager;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.MessageEntity;
import com.dalveren.sdk.modules.chat.internal.ChatSessionData;
import com.dalveren.sz.chat.ChatStrings;
import com.dalveren.sz.chat.DimenIds;
import com.squareup.wire.Message;

public abstract class BaseProductActionDialog<T extends Message> extends ChatMessageView<T> {

    /**
     * Fraction of the screen width after the margin; subclasses may change it before measure.
     */
    protected float widthRatio = 0.75f;
    protected boolean gridMode;

    private MessageEntity item;

    public BaseProductActionDialog(Context context, boolean gridMode) {
        super(context);
        this.gridMode = gridMode;
    }

    /**
     * All parameters are ignored; the reply always targets the timestamp of the message stored by
     * bindMessage.
     */
    private void handleAction(Dialog dialog, View view, int which, CharSequence text) {
        ChatManager.getInstance().getMessageHandler().replyById(item.getTimestamp());
    }

    @Override
    public CharSequence[] getMenuItems(boolean isMine) {
        // Only the sender's own messages get a menu, with a single entry; others get null.
        if (isMine) {
            return new CharSequence[]{ResourceHelper.getString(ChatStrings.F)};
        }
        return null;
    }

    @Override
    public void bindMessage(MessageEntity item) {
        // Kept so that getActionCallback and refreshItem can refer to the message this view
        // currently shows.
        this.item = item;
        super.bindMessage(item);
    }

    @Override
    public ActionCallback getActionCallback() {
        if (item != null) {
            return (dialog, view, which, text) -> handleAction(dialog, view, which, text);
        }
        return null;
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Does nothing without session data or its RecyclerView. The timestamp check stops a recycled
     * view from redrawing a row that now holds a different message.
     */
    protected void refreshItem(MessageEntity item) {
        final ChatSessionData sessionData = getSessionData();
        if (sessionData == null || sessionData.getRecyclerView() == null) {
            return;
        }
        final RecyclerView.Adapter adapter = sessionData.getRecyclerView().getAdapter();
        // Only the row holding this view is redrawn, and only while it still shows the message.
        final RecyclerView.ViewHolder holder = sessionData.getRecyclerView().findContainingViewHolder(this);
        if (adapter != null && holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                && this.item != null && this.item.getTimestamp() == item.getTimestamp()) {
            adapter.notifyItemChanged(holder.getAdapterPosition());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // widthRatio of the screen width minus a fixed margin
        final int widthPixels = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(DimenIds.k);
        // Example: 1080 pixels left after the margin times 0.75 gives 810. Params are set before
        // super.onMeasure so the new width applies to this pass. getLayoutParams must be non-null
        // here.
        params.width = (int) (widthRatio * widthPixels);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

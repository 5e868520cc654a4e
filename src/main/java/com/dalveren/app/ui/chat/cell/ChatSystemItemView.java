package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.MessageClickableKt;
import com.dalveren.app.util.Provider2;
import com.dalveren.sdk.modules.chat.ChatMessageView;
import com.dalveren.sdk.modules.chat.ChatViewConfig;

/**
 * A message of a type the chat SDK registered: holds the view its handler created and hands it the
 * message's SDK entity on every bind. The container is the message row around it, or null when the
 * handler's config shows the avatar but no time (then this view is the whole row, and it swallows
 * touches while the room's filter makes the message not clickable, as the rows do).
 */
public class ChatSystemItemView extends FrameLayout implements DataConsumer<ChatMessage> {

    ChatFilterState chatContext;

    private final ContentBackgroundHost container;
    private final ChatMessageView<?> content;
    private ChatMessage message;

    /**
     * The context must implement Provider2 and its get2() must return a ChatView, which fills the
     * room's filter state.
     */
    public ChatSystemItemView(Context context, ContentBackgroundHost container, ChatMessageView<?> content,
            ChatViewConfig config) {
        super(context);
        this.container = container;
        this.content = content;
        ((ChatView) ((Provider2) context).get2()).inject(this);
        int width = container == null ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (content != null) {
            addView(content, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (content instanceof View.OnLongClickListener) {
                setOnLongClickListener((View.OnLongClickListener) content);
            }
        }
    }

    @Override
    public void accept(ChatMessage data) {
        message = data;
        if (content != null && data instanceof ChatSdkMessage) {
            content.bindMessage(((ChatSdkMessage) data).getSDKMessage());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (container == null && !MessageClickableKt.isMessageClickable(chatContext, message)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

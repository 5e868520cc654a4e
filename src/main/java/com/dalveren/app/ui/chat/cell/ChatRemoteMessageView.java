/*
 * Hosts one received message as a bubble around a content view placed in contentContainer. accept
 * binds the message, sets the container's width range by message type, tints the bubble and shows
 * the message time. It then passes the message to the content and applies any search or reply-jump
 * highlight. A reply-jump highlight schedules a clear event 1000 ms later, and touches are
 * swallowed while the message is not clickable. Unlike the sent cell, this one has no send status
 * icons and no retry path.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageHighlightInfo;
import com.dalveren.app.ext.HighlightExtKt;
import com.dalveren.app.ui.base.ChatBubbleStyleProvider;
import com.dalveren.app.ui.base.ContentColorable;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.ui.chat2.ChatContentContainer;
import com.dalveren.app.ui.chat2.ChatFilterState;
import com.dalveren.app.ui.chat2.MessageClickableKt;
import com.dalveren.app.ui.chat2.utils.ThumbnailSizer;
import com.dalveren.app.ui.common.ActionImageView;
import com.dalveren.app.util.Provider2;
import com.dalveren.app.util.ViewUtil;
import com.dalveren.co.R;

import kotlin.Pair;

public class ChatRemoteMessageView extends ConstraintLayout implements DataConsumer<ChatMessage>, ContentBackgroundHost {

    /**
     * Read by accept for the unread-only flag and by onInterceptTouchEvent. It is filled by
     * ChatView's inject in the constructor, which requires the context to implement Provider2.
     */
    ChatFilterState chatContext;

    ChatContentContainer contentContainer;
    TextView statusText;
    ActionImageView arrowView;

    private ChatMessage currentMessage;
    private View content = null;
    /**
     * Last tint applied, starting at 0. A request for the same color is skipped, so a first
     * request for 0 does nothing.
     */
    private int contentColor;
    /**
     * Held in a field so removeCallbacks cancels the same runnable that postDelayed scheduled.
     */
    private final Runnable clearHighlightRunnable = () -> clearReplyHighlight();

    public ChatRemoteMessageView(Context context) {
        super(context);
        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    /**
     * ChatBubbleStyleProvider content has the keyword highlighted in its target text view when the
     * target, the highlight info and a non-empty keyword all exist. ContentColorable content gets
     * the 0x77000000 overlay while the message is reply-focused, and null otherwise.
     */
    private void applyHighlight(ChatMessage data) {
        if (content instanceof ChatBubbleStyleProvider) {
            ChatBubbleStyleProvider bubbleStyleProvider = (ChatBubbleStyleProvider) content;
            ChatBubbleStyleProvider.TargetViewInfo targetViewInfo = bubbleStyleProvider.getTargetViewInfo(data);
            ChatMessageHighlightInfo highlightInfo = data.getHighlightInfo();
            if (targetViewInfo != null && highlightInfo != null && !TextUtils.isEmpty(highlightInfo.getKeyword())) {
                targetViewInfo.getTargetView().setText(HighlightExtKt.highlightKeyword(targetViewInfo.getTargetView().getText(), highlightInfo.getKeyword(), ResourceHelper.getColor(R.color.chat_search_specific_highlight_color), targetViewInfo.isIgnoreCase()));
            }
        } else if (content instanceof ContentColorable) {
            // semi-transparent black overlay
            Integer color = currentMessage.isHighlightReplyFocusedMessage() ? Integer.valueOf(0x77000000) : null;
            ((ContentColorable) content).setContentColor(color);
        }
    }

    // 跳转之后，清除背景色
    private void clearReplyHighlight() {
        // Posts only if the bound message is still reply-focused when the delayed clear runs.
        if (currentMessage != null && currentMessage.isHighlightReplyFocusedMessage()) {
            EventBus.post("CLEAR_REPLY_JUMP_HIGHLIGHT", new EventBusEvent(), EventBus.BusType.NETWORK_BUS);
        }
    }

    /**
     * Uses the content's BubbleColorInfo when present and otherwise falls back to the remote
     * highlight color and white. A search-focused message gets the highlight color.
     */
    private void updateBackground(ChatMessage data) {
        int bubbleHighlightColor;
        int bubbleNormalColor;
        if (content instanceof ChatBubbleStyleProvider) {
            ChatBubbleStyleProvider bubbleStyleProvider = (ChatBubbleStyleProvider) content;
            ChatBubbleStyleProvider.BubbleColorInfo colorInfo = bubbleStyleProvider.getColorInfo();
            if (colorInfo != null) {
                bubbleHighlightColor = colorInfo.getBubbleHighlightColor();
                bubbleNormalColor = colorInfo.getBubbleNormalColor();
            } else {
                bubbleHighlightColor = R.color.chat_search_specific_remote_bubble_color;
                bubbleNormalColor = R.color.white;
            }

        } else {
            bubbleHighlightColor = R.color.chat_search_specific_remote_bubble_color;
            bubbleNormalColor = R.color.white;
        }

        if (data.isHighlightFocusedMessage()) {
            setContentBackground(bubbleHighlightColor);
        } else {
            setContentBackground(bubbleNormalColor);
        }

        // Removing before posting keeps at most one clear pending. Two reply-focused binds within
        // a second fire the clear 1000 ms after the second, and a non-focused bind cancels it.
        if (data.isHighlightReplyFocusedMessage()) {
            removeCallbacks(clearHighlightRunnable);
            postDelayed(clearHighlightRunnable, 1000L);
        } else {
            removeCallbacks(clearHighlightRunnable);
        }
    }

    void relayout() {
        setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContent(content);
    }

    /**
     * Posts the clear immediately when a reply-focused message's view leaves the window.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (currentMessage != null && currentMessage.isHighlightReplyFocusedMessage()) {
            clearReplyHighlight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {

        // swallow touches while the message is not clickable
        if (!MessageClickableKt.isMessageClickable(chatContext, currentMessage)) {
            // Returning true keeps children from getting the gesture. currentMessage may be null
            // before the first accept.
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Falls back to wrap-content FrameLayout params when the content has none, and resets the
     * container to the plain received-bubble drawable. A content view that is a long-click
     * listener handles long clicks on the whole container.
     */
    public void setContent(View viewContent) {
        this.content = viewContent;
        if (viewContent != null) {
            ViewGroup.LayoutParams layoutParams = viewContent.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            contentContainer.addView(content, layoutParams);
            ViewUtil.setBackgroundResource(contentContainer, R.drawable.com_ixtefen_shopee_bg_msg_received_new);
        }
        if (content instanceof View.OnLongClickListener) {
            contentContainer.setOnLongClickListener((View.OnLongClickListener) content);
        }
    }

    @Override
    public void setContentBackground(int bgRes) {
        setContentBackgroundColor(ResourceHelper.getColor(bgRes));
    }

    @Override
    public void setContentBackgroundColor(int contentColor) {
        if (contentColor == this.contentColor) {
            return;
        }
        this.contentColor = contentColor;
        // mutate gives this cell its own drawable state, so tinting does not alter bubbles drawn
        // by other cells.
        Drawable drawable = DrawableCompat
                .wrap(ResourceHelper.getDrawable(R.drawable.com_ixtefen_shopee_bg_msg_received_new).mutate());

        DrawableCompat.setTint(drawable, contentColor);
        ViewUtil.setBackgroundDrawable(contentContainer, drawable);
        arrowView.setColor(contentColor);
    }

    @Override
    public void accept(ChatMessage data) {
        // Set first because updateBackground, applyHighlight and onInterceptTouchEvent read
        // currentMessage.
        currentMessage = data;
        contentContainer.bindMessage(data, chatContext.isUnreadOnly());
        Pair<Integer, Integer> widthRange = ThumbnailSizer.getMessageThumbSize(data.getType());
        contentContainer.setMinimumWidth(widthRange.getFirst());
        contentContainer.setMaximumWidth(widthRange.getSecond());
        updateBackground(data);
        statusText.setText(BBTimeHelper.formatTime(data.getTime(), "CO"));

        if (content instanceof DataConsumer) {
            ((DataConsumer) content).accept(data);
        }
        // Runs after the content's accept, which may reset its text, so the keyword highlight
        // applies to the newly bound text.
        applyHighlight(data);
    }
}

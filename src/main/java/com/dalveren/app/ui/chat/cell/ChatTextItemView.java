/*
 * Chat bubble for a text message that can also show a translation. For the local user's messages,
 * or when no translation exists, accept shows the plain text with links applied and hides the four
 * translation views. Otherwise it shows the translated text with its source, the original text,
 * and an expand button. The expanded state is read from and written to the ChatMessage, so it
 * survives rebinding. expandTranslation posts the message id on an event bus channel and then
 * expands in place. setupLayout must run after the views are bound, because it picks the text and
 * link colors that later binds use.
 */
package com.dalveren.app.ui.chat.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.eventbus.EventBusChannel;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;
import com.dalveren.app.ui.base.ChatBubbleStyleProvider;
import com.dalveren.app.ui.base.DataConsumer;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

import java.util.regex.Pattern;

public class ChatTextItemView extends LinearLayout implements DataConsumer<ChatMessage>,
                                                              Refreshable,
                                                              ChatBubbleStyleProvider {
    TextView messageText;
    TextView translationSource;
    View translationSeparator;
    View translationExpandButton;
    TextView originalText;
    int localTextColor;
    int remoteTextColor;
    EventBusHelper eventBusProvider;

    /**
     * Fixed at construction; when true, translations are never shown, and getTargetViewInfo always
     * targets messageText.
     */
    private final boolean isLocal;
    private ChatMessage chatMessage;

    /**
     * Set by setupLayout according to isLocal and passed to every ChatFormatter.applyLinks call,
     * so setupLayout must run before the first accept.
     */
    private int linkColor;

    private static final Pattern HTTP_LINK_PATTERN = Pattern.compile("^(http|https)://");

    /**
     * The context must implement Provider2, and its get2 must return a ChatView, which injects
     * eventBusProvider before any view exists.
     */
    public ChatTextItemView(Context context, boolean isLocal) {
        super(context);
        this.isLocal = isLocal;

        ((ChatView) ((Provider2) context).get2()).inject(this);
    }

    private void hideTranslationViews() {
        translationSource.setVisibility(GONE);
        translationSeparator.setVisibility(GONE);
        translationExpandButton.setVisibility(GONE);
        originalText.setVisibility(GONE);
    }

    private void showTranslationViews() {
        translationSource.setVisibility(VISIBLE);
        translationSeparator.setVisibility(VISIBLE);
        translationExpandButton.setVisibility(VISIBLE);
        originalText.setVisibility(VISIBLE);

        // Calling this right after making all four views visible lets the stored expanded flag
        // hide either the expand button or the original text again.
        setTranslationExpanded(chatMessage.isTranslationViewExpanded());

        ChatMessageTranslationInfo translationInfo = chatMessage.getTranslationInfo();

        // Both texts get links applied with the same color and censor flag, and each result is
        // stored through setLinkUrl.
        messageText.setText(translationInfo.getTranslatedText());
        chatMessage.setLinkUrl(ChatFormatter.applyLinks(messageText, linkColor,
                chatMessage.isWhitelistCensored()));
        originalText.setText(chatMessage.getText());
        chatMessage.setLinkUrl(ChatFormatter.applyLinks(originalText, linkColor,
                chatMessage.isWhitelistCensored()));

        // With no translation source, the label is cleared instead of showing the formatted string
        // with an empty source.
        if (!TextUtils.isEmpty(translationInfo.getTranslatedSource())) {
            translationSource.setText(ResourceHelper.getString(
                    R.string.sp_chat_translation_source, translationInfo.getTranslatedSource()));
        } else {
            translationSource.setText(null);
        }
    }

    /**
     * Exactly one of the expand button and the original text is visible: the button while
     * collapsed, the original text once expanded.
     */
    private void setTranslationExpanded(boolean isExpanded) {
        if (isExpanded) {
            translationExpandButton.setVisibility(GONE);
            originalText.setVisibility(VISIBLE);
        } else {
            translationExpandButton.setVisibility(VISIBLE);
            originalText.setVisibility(GONE);
        }
    }

    @Override
    public void refresh() {
        // Only a message with send status 2 gets the resend or delete menu, anchored on
        // messageText.
        if (chatMessage.getSendStatus() == 2) {
            ChatMessageMenu.showResendDeleteMenu(messageText, chatMessage);
        }
    }

    @Override
    public ChatBubbleStyleProvider.BubbleColorInfo getColorInfo() {
        return null;
    }

    @Override
    public ChatBubbleStyleProvider.TargetViewInfo getTargetViewInfo(ChatMessage item) {
        // Targets messageText unless a translation is shown with its original text expanded, so
        // the bubble never targets a hidden view.
        TextView view = (isLocal || !chatMessage.isTranslationAvailable()
                || !chatMessage.isTranslationViewExpanded())
                ? messageText
                : originalText;
        return new ChatBubbleStyleProvider.TargetViewInfo(view, true);
    }

    @Override
    public void accept(ChatMessage data) {
        chatMessage = data;
        // Both branches fully set the text and the visibility of the translation views, so a
        // recycled cell never keeps the previous message's state.
        if (isLocal || !data.isTranslationAvailable()) {
            hideTranslationViews();
            messageText.setText(chatMessage.getText());
            chatMessage.setLinkUrl(
                    ChatFormatter.applyLinks(messageText, linkColor, data.isWhitelistCensored()));
            // Turns off long clicks on the plain text, but only in this branch.
            messageText.setLongClickable(false);
        } else {
            showTranslationViews();
        }
    }

    /**
     * The channel is notified before the local state changes. The flag is then set on the message
     * itself, so a later accept of the same message stays expanded.
     */
    void expandTranslation() {
        EventBusChannel<Long> eventBusChannel = eventBusProvider.getEventBusInstance().chatTranslationExpanded;
        eventBusChannel.setData(chatMessage.getMessageId());
        eventBusChannel.post();

        chatMessage.setTranslationViewExpanded(true);
        setTranslationExpanded(true);
    }

    void setupLayout() {
        setOrientation(LinearLayout.VERTICAL);
        final int spacing = SpacingConstants.contentPadding;
        final int spacingVertical = SpacingConstants.verticalPadding;
        setPadding(spacing, spacingVertical, spacing, spacingVertical);

        // Local messages use localTextColor and a local link color, and remote ones use the remote
        // pair; the chosen link color is kept for accept.
        if (isLocal) {
            messageText.setTextColor(localTextColor);
            linkColor = ResourceHelper.getColor(R.color.chat_local_link_in_text_color);
        } else {
            messageText.setTextColor(remoteTextColor);
            linkColor = ResourceHelper.getColor(R.color.chat_remote_link_in_text_color);
        }
    }
}

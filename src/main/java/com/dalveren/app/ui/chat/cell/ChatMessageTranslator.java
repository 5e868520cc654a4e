package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the translations of received messages while the rooms build their message lists again:
 * a message that arrives with a translation (its parser reads it from the payload) is remembered
 * by its server id, and the same message rebuilt without one (from a stored row, a refreshed
 * page) gets it back, so the text cell keeps showing the translated text. The tree has no
 * translation service; translations come only with the messages.
 */
public final class ChatMessageTranslator {

    private static final ChatMessageTranslator INSTANCE = new ChatMessageTranslator();

    private final Map<Long, ChatMessageTranslationInfo> translations = new HashMap<>();

    private ChatMessageTranslator() {
    }

    public static ChatMessageTranslator getInstance() {
        return INSTANCE;
    }

    /** Records the translations the received messages carry and puts them back where missing. */
    public synchronized void translate(List<ChatMessage> messages) {
        for (ChatMessage message : messages) {
            long messageId = message.getMessageId();
            if (!message.isRemote() || messageId == 0) {
                continue;
            }
            ChatMessageTranslationInfo info = message.getTranslationInfo();
            if (info != null) {
                translations.put(messageId, info);
            } else if (translations.containsKey(messageId)) {
                message.setTranslationInfo(translations.get(messageId));
            }
        }
    }

    /** The agent room's name for {@link #translate}. */
    public void translateMessages(List<ChatMessage> messages) {
        translate(messages);
    }
}

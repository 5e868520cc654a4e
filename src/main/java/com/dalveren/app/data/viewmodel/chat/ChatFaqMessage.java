package com.dalveren.app.data.viewmodel.chat;

import com.dalveren.protocol.shop.ChatMsgFaq;
import com.dalveren.protocol.shop.ChatMsgFaqQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A FAQ card sent by a shop's bot (type 10): an opening line and the FAQ categories, each with
 * its questions. Tapping a question sends it back as a FAQ question message.
 */
public class ChatFaqMessage extends ChatMessage {

    /** One question of a category: its text and the question message sent when it is tapped. */
    public static class ChatFaqEntry {
        private final String text;
        private final ChatMsgFaqQuestion data;

        public ChatFaqEntry(String text, ChatMsgFaqQuestion data) {
            this.text = text;
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public ChatMsgFaqQuestion getData() {
            return data;
        }
    }

    /** A category of the card: its title and its questions, in order. */
    public static class ChatFaqCategory {
        private final String title;
        private final List<ChatFaqEntry> faqEntries;

        public ChatFaqCategory(String title, List<ChatFaqEntry> faqEntries) {
            this.title = title;
            this.faqEntries = faqEntries != null ? faqEntries : Collections.<ChatFaqEntry>emptyList();
        }

        public String getTitle() {
            return title;
        }

        public List<ChatFaqEntry> getFaqEntries() {
            return faqEntries;
        }
    }

    private final String opening;
    private final List<ChatFaqCategory> faqCategories = new ArrayList<>();

    /**
     * Builds the card from its payload. The payload currently carries only the opening line, so
     * the card starts with no categories; {@link #addFaqCategory} adds them.
     */
    public ChatFaqMessage(ChatMsgFaq info) {
        this.opening = info != null ? info.opening : null;
    }

    public String getOpening() {
        return opening;
    }

    public List<ChatFaqCategory> getFaqCategories() {
        return faqCategories;
    }

    public void addFaqCategory(ChatFaqCategory category) {
        faqCategories.add(category);
    }
}

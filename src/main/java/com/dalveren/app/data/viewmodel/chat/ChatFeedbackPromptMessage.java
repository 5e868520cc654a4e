package com.dalveren.app.data.viewmodel.chat;

/**
 * The bot's "was this answer helpful?" prompt (type 12) after a FAQ answer. It remembers whether
 * feedback was already sent and which question, shop and user the answer was for, which the
 * feedback message sends back.
 */
public class ChatFeedbackPromptMessage extends ChatMessage {
    private final boolean feedbackSent;
    private final long questionId;
    private final long shopId;
    private final long userId;

    public ChatFeedbackPromptMessage(boolean feedbackSent, long questionId, long shopId, long userId) {
        this.feedbackSent = feedbackSent;
        this.questionId = questionId;
        this.shopId = shopId;
        this.userId = userId;
    }

    public boolean isFeedbackSent() {
        return feedbackSent;
    }

    public long getQuestionId() {
        return questionId;
    }

    /** The shop of the answered question; a long, unlike the int {@link #getShopId()}. */
    public long getShopId_2() {
        return shopId;
    }

    public long getUserId() {
        return userId;
    }
}

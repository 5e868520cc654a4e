/*
 * Display options for one message type's view, built through the nested Builder and read through
 * getters; MessageTypeHandler.getViewConfig returns one. The Builder's defaults differ from
 * Java's: showBubble and showStatus start true, the other flags false, and maxLines null. So an
 * unconfigured Builder yields a config with bubble and status shown and nothing else.
 */
package com.dalveren.sdk.modules.chat;

public class ChatViewConfig {

    /**
     * Null when setMaxLines was never called or was given null. Unboxing getMaxLines() without a
     * check then throws NullPointerException.
     */
    private Integer maxLines = null;
    private boolean showTimestamp;
    private boolean showAvatar;
    private boolean showBubble;
    private boolean fullWidth;
    private boolean showStatus;

    public Integer getMaxLines() {
        return this.maxLines;
    }

    public boolean isShowTimestamp() {
        return this.showTimestamp;
    }

    public boolean isShowAvatar() {
        return this.showAvatar;
    }

    /** False for cards drawn on their own, outside a message bubble. */
    public boolean isShowBubble() {
        return this.showBubble;
    }

    public boolean isFullWidth() {
        return this.fullWidth;
    }

    public boolean isShowStatus() {
        return this.showStatus;
    }

    /**
     * Private, so instances come from Builder.build(). Each kept field is copied once here.
     */
    private ChatViewConfig(Builder builder) {
        this.showTimestamp = builder.showTimestamp;
        this.showAvatar = builder.showAvatar;
        boolean showName = builder.showName;
        this.maxLines = builder.maxLines;
        this.showBubble = builder.showBubble;
        this.fullWidth = builder.fullWidth;
        this.showStatus = builder.showStatus;
    }

    public static final class Builder {
        private boolean showTimestamp;
        private boolean showAvatar;
        private boolean showName;
        private Integer maxLines = null;
        /**
         * Starts true, so a built config is drawn in a bubble unless setShowBubble(false) is
         * called.
         */
        private boolean showBubble = true;
        private boolean fullWidth;
        /**
         * Starts true, unlike the other flags, so status is shown unless setShowStatus(false) is
         * called.
         */
        private boolean showStatus = true;

        public Builder setMaxLines(Integer maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public ChatViewConfig build() {
            return new ChatViewConfig(this);
        }

        public Builder setShowName(boolean showName) {
            this.showName = showName;
            return this;
        }

        public Builder setShowTimestamp(boolean showTimestamp) {
            this.showTimestamp = showTimestamp;
            return this;
        }

        public Builder setShowBubble(boolean showBubble) {
            this.showBubble = showBubble;
            return this;
        }

        public Builder setFullWidth(boolean fullWidth) {
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setShowStatus(boolean showStatus) {
            this.showStatus = showStatus;
            return this;
        }

        public Builder setShowAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }
    }
}

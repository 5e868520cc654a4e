package com.dalveren.sdk.modules.chat;

/**
 * Read-only after build. maxLines is an Integer so that null can mean no value, and it stays null
 * unless setMaxLines receives a number. Unset booleans default to false.
 */
public class ChatViewConfig {

    private Integer maxLines = null;
    private boolean showTimestamp;
    private boolean showAvatar;

    public Integer getMaxLines() {
        return this.maxLines;
    }

    public boolean isShowTimestamp() {
        return this.showTimestamp;
    }

    public boolean isShowAvatar() {
        return this.showAvatar;
    }

    private ChatViewConfig(Builder builder) {
        this.showTimestamp = builder.showTimestamp;
        this.showAvatar = builder.showAvatar;
        boolean showName = builder.showName;
        this.maxLines = builder.maxLines;
    }

    /**
     * Each setter returns this builder, and build() copies the current values into a new config.
     */
    public static final class Builder {
        private boolean showTimestamp;
        private boolean showAvatar;
        private boolean showName;
        private Integer maxLines = null;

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

        public Builder setShowAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }
    }
}

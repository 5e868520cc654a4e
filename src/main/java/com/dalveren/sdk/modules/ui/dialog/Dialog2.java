package com.dalveren.sdk.modules.ui.dialog;

/**
 * What an SDK screen asks the host to show in a dialog: texts, buttons and whether it can be
 * cancelled. The button pressed comes back as {@link #BUTTON_POSITIVE} or {@link #BUTTON_NEGATIVE},
 * a cancel as {@link #RESULT_CANCELED}.
 */
public class Dialog2 {
    public static final int RESULT_CANCELED = 0;
    public static final int BUTTON_POSITIVE = 1;
    public static final int BUTTON_NEGATIVE = 2;

    private final String title;
    private final String subtitle;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final boolean cancelable;

    private Dialog2(DialogBuilder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
        cancelable = builder.cancelable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public static class DialogBuilder {
        private String title;
        private String subtitle;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean cancelable;

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public DialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog2 build() {
            return new Dialog2(this);
        }
    }
}

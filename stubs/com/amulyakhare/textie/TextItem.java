/*
 * Stand-in for the TextIE styled-text library (package com.amulyakhare.textie), which no registry
 * serves. One piece of text in a Textie: its value (changeable later through its key), its
 * formatter, its style and its click listener.
 */
package com.amulyakhare.textie;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextItem {
    private final Textie parent;
    private final String key;
    private final Formatter formatter;
    private final Format<Builder> format;
    private final View.OnClickListener clickListener;
    private Object value;

    private TextItem(Builder builder) {
        parent = builder.parent;
        key = builder.key;
        formatter = builder.formatter;
        format = builder.format;
        clickListener = builder.clickListener;
        value = builder.value;
    }

    String getKey() {
        return key;
    }

    /** Replaces the value; the next {@link Textie#into} or {@link Textie#build} shows it. */
    public TextItem setText(Object value) {
        this.value = value;
        return this;
    }

    /** Back to the whole text. */
    public Textie and() {
        return parent;
    }

    void appendTo(SpannableStringBuilder text) {
        int start = text.length();
        if (formatter != null) {
            text.append(formatter.format(value));
        } else if (value != null) {
            text.append(value instanceof CharSequence ? (CharSequence) value : String.valueOf(value));
        }
        int end = text.length();
        if (format != null) {
            format.applyTo(text, start, end);
        }
        if (clickListener != null && start < end) {
            final View.OnClickListener listener = clickListener;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // the item's own style decides colour and underline
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Describes an item; {@link #add} puts it into the text. */
    public static class Builder {
        private final Textie parent;
        private String key;
        private Formatter formatter;
        private Format<Builder> format;
        private View.OnClickListener clickListener;
        private Object value;

        Builder(Textie parent, Object value) {
            this.parent = parent;
            this.value = value;
        }

        public Builder value(Object value) {
            this.value = value;
            return this;
        }

        /** Names the item so that {@link Textie#find} can change its value later. */
        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder formatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public Builder onClick(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Format<Builder> format() {
            if (format == null) {
                format = new Format<>(this);
            }
            return format;
        }

        public TextItem add() {
            TextItem item = new TextItem(this);
            parent.addItem(item);
            return item;
        }
    }
}

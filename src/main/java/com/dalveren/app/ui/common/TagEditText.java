package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A comment field that knows user tags ("@name"). Typing "@" starts tag mode: the listener hears
 * mode 1 and then every prefix typed after the "@"; a space or leaving the tag ends it (mode 0).
 * {@link #addTag} puts a tag in place of the typed "@prefix" (or of the range set with
 * {@link #setTagRange}); tags are coloured and deleted as a whole.
 */
public class TagEditText extends AppCompatEditText {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_TAG = 1;

    private TagModeChangeListener listener;
    private int mode = MODE_NORMAL;
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private boolean editing;

    public TagEditText(Context context) {
        this(context, null);
    }

    public TagEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            private UserTagSpan brokenTag;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                brokenTag = null;
                if (!editing && count > 0 && after < count && s instanceof Spanned) {
                    UserTagSpan[] spans = ((Spanned) s).getSpans(start, start + count, UserTagSpan.class);
                    if (spans.length > 0) {
                        brokenTag = spans[0];
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editing) {
                    return;
                }
                if (brokenTag != null) {
                    int from = s.getSpanStart(brokenTag);
                    int to = s.getSpanEnd(brokenTag);
                    s.removeSpan(brokenTag);
                    brokenTag = null;
                    if (from >= 0 && to > from) {
                        editing = true;
                        s.delete(from, to);
                        editing = false;
                    }
                }
                updateMode(s);
            }
        });
    }

    public void setTagModeChangeListener(TagModeChangeListener listener) {
        this.listener = listener;
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = getText();
        if (!editing && mode == MODE_TAG && text != null && findTagStart(text, selEnd) < 0) {
            setMode(MODE_NORMAL);
        }
    }

    /** The text the next {@link #addTag} replaces; (0, 0) means the "@prefix" at the cursor. */
    public void setTagRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /** Puts "@name " for this user in place of the typed prefix. */
    public void addTag(String name, Integer userId) {
        Editable text = getText();
        if (text == null || name == null) {
            return;
        }
        int start;
        int end;
        if (rangeEnd > rangeStart && rangeStart >= 0 && rangeEnd <= text.length()) {
            start = rangeStart;
            end = rangeEnd;
        } else {
            end = Math.max(0, getSelectionEnd());
            start = findTagStart(text, end);
            if (start < 0) {
                start = end;
            }
        }
        String tag = "@" + name;
        editing = true;
        text.replace(start, end, tag + " ");
        text.setSpan(new UserTagSpan(userId == null ? 0 : userId), start, start + tag.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editing = false;
        rangeStart = rangeEnd = -1;
        setSelection(Math.min(text.length(), start + tag.length() + 1));
        setMode(MODE_NORMAL);
    }

    /** The tags in text order: left is the start, right the end, top the user id. */
    public MarginHolder[] getUserTags() {
        Editable text = getText();
        if (text == null) {
            return new MarginHolder[0];
        }
        final Editable t = text;
        UserTagSpan[] spans = text.getSpans(0, text.length(), UserTagSpan.class);
        Arrays.sort(spans, new Comparator<UserTagSpan>() {
            @Override
            public int compare(UserTagSpan a, UserTagSpan b) {
                return t.getSpanStart(a) - t.getSpanStart(b);
            }
        });
        List<MarginHolder> tags = new ArrayList<>();
        for (UserTagSpan span : spans) {
            MarginHolder holder = new MarginHolder();
            holder.setLeftMargin(text.getSpanStart(span));
            holder.setRightMargin(text.getSpanEnd(span));
            holder.setTopMargin(span.userId);
            tags.add(holder);
        }
        return tags.toArray(new MarginHolder[0]);
    }

    private void updateMode(Editable s) {
        int cursor = getSelectionEnd();
        int start = findTagStart(s, cursor);
        if (start >= 0) {
            setMode(MODE_TAG);
            if (listener != null) {
                listener.onTagTextChanged(s.subSequence(start + 1, cursor).toString());
            }
        } else {
            setMode(MODE_NORMAL);
        }
    }

    /** The index of the "@" that starts the word ending at the cursor, or -1. */
    private static int findTagStart(CharSequence s, int cursor) {
        if (cursor <= 0 || cursor > s.length()) {
            return -1;
        }
        for (int i = cursor - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                return -1;
            }
            if (c == '@') {
                if (s instanceof Spanned && ((Spanned) s).getSpans(i, i + 1, UserTagSpan.class).length > 0) {
                    return -1;
                }
                return i;
            }
        }
        return -1;
    }

    private void setMode(int newMode) {
        if (mode != newMode) {
            mode = newMode;
            if (listener != null) {
                listener.onTagModeChanged(newMode);
            }
        }
    }

    /** Marks the text of one user tag. */
    static final class UserTagSpan extends ForegroundColorSpan {
        final int userId;

        UserTagSpan(int userId) {
            super(Color.rgb(0x26, 0x73, 0xDD));
            this.userId = userId;
        }
    }

    /** Hears tag mode (1 while an "@prefix" is typed, 0 otherwise) and the prefix typed. */
    public interface TagModeChangeListener {
        void onTagModeChanged(int mode);

        void onTagTextChanged(String prefix);
    }
}

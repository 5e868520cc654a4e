/*
 * Stand-in for the TextIE styled-text library (package com.amulyakhare.textie), which no registry
 * serves; written from what the app's callers do with it. A Textie is a text made of items (styled
 * text pieces and inline images), added in order and shown in a TextView. A Textie made with a
 * template string puts its items into the template's %s / %1$s places in turn; items beyond the
 * places, or all of them when the template has none, follow the template's text.
 */
package com.amulyakhare.textie;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Textie {
    private static final Pattern PLACE = Pattern.compile("%(?:(\\d+)\\$)?s");

    private final Context context;
    private final String template;
    private final List<Object> items = new ArrayList<>();

    private Textie(Context context, String template) {
        this.context = context;
        this.template = template;
    }

    public static Textie with(Context context) {
        return new Textie(context, null);
    }

    public static Textie with(Context context, int templateRes) {
        return new Textie(context, context.getString(templateRes));
    }

    Context getContext() {
        return context;
    }

    void addItem(Object item) {
        items.add(item);
    }

    /** A new text item without a value yet. */
    public TextItem.Builder append() {
        return new TextItem.Builder(this, null);
    }

    public TextItem.Builder append(CharSequence text) {
        return new TextItem.Builder(this, text);
    }

    public TextItem.Builder append(int stringRes) {
        return new TextItem.Builder(this, context.getString(stringRes));
    }

    public ImageItem.Builder appendImage(int drawableRes) {
        return new ImageItem.Builder(this, drawableRes);
    }

    /** The text item added under this key, or null. */
    public TextItem find(String key) {
        for (Object item : items) {
            if (item instanceof TextItem && key.equals(((TextItem) item).getKey())) {
                return (TextItem) item;
            }
        }
        return null;
    }

    public CharSequence build() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        boolean[] used = new boolean[items.size()];
        if (template != null) {
            Matcher matcher = PLACE.matcher(template);
            int last = 0;
            int next = 0;
            while (matcher.find()) {
                text.append(template, last, matcher.start());
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                if (index >= 0 && index < items.size()) {
                    appendItem(text, items.get(index));
                    used[index] = true;
                }
                last = matcher.end();
            }
            text.append(template, last, template.length());
        }
        for (int i = 0; i < items.size(); i++) {
            if (!used[i]) {
                appendItem(text, items.get(i));
            }
        }
        return new SpannedString(text);
    }

    /** Shows the text; links in it become clickable. */
    public void into(TextView view) {
        CharSequence text = build();
        if (text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
        view.setText(text);
    }

    private static void appendItem(SpannableStringBuilder text, Object item) {
        if (item instanceof TextItem) {
            ((TextItem) item).appendTo(text);
        } else {
            ((ImageItem) item).appendTo(text);
        }
    }
}

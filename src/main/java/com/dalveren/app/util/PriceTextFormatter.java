package com.dalveren.app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

/**
 * The price line of an offer: the item's price struck through ahead of the offered price (as the
 * offer popup shows a price before discount), or the offered price alone when the item's price
 * is not known.
 */
public final class PriceTextFormatter {
    private PriceTextFormatter() {
    }

    /** The offered price in the app's currency. */
    public static PriceText buildPriceText(Context context, String itemPrice, long offerPrice) {
        return build(itemPrice, PriceFormatter.format(offerPrice));
    }

    /** The offered price in the item's currency. */
    public static PriceText buildPriceWithFallback(Context context, String itemPrice, long offerPrice, String currency) {
        return build(itemPrice, PriceFormatter.formatPrice(offerPrice, currency));
    }

    private static PriceText build(String itemPrice, String offer) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(itemPrice)) {
            text.append(itemPrice);
            text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append("  ");
        }
        text.append(offer);
        return new PriceText(text);
    }

    /** A built price line. */
    public static final class PriceText {
        private final CharSequence text;

        PriceText(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }

        public void applyTo(TextView view) {
            view.setText(text);
        }
    }
}

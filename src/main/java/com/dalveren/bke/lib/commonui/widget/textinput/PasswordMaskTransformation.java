/*
 * Masks password text by showing one shared mask character in place of every character.
 * getTransformation strips earlier anchor and refresh spans from spannable text, attaches a weak
 * anchor to the view, and wraps the source in a sequence that keeps its length but returns the
 * mask at every index. Losing focus also strips the refresh spans. The text watcher callbacks do
 * nothing, so typing triggers no per-character reveal.
 */
package com.dalveren.bke.lib.commonui.widget.textinput;

import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UpdateLayout;
import android.view.View;

import java.lang.ref.WeakReference;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    public static PasswordMaskTransformation instance;

    public static char maskChar = 0x2022;

    /**
     * Creates one shared instance on the first call and returns it on later calls.
     */
    public static PasswordMaskTransformation getInstance() {
        if (instance != null) {
            return instance;
        }
        return instance = new PasswordMaskTransformation();
    }

    public static char getMaskChar() {
        return maskChar;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        if (source instanceof Spannable) {
            Spannable spanText = (Spannable) source;

            // Old anchors are removed first, so repeated calls leave exactly one anchor span,
            // placed at 0..0 with point-point flags.
            ViewAnchorSpan[] oldAnchorSpans = spanText.getSpans(0, spanText.length(), ViewAnchorSpan.class);
            for (int i = 0; i < oldAnchorSpans.length; i++) {
                spanText.removeSpan(oldAnchorSpans[i]);
            }

            removeMaskSpans(spanText);

            // The anchor holds the view only weakly, and as a NoCopySpan it is not carried into
            // copies of the text.
            spanText.setSpan(new ViewAnchorSpan(view), 0, 0, Spannable.SPAN_POINT_POINT);
        }

        // Non-spannable input skips the span work but is still masked. For example, "abc" becomes
        // a length-3 sequence whose charAt returns the mask character at each index.
        return new MaskedCharSequence(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // Only losing focus clears the refresh spans; gaining focus leaves the text untouched.
        if (!focused && sourceText instanceof Spannable) {
            Spannable spannableText = (Spannable) sourceText;
            removeMaskSpans(spannableText);
        }
    }

    public static void removeMaskSpans(Spannable spanText) {
        MaskRefreshHandler[] spans = spanText.getSpans(0, spanText.length(), MaskRefreshHandler.class);
        for (int i = 0; i < spans.length; i++) {
            spanText.removeSpan(spans[i]);
        }
    }

    // the text watcher callbacks are intentionally empty
    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * A live view over the source: its length follows the source as the source changes, and
     * subSequence wraps the sliced source, so slices stay masked too.
     */
    public static class MaskedCharSequence implements CharSequence {
        public CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return getMaskChar();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }

    public static class ViewAnchorSpan extends WeakReference<View> implements NoCopySpan {
        public ViewAnchorSpan(View referent) {
            super(referent);
        }
    }

    public static class MaskRefreshHandler extends Handler implements UpdateLayout, Runnable {
        @Override
        public void run() {
            throw null;
        }
    }
}

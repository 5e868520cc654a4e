/*
 * Runs ClickableSpans in a TextView from DOWN and UP touches. Each touch point is mapped to a
 * character offset and the spans there are looked up. Any other action, and any touch that lands
 * on no span, goes to LinkMovementMethod unchanged.
 */
package com.dalveren.bke.biz.user.util;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles DOWN and UP itself. When a touch lands on a ClickableSpan, the event is consumed and the
 * span's onClick runs on UP.
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Moves the touch into layout coordinates: a touch at x=50 with 20 px left padding and
            // no scroll gives x=30.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            // Only the first span at the offset is used; the DOWN is consumed too, so the base
            // class never sees either half of the tap.
            if (0 < link.length) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }
                // Lays a transparent background over the link's range and drops the selection, so
                // the tapped link shows no highlight.
                BackgroundColorSpan backSpan = new BackgroundColorSpan(Color.TRANSPARENT);
                buffer.setSpan(backSpan, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.removeSelection(buffer);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}

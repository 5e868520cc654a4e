/*
 * Highlight painter whose right edge is layout.getLineWidth for the last line and for lines not
 * ending in a newline, and layout.getLineRight otherwise.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.text.Layout;

public class NewlineAwarePainter extends HighlightPainter {
    NewlineAwarePainter(HighlightHost host) {
        super(host);
    }

    @Override
    protected float measureLine(Layout layout, int i, int end) {
        boolean fill = true;
        // end is the line's end offset, so charAt(end - 1) is its last character.
        if (i < layout.getLineCount() - 1 && layout.getText().charAt(end - 1) == '\n') {
            fill = false;
        }
        float right;
        if (fill) {
            right = layout.getLineWidth(i);
        } else {
            right = layout.getLineRight(i);
        }
        return right;
    }
}

/*
 * Supplies highlight offsets computed from the host TextView's padding and a fixed inset given at
 * construction; getInset and getHorizontalOffset ignore both flags.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.widget.TextView;

public class HighlightPadding {
    private TextView textView;
    private int inset;

    public HighlightPadding(TextView mTextView, int mInset) {
        this.textView = mTextView;
        this.inset = mInset;
    }


    public int getTopOffset(boolean b, boolean b1) {
        // With b1 set, the result is top plus bottom padding minus the inset: padding 10 and 10
        // with inset 8 gives 12.
        if (b1) {
            return this.textView.getPaddingTop() + this.textView.getPaddingBottom() - this.inset;
        } else {
            return this.textView.getPaddingTop();
        }
    }


    public int getInset(boolean b, boolean b1) {
        return this.inset;
    }

    public int getHorizontalOffset(boolean b, boolean b1) {
        return this.textView.getPaddingLeft() + this.textView.getPaddingRight() - this.inset;
    }

    public int getVerticalOffset(boolean b, boolean b1) {
        // Only b matters here.
        if (b) {
            return this.inset;
        } else {
            return this.textView.getPaddingTop();
        }
    }
}

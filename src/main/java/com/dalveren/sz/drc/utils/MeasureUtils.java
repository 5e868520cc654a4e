package com.dalveren.sz.drc.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Small measuring helpers shared by the dispute screens and the seller-support chat cards.
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The measure spec for a layout size: a size in pixels is exact; MATCH_PARENT/WRAP_CONTENT
     * (negative) leave the view free to take what it needs.
     */
    public static int getMeasureSpec(int size) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /** Draws a line through the text (an original price beside the current one), or removes it. */
    public static void setStrikeThrough(TextView textView, boolean strike) {
        int flags = textView.getPaintFlags();
        textView.setPaintFlags(strike ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
    }
}

/*
 * Measures how many lines a TextView's text takes at a given width. It builds a StaticLayout that
 * mirrors the view's spacing, padding, line-break and ellipsize settings. It then shrinks the text
 * size until a line limit fits, and can also clip plain strings with an ellipsis.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.view;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewUtils {
    //逐步缩小字号，直到行数不超过max
    public static void autoSize(TextView textView, int width, int max) {
        float textSize = textView.getTextSize();
        // Shrinks by 1px per pass, and a size of 0 ends the loop. The count is capped at the
        // view's maxLines, so a max at or above that cap stops the loop at once.
        while (textSize > 0 && getTextViewLines(textView, width) > max) {
            textSize -= 1;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    // 限制长度
    public static String getLimitString(String msg, int limitLength) {
        if (!TextUtils.isEmpty(msg)) {
            if (msg.length() > limitLength) {
                // Example: "abcdef" with limit 4 gives "abcd...", so a result can be up to limit
                // plus three characters long. Null or empty input comes back unchanged.
                msg = msg.substring(0, limitLength) + "...";
            }
        }
        return msg;
    }

    // Android 6.0 以下
    private static StaticLayout getStaticLayout(TextView tv, int width) {
        return new StaticLayout(tv.getText(), 0, tv.getText().length(), tv.getPaint(), width, Layout.Alignment.ALIGN_NORMAL, tv.getLineSpacingMultiplier(), tv.getLineSpacingExtra(), tv.getIncludeFontPadding(), tv.getEllipsize(), width);
    }

    private static StaticLayout getStaticLayout23(TextView tv, int width) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .setBreakStrategy(tv.getBreakStrategy())
                .setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(tv.getMaxLines() == -1 ? Integer.MAX_VALUE : tv.getMaxLines());
        if (Build.VERSION.SDK_INT >= 26) {
            builder.setJustificationMode(tv.getJustificationMode());
        }
        // Ellipsize is applied only to non-editable text, that is, when no key listener is set.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            builder.setEllipsize(tv.getEllipsize())
                    .setEllipsizedWidth(width);
        }

        return builder.build();
    }

    //TextView的实际行数
    public static int getTextViewLines(TextView tv, int width) {
        // Compound padding includes the space taken by drawables. For example, width 300 with 20
        // on each side lays the text out at 260.
        int newWidth = width - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();
        StaticLayout layout = Build.VERSION.SDK_INT >= 23 ? getStaticLayout23(tv, newWidth) : getStaticLayout(tv, newWidth);
        if (tv.getMaxLines() == -1 || tv.getMaxLines() > layout.getLineCount()) {
            return layout.getLineCount();
        }

        return tv.getMaxLines();
    }
}

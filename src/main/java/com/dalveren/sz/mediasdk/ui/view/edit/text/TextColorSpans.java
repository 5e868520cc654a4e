/*
 * Parses semicolon-separated "color,start,length" entries and puts a ColorSpan over each valid
 * range of a Spannable. An optional list of ids, split the same way and matched to entries by
 * index, supplies a per-entry background value, falling back to the default span color when absent
 * or zero. Malformed entries and ranges outside the text are skipped one by one, so one bad entry
 * does not stop the rest.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.MediaSdkColors;
import com.dalveren.sz.mediasdk.mediautils.utils.ColorUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.NumberUtils;

public class TextColorSpans {

    /**
     * colorInfo must be non-null since it is split directly; colorInfoIds may be null or empty.
     */
    public static void applyColorSpans(Spannable output, String colorInfo, String colorInfoIds) {

        String[] colors = colorInfo.split(";");
        String[] colorIds;
        colorIds = TextUtils.isEmpty(colorInfoIds) ? null : colorInfoIds.split(";");

        // ids that don't match the colors one to one are ignored
        if (colorIds != null && colorIds.length != colors.length) {
            colorIds = null;
        }

        // The index j is shared with colorIds so each entry reads its own id.
        for (int j = 0; j < colors.length; ++j) {
            final String color = colors[j];
            if (TextUtils.isEmpty(color)) {
                continue;
            }
            String[] ts = color.split(",");
            // Entries without exactly three comma-separated parts, or with any part empty, are
            // ignored.
            if (ts.length != 3) {
                continue;
            }
            if (TextUtils.isEmpty(ts[0]) || TextUtils.isEmpty(ts[1]) || TextUtils.isEmpty(ts[2])) {
                continue;
            }
            int textColor = ColorUtils.hex2colorInt(ts[0]);
            int start;
            start = NumberUtils.parseInt(ts[1]);
            // The third part is a length, not an end: "…,2,3" gives start 2 and exclusive end 5.
            int end = start + NumberUtils.parseInt(ts[2]);

            int backColor = 0;
            if (colorIds != null) {
                backColor = NumberUtils.parseInt(colorIds[j]);
            }
            if (backColor == 0) {
                backColor = MediaSdkColors.defaultSpanColor;
            }

            int length = output.length();
            // Out-of-range spans are dropped: with text length 4, the range 2..5 fails end <=
            // length and gets no span.
            if (start >= 0 && start < end && end <= length) {
                ColorSpan colorSpan = new ColorSpan(backColor, textColor);
                output.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}

/*
 * Supplies the text Layout to highlight and the pixel offsets added to each side of a line's
 * rectangle, chosen by whether neighbouring lines are blank.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.text.Layout;

public interface HighlightHost {
    Layout getLayout();

    int getLeftOffset(boolean isPreEnter, boolean isNextEnter);

    int getRightOffset(boolean isPreEnter, boolean isNextEnter);

    int getTopOffset(boolean isPreEnter, boolean isNextEnter);

    int getBottomOffset(boolean isPreEnter, boolean isNextEnter);
}

/*
 * Places a badge in the top right corner of its parent, using the parent's declared layout width
 * rather than its measured width. Each method measures the badge, sets its bounds at once with
 * layout(), then stores the same offsets as margins so later layout passes keep it there. A dot
 * badge gets a fixed size and margin; a number badge uses its measured size and gets a right
 * margin only while the count is at most 99. The two methods differ only in the spacing constants
 * they use.
 */
package com.dalveren.app.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.design.badgeview.BadgeView;

public class BadgeLayoutHelper {

    /**
     * The dot branch here uses a 7 dp right margin and the regular dot top margin.
     */
    public static void layoutBadgeDp(final BadgeView badgeView, int unreadNum) {
        // A badge with no parent skips placement but still gets requestLayout below.
        if (badgeView.getParent() != null) {
            View anchor = (View) badgeView.getParent();
            // The badge's layout params must be MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeView.getLayoutParams();
            // Unspecified specs let the badge report its natural size, which the number branch
            // uses for its width and height.
            badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int margin = 0;
            if (badgeView.getDotMode()) {
                margin = DisplayUtils.getInstance().dpToPx(7);
                // The right edge is parent width minus margin; e.g. a 100 px parent, 8 px dot and
                // 14 px margin give left 78 and right 86.
                badgeView.layout(anchor.getLayoutParams().width - SpacingConstants.DOT_SIZE - margin, SpacingConstants.DOT_TOP_MARGIN,
                        anchor.getLayoutParams().width - SpacingConstants.DOT_SIZE - margin + SpacingConstants.DOT_SIZE, SpacingConstants.DOT_TOP_MARGIN + SpacingConstants.DOT_SIZE);
                params.topMargin = SpacingConstants.DOT_TOP_MARGIN;
                params.rightMargin = margin;
                // setMarginEnd exists only from API 17; older devices rely on rightMargin alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginEnd(margin);
                }
            } else {
                // Counts above 99 keep margin 0, so the wider badge sits flush with the parent's
                // right edge; e.g. 150 unread gives margin 0, while 5 unread gives
                // BADGE_RIGHT_MARGIN.
                if (unreadNum <= 99) {
                    margin = SpacingConstants.BADGE_RIGHT_MARGIN;
                }
                // The number badge's top is DOT_SIZE, and its bottom adds the measured height.
                badgeView.layout(anchor.getLayoutParams().width - badgeView.getMeasuredWidth() - margin,
                        SpacingConstants.DOT_SIZE,
                        anchor.getLayoutParams().width - margin,
                        SpacingConstants.DOT_SIZE + badgeView.getMeasuredHeight());
                params.topMargin = SpacingConstants.DOT_SIZE;
                params.rightMargin = margin;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginEnd(margin);
                }
            }
        }
        // Asks for a new layout pass so the stored margins take effect.
        badgeView.requestLayout();
    }

    /**
     * Same steps as layoutBadgeDp, but dots use BADGE_RIGHT_MARGIN and DOT_TOP_MARGIN_SMALL, and
     * numbers use BADGE_RIGHT_MARGIN_SMALL and BADGE_TOP_MARGIN_SMALL.
     */
    public static void layoutBadgeRes(final BadgeView badgeView, int unreadNum) {
        if (badgeView.getParent() != null) {
            View anchor = (View) badgeView.getParent();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeView.getLayoutParams();
            badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int margin = 0;
            if (badgeView.getDotMode()) {
                margin = SpacingConstants.BADGE_RIGHT_MARGIN;
                badgeView.layout(anchor.getLayoutParams().width - SpacingConstants.DOT_SIZE - margin,
                        SpacingConstants.DOT_TOP_MARGIN_SMALL,
                        anchor.getLayoutParams().width - SpacingConstants.DOT_SIZE - margin + SpacingConstants.DOT_SIZE,
                        SpacingConstants.DOT_TOP_MARGIN_SMALL + SpacingConstants.DOT_SIZE);
                params.topMargin = SpacingConstants.DOT_TOP_MARGIN_SMALL;
                params.rightMargin = margin;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginEnd(margin);
                }
            } else {
                // The same 99 threshold applies: larger counts get no right margin.
                if (unreadNum <= 99) {
                    margin = SpacingConstants.BADGE_RIGHT_MARGIN_SMALL;
                }
                badgeView.layout(anchor.getLayoutParams().width - badgeView.getMeasuredWidth() - margin,
                        SpacingConstants.BADGE_TOP_MARGIN_SMALL,
                        anchor.getLayoutParams().width - margin,
                        SpacingConstants.BADGE_TOP_MARGIN_SMALL + badgeView.getMeasuredHeight());
                params.topMargin = SpacingConstants.BADGE_TOP_MARGIN_SMALL;
                params.rightMargin = margin;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginEnd(margin);
                }
            }
        }
        badgeView.requestLayout();
    }
}

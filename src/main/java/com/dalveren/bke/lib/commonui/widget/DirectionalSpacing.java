/*
 * Holds a left and right spacing pair that can be given either as absolute sides or as start and
 * end, resolving start and end to left and right by the current layout direction.
 * Integer.MIN_VALUE marks a side as unset. setAbsolute records defaults, setRelative records start
 * and end, and setRtl resolves left and right again from whichever was set last.
 */
package com.dalveren.bke.lib.commonui.widget;

public class DirectionalSpacing {
    public int left = 0;
    public int right = 0;
    public int relativeStart = Integer.MIN_VALUE;
    public int relativeEnd = Integer.MIN_VALUE;
    public int defaultLeft = 0;
    public int defaultRight = 0;
    public boolean rtl = false;
    public boolean hasRelative = false;

    public int getEnd() {
        return rtl ? left : right;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getStart() {
        return rtl ? right : left;
    }

    /**
     * Clears relative mode, so a later setRtl restores these values; an argument of
     * Integer.MIN_VALUE leaves that side and its default unchanged.
     */
    public void setAbsolute(int left, int right) {
        hasRelative = false;
        if (left != Integer.MIN_VALUE) {
            this.defaultLeft = left;
            this.left = left;
        }
        if (right != Integer.MIN_VALUE) {
            this.defaultRight = right;
            this.right = right;
        }
    }

    public void setRelative(int relativeStart, int relativeEnd) {
        this.relativeStart = relativeStart;
        this.relativeEnd = relativeEnd;
        hasRelative = true;
        // In right-to-left, end maps to left and start maps to right; for example start 8 and end
        // 16 give left 16 and right 8.
        if (rtl) {
            if (relativeEnd != Integer.MIN_VALUE) {
                left = relativeEnd;
            }
            if (relativeStart != Integer.MIN_VALUE) {
                right = relativeStart;
            }
        } else {
            if (relativeStart != Integer.MIN_VALUE) {
                left = relativeStart;
            }
            if (relativeEnd != Integer.MIN_VALUE) {
                right = relativeEnd;
            }
        }
    }

    public void setRtl(boolean isRtl) {
        // Returns early when the direction is unchanged, so repeated calls do not reset left and
        // right.
        if (isRtl == rtl) {
            return;
        }
        rtl = isRtl;
        if (hasRelative) {
            if (isRtl) {
                // An unset relative side falls back to its absolute default.
                left = (relativeEnd == Integer.MIN_VALUE) ? defaultLeft : relativeEnd;
                right = (relativeStart == Integer.MIN_VALUE) ? defaultRight : relativeStart;
            } else {
                left = (relativeStart == Integer.MIN_VALUE) ? defaultLeft : relativeStart;
                right = (relativeEnd == Integer.MIN_VALUE) ? defaultRight : relativeEnd;
            }
        } else {
            left = defaultLeft;
            right = defaultRight;
        }
    }
}

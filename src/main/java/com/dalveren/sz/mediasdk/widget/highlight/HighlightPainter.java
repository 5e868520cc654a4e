/*
 * Paints a filled, rounded-corner background behind the lines of the host's text Layout. Each draw
 * returns the previous frame's rectangles and paths to small pools, then rebuilds. Lines are
 * grouped into blocks separated by lines that are empty or just a newline, and each non-blank line
 * contributes a rectangle shifted by the host's offsets. Within a block, rectangles of nearly
 * equal width are evened out and neighbouring edges are snapped or spread apart. Each rectangle
 * then becomes an outline whose corners are rounded, squared or arced towards its neighbours, and
 * the outlines are filled with the shared paint.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.sz.mediasdk.MediaSdkDimens;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HighlightPainter {
    private final Paint paint = new Paint();
    /**
     * Blocks built by the last draw; cleared and rebuilt on every draw.
     */
    private final CopyOnWriteArrayList<LineBlock> lineBlocks = new CopyOnWriteArrayList<>();
    /**
     * Radius of every corner arc; arcs sit in squares of side 2 * cornerRadius, and the edge
     * thresholds in LineBlock are multiples of it.
     */
    private float cornerRadius = ResourceHelper.getDimension(MediaSdkDimens.highlightCornerRadius);
    private int color = 0;
    private HighlightHost host;

    HighlightPainter(HighlightHost host) {
        this.host = host;
        initPaint();
    }

    private void initPaint() {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    /**
     * Returns each block's rectangles and paths to the pools before the list is emptied, so the
     * next build can reuse them.
     */
    private void releaseLines() {
        for (LineBlock block : lineBlocks) {
            block.release();
        }
        lineBlocks.clear();
    }

    private void buildLines() {
        Layout layout = host.getLayout();

        LineBlock last = null;
        for (int i = 0; i < layout.getLineCount();) {
            CharSequence prevLineText = "";
            if (i - 1 >= 0) {
                int start = layout.getLineStart(i - 1);
                int end = layout.getLineEnd(i - 1);
                prevLineText = layout.getText().subSequence(start, end);
            }
            boolean isPrevLineEnter = TextUtils.isEmpty(prevLineText) || TextUtils.equals("\n", prevLineText);

            CharSequence nextLineText = "";
            if (i + 1 < layout.getLineCount()) {
                int start = layout.getLineStart(i + 1);
                int end = layout.getLineEnd(i + 1);
                nextLineText = layout.getText().subSequence(start, end);
            }
            // The last line counts as followed by a blank line, which is what stores the final
            // block.
            boolean isNextLineEnter = TextUtils.isEmpty(nextLineText) || TextUtils.equals("\n", nextLineText);

            if (isPrevLineEnter || last == null) {
                last = new LineBlock();
            }

            int end = layout.getLineEnd(i);
            // The right edge comes from the overridable measureLine; each side then gets the host
            // offset for this line's neighbour flags.
            float right = measureLine(layout, i, end);

            RectF rect = obtainRect();
            rect.set(layout.getLineLeft(i) + host.getLeftOffset(isPrevLineEnter, isNextLineEnter),
                    layout.getLineTop(i) + host.getTopOffset(isPrevLineEnter, isNextLineEnter),
                    right + host.getRightOffset(isPrevLineEnter, isNextLineEnter),
                    layout.getLineBottom(i) + host.getBottomOffset(isPrevLineEnter, isNextLineEnter));

            int start = layout.getLineStart(i);
            CharSequence lineText = layout.getText().subSequence(start, end);
            if (!TextUtils.isEmpty(lineText) && !TextUtils.equals("\n", lineText)) {
                last.addRect(rect);
            }

            // The contains check keeps a block from being added twice, for example when a blank
            // line follows another blank line while last still points at the stored block.
            if (isNextLineEnter && !lineBlocks.contains(last)) {
                lineBlocks.add(last);
            }

            i++;

        }
    }

    /**
     * Hook for the right edge of line i, where end is the line's end offset; the default takes the
     * layout's line right.
     */
    protected float measureLine(Layout layout, int i, int end) {
        return layout.getLineRight(i);
    }

    /**
     * Pools keep at most 10 idle objects each; acquire returns null when empty and a new object is
     * allocated instead.
     */
    private final Pools.Pool<Path> pathPool = new Pools.SimplePool<>(10);
    private final Pools.Pool<RectF> rectPool = new Pools.SimplePool<>(10);

    /**
     * Reused rectangles are cleared with setEmpty before being handed out.
     */
    private RectF obtainRect() {
        RectF path = rectPool.acquire();
        if (path == null) {
            path = new RectF();
        } else {
            path.setEmpty();
        }
        return path;
    }

    /**
     * Rebuilds from the current layout on every call, so text or layout changes show on the next
     * draw.
     */
    public void draw(Canvas canvas) {
        releaseLines();
        buildLines();

        for (LineBlock lineBlock : lineBlocks) {
            lineBlock.draw(canvas);
        }
    }

    /**
     * Takes effect on the next draw; the fill style is set again alongside the colour.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Only read while building and drawing outlines, so the change applies from the next draw.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * One run of consecutive non-blank lines. rects keeps each line's rectangle as built,
     * adjustedRects holds a pooled copy of each that addRect widens and draw moves, and paths
     * holds the outline made from each adjusted rectangle.
     */
    private class LineBlock {
        private final List<Path> paths = new ArrayList<>();
        private final ArrayList<RectF> rects = new ArrayList<>();
        private final ArrayList<RectF> adjustedRects = new ArrayList<>();

        /**
         * True when the distance between the two left edges (right edges if isLeftEdge is false)
         * lies in (gap * cornerRadius, rate * cornerRadius]. With cornerRadius 8, rate 1 and gap
         * 0, a distance of 5 counts but 0 or 9 does not; with rate 2 and gap 1 the range is (8,
         * 16].
         */
        private boolean isEdgeGap(RectF left, RectF right, boolean isLeftEdge, float rate, float gap) {
            if (left == null || right == null) {
                return false;
            }

            float leftX = isLeftEdge ? left.left : left.right;
            float rightX = isLeftEdge ? right.left : right.right;
            return rate * cornerRadius >= Math.abs(leftX - rightX) && Math.abs(leftX - rightX) > gap * cornerRadius;
        }

        /**
         * Types 1 to 4 add a 90-degree arc inside the 2 * cornerRadius square lying right-below,
         * left-below, left-above or right-above (x, startY); forward selects the start angle and a
         * sweep of -90 instead of 90. Type 5 draws straight lines to the point and on to (toX,
         * toY), giving a square corner. Any other type adds nothing.
         */
        private void addJoin(Path path, int type, float x, float startY, float toX, float toY, boolean forward) {
            int angel = forward ? -90 : 90;
            if (type == 1) {
                int app = forward ? 270 : 180;
                addArc(path, x, startY, x + cornerRadius * 2, startY + cornerRadius * 2, app, angel, false);
            } else if (type == 4) {
                int app = forward ? 0 : 270;
                addArc(path, x - cornerRadius * 2, startY, x, startY + cornerRadius * 2, app, angel, false);
            } else if (type == 2) {
                int app = forward ? 90 : 0;
                addArc(path, x - cornerRadius * 2, startY - cornerRadius * 2, x, startY, app, angel, false);
            } else if (type == 3) {
                int app = forward ? 180 : 90;
                addArc(path, x, startY - cornerRadius * 2, x + cornerRadius * 2, startY, app, angel, false);
            } else if (type == 5) {
                path.lineTo(x, startY);
                path.lineTo(toX, toY);
            }
        }

        /**
         * Traces from the top-left, down the left side, along the bottom, up the right side and
         * back across the top, adding a join at each corner. Each forward flag compares the
         * rectangle with the neighbour on that side; with no neighbours, the default types 1, 3, 2
         * and 4 give four outward rounded corners.
         */
        private void appendOutline(Path path, RectF rect, RectF preRect, RectF nextRect, int topLeft, int bottomLeft, int bottomRight, int topRight) {
            path.moveTo(rect.left + cornerRadius, rect.top);
            boolean isTopStart = (preRect == null || preRect.left > rect.left);
            addJoin(path, topLeft, rect.left, rect.top, rect.left, rect.top + cornerRadius, isTopStart);

            path.lineTo(rect.left, rect.bottom - cornerRadius);
            boolean isBottomStart = (nextRect == null || nextRect.left > rect.left);
            addJoin(path, bottomLeft, rect.left, rect.bottom, rect.left + cornerRadius, rect.bottom, isBottomStart);

            // A type 3 arc lies right of the edge, so the bottom line runs past the right side by
            // one radius to reach it.
            if (bottomRight == 3) {
                path.lineTo(rect.right + cornerRadius, rect.bottom);
            } else {
                path.lineTo(rect.right - cornerRadius, rect.bottom);
            }

            boolean isRightStart = nextRect == null || nextRect.right < rect.right;
            addJoin(path, bottomRight, rect.right, rect.bottom, rect.right, rect.bottom - cornerRadius, isRightStart);

            path.lineTo(rect.right, rect.top + cornerRadius);

            boolean isRightBottom = preRect == null || preRect.right < rect.right;
            addJoin(path, topRight, rect.right, rect.top, rect.right - cornerRadius, rect.top, isRightBottom);

            path.lineTo(rect.left + cornerRadius, rect.top);
            path.close();
        }

        /**
         * Same pooling as obtainRect, with reset clearing any earlier contours.
         */
        private Path obtainPath() {
            Path path = pathPool.acquire();
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            return path;
        }

        /**
         * Walks back through earlier lines, pairing each adjusted rectangle with the one below it.
         * When their widths differ by less than 2 * cornerRadius, both take the larger width and
         * keep their own original left edges. With cornerRadius 8 and widths 200 above 190, the
         * difference 10 is below 16, so both become 200; because the walk continues upward, one
         * width can spread through several lines. Always returns true.
         */
        public boolean addRect(RectF rect) {
            RectF copyRect = obtainRect();
            copyRect.set(rect);

            adjustedRects.add(copyRect);
            int top = rects.size() - 1;
            // prevRect is the original rectangle of the lower line in each pair; its left edge
            // anchors that line when it is widened.
            RectF prevRect = rect;
            while (top >= 0) {
                RectF lastAdjustedRect = adjustedRects.get(top);
                RectF topRect = rects.get(top);

                if (Math.abs(lastAdjustedRect.width() - copyRect.width()) < cornerRadius * 2f) {
                    float width = Math.max(lastAdjustedRect.width(), copyRect.width());
                    float baseX = topRect.left;
                    lastAdjustedRect.set(baseX, topRect.top, baseX + width, topRect.bottom);

                    baseX = prevRect.left;
                    copyRect.set(baseX, prevRect.top, baseX + width, prevRect.bottom);
                }

                prevRect = topRect;
                copyRect = lastAdjustedRect;
                --top;
            }

            rects.add(rect);
            return true;
        }

        /**
         * For each adjusted rectangle, picks four corner types against the rectangle drawn before
         * it (rectT) and the next one, then adjusts edges. An edge within one radius of the
         * previous edge is snapped onto it, and an edge one to two radii from the next edge is
         * pushed until the gap is exactly 2 * cornerRadius.
         */
        public void draw(Canvas canvas) {
            int len = adjustedRects.size();
            RectF rectT = null;

            for (int i = 0; i < len; i++) {
                Path path = obtainPath();
                paths.add(path);

                RectF rect = adjustedRects.get(i);
                RectF nextRect = (i == len - 1 ? null : adjustedRects.get(i + 1));

                int topStart = 1;
                if (rectT != null) {
                    // Equal edges, or edges less than one radius apart, get a square join so the
                    // lines merge; a previous line starting further right gives a rounded corner
                    // (1), one starting further left gives an arc reaching out to it (4).
                    if (rectT.left == rect.left || isEdgeGap(rectT, rect, true, 1, 0)) {
                        topStart = 5;
                    } else if (rectT.left > rect.left) {
                        topStart = 1;
                    } else {
                        topStart = 4;
                    }
                }

                int bottomStart = 3;
                if (nextRect != null) {
                    // The same choice is made against the next line for the bottom-left corner,
                    // where a next line starting further right keeps the rounded type 3.
                    if (nextRect.left == rect.left || isEdgeGap(nextRect, rect, true, 1, 0)) {
                        bottomStart = 5;
                    } else if (nextRect.left > rect.left) {
                        bottomStart = 3;
                    } else {
                        bottomStart = 2;
                    }
                }

                // On the right side, a longer next line (3) or a longer previous line (1) gets the
                // reaching arc; otherwise the rounded defaults 2 and 4 stay.
                int bottomEnd = 2;

                if (nextRect != null) {
                    if (nextRect.right == rect.right || isEdgeGap(nextRect, rect, false, 1, 0)) {
                        bottomEnd = 5;
                    } else if (nextRect.right > rect.right) {
                        bottomEnd = 3;
                    } else {
                        bottomEnd = 2;
                    }
                }

                int topEnd = 4;
                if (rectT != null) {
                    if (rectT.right == rect.right || isEdgeGap(rectT, rect, false, 1, 0)) {
                        topEnd = 5;
                    } else if (rectT.right > rect.right) {
                        topEnd = 1;
                    } else {
                        topEnd = 4;
                    }
                }

                // Snapping uses the same (0, cornerRadius] range as the corner choice; with
                // cornerRadius 8, a right edge at 195 below one at 200 moves to 200.
                if (rectT != null && isEdgeGap(rectT, rect, false, 1, 0)) {
                    rect.right = rectT.right;
                }

                if (rectT != null && isEdgeGap(rectT, rect, true, 1, 0)) {
                    rect.left = rectT.left;
                }

                // With cornerRadius 8, left 100 and next left 110: tGap is 10, gap is 6 and left
                // moves to 94, leaving the edges 16 apart.
                if (nextRect != null && isEdgeGap(nextRect, rect, true, 2, 1)) {
                    MediaLog.d("HighlightPainter", "draw: left rate 2");
                    float tGap = Math.abs(rect.left - nextRect.left);
                    float gap = 2 * cornerRadius - tGap;
                    if (rect.left < nextRect.left) {
                        rect.left -= gap;
                    } else {
                        rect.left += gap;
                    }
                }

                // The right edge is pushed outward or inward the same way when it lies more than
                // one and at most two radii from the next right edge.
                if (nextRect != null && isEdgeGap(nextRect, rect, false, 2, 1)) {
                    MediaLog.d("HighlightPainter", "draw: right rate 2");
                    float tGap = Math.abs(rect.right - nextRect.right);
                    float gap = 2 * cornerRadius - tGap;
                    if (rect.right > nextRect.right) {
                        rect.right += gap;
                    } else {
                        rect.right -= gap;
                    }
                }

                // rectT becomes this adjusted rectangle, so the next line is compared with the
                // snapped edges.
                appendOutline(path, rect, rectT, nextRect, topStart, bottomStart, bottomEnd, topEnd);
                rectT = rect;
            }

            // Path.op needs API 19, so from KITKAT on, all outlines are unioned into the first
            // path in place and filled as one shape; earlier versions fill each outline
            // separately.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Path base = null;
                for (Path path : paths) {
                    if (base == null) {
                        base = path;
                    } else {
                        base.op(base, path, Path.Op.UNION);
                    }
                }
                if (base != null) {
                    canvas.drawPath(base, paint);
                }
            } else {
                for (Path path : paths) {
                    canvas.drawPath(path, paint);
                }
            }
        }

        /**
         * Hands every rectangle and path back to the shared pools; rects and adjustedRects hold
         * distinct objects because addRect copies.
         */
        public void release() {
            for (RectF rect : rects) {
                rectPool.release(rect);
            }
            rects.clear();

            for (RectF rect : adjustedRects) {
                rectPool.release(rect);
            }
            adjustedRects.clear();

            for (Path path : paths) {
                pathPool.release(path);
            }
            paths.clear();
        }

    }

    /**
     * The oval bounds for arcTo come from the rectangle pool.
     */
    private void addArc(Path path, float left, float top, float right, float bottom, int startAngle, int angel, boolean forceMoveTo) {
        RectF rectF = obtainRect();
        rectF.set(left, top, right, bottom);
        path.arcTo(rectF, startAngle, angel, forceMoveTo);
    }
}

/*
 * Lays out child views in a single horizontal row of fixed-size cells separated by gap, and lets
 * the user drag one cell to a new slot. positionOf gives each slot's top-left corner for layout
 * and the shift animations, onMeasure sizes the row, and indexAt and targetIndex turn touch points
 * back into slots. During a drag, onTouch moves the dragged child under the finger, animateShift
 * slides the others aside while childOrder records where each one is drawn, and commitDrag
 * reorders the real children on release. Subclasses fill the grid from the GridAdapter in
 * fillViews, which reload calls after removing every child.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.ixtefen.android.appkit.tools.helper.SpacingConstants;

import java.util.ArrayList;
import java.util.Collections;

public abstract class DragSortGridLayout extends ViewGroup
        implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener {
    /**
     * Receives the moved item's old and new index before the children are reordered, and the final
     * index once the finger lifts.
     */
    public interface OnRearrangeListener {

        void onRearranged(int fromPosition, int toPosition);

        void onDragEnded(int position);
    }

    /**
     * Static, so changing it affects every instance; setDuration reads it in milliseconds.
     */
    public static int animationDuration = 150; // The duration for the shift and
    // drop animation

    protected OnRearrangeListener rearrangeListener;
    protected View.OnClickListener clickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    protected GridAdapter adapter;

    /**
     * Used to turn a row and column into an index and to count rows; layoutChildren raises it to
     * at least 1, which also guards the division in onClick.
     */
    protected int columns = 1;
    protected final int gap = 4 * SpacingConstants.unit; // The gap between each cell
    private final int defaultChildSize = DisplayUtils.getInstance().dpToPx(104);

    protected int scrollOffset = 0;
    /**
     * -1 when no drag is in progress; otherwise the index of the dragged child, which layout,
     * measurement and drawing order treat specially.
     */
    protected int dragIndex = -1;
    /**
     * Last touch position in view coordinates, from ACTION_DOWN or ACTION_MOVE; clicks resolve the
     * tapped item from it through getLastIndex.
     */
    protected int lastTouchX = -1;
    protected int lastTouchY = -1;
    /**
     * Slot the dragged item would land in, or -1 when no shift has been chosen; on release, -1
     * snaps the item back instead of committing.
     */
    protected int hoverIndex = -1;
    /**
     * Set back to true on each ACTION_DOWN.
     */
    protected boolean clickEnabled = true;
    /**
     * Entry i is the slot child i is currently animated to, or -1 when it is drawn at its own
     * index; addView, removeViewAt, reload and commitDrag keep it in step with the children.
     */
    protected ArrayList<Integer> childOrder = new ArrayList<>(); // Used to
    // shift the
    // children after
    // a rearrange
    private int childWidth = defaultChildSize;
    private int childHeight = defaultChildSize;
    protected boolean editable = true;

    /**
     * Registers this view as its own touch, click and long-click listener, and enables custom
     * drawing order so getChildDrawingOrder can put the dragged child on top.
     */
    public DragSortGridLayout(Context context) {
        super(context);
        bindListeners();
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * Arranges the children into their respective positions based on their
     * index. If there is a child that is being dragged, it is disregarded, and
     * assumed to be positioned using a touch event handler (onTouch)
     *
     * @param l
     * @param t
     * @param r
     * @param b
     */
    private void layoutChildren(int l, int t, int r, int b) {
        // Clamps columns to 1 so indexAt and onClick never work with zero columns.
        this.columns = Math.max(this.columns, 1);
        for (int i = 0; i < getChildCount(); i++) {
            if (this.dragIndex == i) {
                continue;
            }

            Point position = positionOf(i);
            View child = getChildAt(i);

            if (child != null) {
                child.layout(position.x, position.y, position.x + getChildWidth(), position.y + getChildHeight());
            }
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);

        // Only this one-argument overload appends a childOrder entry; commitDrag calls
        // super.addView so the existing list is reused rather than grown.
        this.childOrder.add(-1);
    }

    protected void animateShift(int newIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (i == this.dragIndex) {
                continue;
            }

            // The index this child moves to once the dragged item lands on newIndex
            int newLogicalIndex = i;
            // Moving right shifts the items between the old and new slot one left, moving left
            // shifts them one right; e.g. dragIndex 1 to newIndex 3 sends children 2 and 3 to
            // slots 1 and 2, while children 0 and 4 keep theirs.
            if (this.dragIndex < newIndex && i >= this.dragIndex + 1 && i <= newIndex) {
                newLogicalIndex = i - 1;
            } else if (newIndex < this.dragIndex && i >= newIndex && i < this.dragIndex) {
                newLogicalIndex = i + 1;
            }

            // The animation starts from where the child is currently drawn, so a child moved by an
            // earlier hover slides back from its shifted slot when the target changes again; a
            // child already drawn at its new slot is skipped.
            int start = i;
            if (this.childOrder.get(i) != -1) {
                start = this.childOrder.get(i);
            }
            if (start == newLogicalIndex) {
                continue;
            }

            Point from = positionOf(start);
            Point to = positionOf(newLogicalIndex);

            // Offsets are relative to the child's laid-out position because TranslateAnimation
            // moves the drawing, not the layout.
            Point offsetFrom = new Point(from.x - child.getLeft(), from.y - child.getTop());
            Point offsetTo = new Point(to.x - child.getLeft(), to.y - child.getTop());

            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.ABSOLUTE, offsetFrom.x,
                    TranslateAnimation.ABSOLUTE, offsetTo.x, TranslateAnimation.ABSOLUTE, offsetFrom.y,
                    TranslateAnimation.ABSOLUTE, offsetTo.y);

            anim.setDuration(animationDuration);
            // Fill-after keeps the child drawn at its shifted spot after the animation ends, until
            // commitDrag clears the animations.
            anim.setFillEnabled(true);
            anim.setFillAfter(true);
            child.clearAnimation();
            child.startAnimation(anim);

            // Records the new drawn slot so the next shift starts from it.
            this.childOrder.set(i, newLogicalIndex);
        }
    }

    /**
     * Returns the column number (zero-based) of the x-coordinate
     *
     * @param x The x-coordinate to evaluate
     * @return The column number, or -1 if x lies outside of the grid
     */
    protected int columnForX(int x) {
        return cellAt(x, getChildWidth());
    }

    private int rowForY(int y) {
        return cellAt(y, getChildHeight());
    }

    /**
     * Walks cells of the given size from the leading gap and returns the zero-based cell
     * containing x, or -1 for a point in a gap or before the first cell; with gap 16 and size 100,
     * x 20 leaves 4 (cell 0), x 130 leaves 114 then -2 (a gap, -1), x 140 leaves 124 then 8 (cell
     * 1). There is no upper bound, and indexAt rejects indices past the last child.
     */
    private int cellAt(int x, int size) {
        x -= this.gap;

        int i = 0;
        while (x > 0) {
            if (x < size) {
                return i;
            }

            x -= this.gap + size;

            i++;
        }

        return -1;
    }

    /**
     * Every slot lies in row 0: x advances by gap plus child width per position and y is the top
     * gap shifted by scrollOffset, so columns is not used here.
     */
    protected Point positionOf(int position) {
        return new Point(this.gap + (this.gap + getChildWidth()) * position, this.gap - this.scrollOffset);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (this.dragIndex == -1) {
            return i;
        }
        if (i == childCount - 1) {
            return this.dragIndex;
        }
        if (i >= this.dragIndex) {
            return i + 1;
        }
        return i;
    }

    public int getChildHeight() {
        return this.childHeight;
    }

    public int getChildWidth() {
        return this.childWidth;
    }

    public int getLastIndex() {
        return indexAt(this.lastTouchX, this.lastTouchY);
    }

    protected int getMaxScroll() {
        // Content height minus view height, with rows counted as ceil(children / columns), a gap
        // above, below and between rows, and child width as each row's extent; e.g. 5 children in
        // 2 columns give 3 rows, 4 gaps and 3 widths. count is a double so Math.ceil rounds the
        // division up instead of it truncating, and a negative result means everything fits.
        double count = getChildCount();
        int rowCount = (int) Math.ceil(count / columns);
        int maxScroll = gap * (rowCount + 1) + getChildWidth() * rowCount;
        maxScroll -= getHeight();
        return maxScroll;
    }

    /**
     * Returns the linear position of the cell that (x, y) falls within.
     *
     * @param x The x-coordinate of the touch point
     * @param y The y-coordinate of the touch point
     * @return The linear position of the cell, or -1 if the touch point falls
     * outside the grid
     */
    public int indexAt(int x, int y) {
        int columnX = columnForX(x);
        // The row is found with the same gap stepping as the column, but by the child height,
        // after adding the scroll offset.
        int columnY = rowForY(y + this.scrollOffset);

        if (columnX != -1 && columnY != -1) {
            // Row-major index; a point beyond the last child yields -1 even though cellAt found a
            // cell.
            int index = columnY * this.columns + columnX;

            if (index >= getChildCount()) {
                return -1;
            }

            return index;
        }

        return -1;
    }

    /**
     * Unlike indexAt(), this method returns the position where the cell should
     * be shifted to
     *
     * @param x x-coord of the TouchEvent
     * @param y y-coord of the TouchEvent
     * @return the new index of the cell being shifted
     */
    protected int targetIndex(int x, int y) {
        int columnY = rowForY(this.scrollOffset + y);

        if (columnY == -1) {
            return -1;
        }

        // Probes a quarter child width to each side of the finger; a shift is chosen only when the
        // probes land in different cells or one lands outside, that is, when the finger is near a
        // boundary between slots.
        int left = indexAt(x - getChildWidth() / 4, y);
        int right = indexAt(x + getChildWidth() / 4, y);

        if (left == -1 && right == -1) {
            return -1;
        }
        if (left == right) {
            return -1;
        }

        int target = -1;

        // A valid right cell wins; otherwise the finger is just past the last cell, which gives
        // the slot after it.
        if (right > -1) {
            target = right;
        } else if (left > -1) {
            target = left + 1;
        }

        // The dragged item's own slot is vacated, so a target after it moves back one; with gap 16
        // and width 100, dragging item 0 to x 236 probes cells 1 and 2 and target 2 becomes 1,
        // while dragging item 3 to x 120 probes cells 0 and 1 and stays 1.
        if (this.dragIndex < target) {
            target--;
        }

        return target;
    }

    public boolean isEditable() {
        return this.editable;
    }

    /**
     * Does nothing without an adapter; otherwise removes every child, drops all childOrder
     * entries, lets fillViews add fresh children, then schedules a redraw.
     */
    public void reload() {
        if (this.adapter != null) {
            removeAllViews();
            this.childOrder.clear();

            fillViews();

            postInvalidate();
        }
    }

    protected void commitDrag() {
        if (this.rearrangeListener != null) {
            // The listener learns of the move before the children are reordered.
            this.rearrangeListener.onRearranged(this.dragIndex, this.hoverIndex);
        }

        // Animations are cleared before the views are collected because fill-after would otherwise
        // keep children drawn at their shifted slots once they sit at their real positions.
        ArrayList<View> children = new ArrayList<>();

        // Remove all current animations
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
            children.add(getChildAt(i));
        }
        removeAllViews();

        // Shift around the items to the their correct positions
        while (this.dragIndex != this.hoverIndex) {
            // Each pass moves the dragged view one slot by an adjacent swap, so the views in
            // between keep their order; when hoverIndex equals the list size the view moves to the
            // end in one step, and the loop ends with dragIndex equal to hoverIndex.
            if (this.hoverIndex == children.size()) {
                children.add(children.remove(this.dragIndex));
                this.dragIndex = this.hoverIndex;
            } else if (this.dragIndex < this.hoverIndex) {
                // Dragging left to right
                Collections.swap(children, this.dragIndex, this.dragIndex + 1);
                this.dragIndex++;
            } else if (this.dragIndex > this.hoverIndex) {
                // Dragging right to left
                Collections.swap(children, this.dragIndex, this.dragIndex - 1);
                this.dragIndex--;
            }
        }

        // Add all items back in the new order
        for (int i = 0; i < children.size(); i++) {
            // Each child is back at its own index, so every drawn offset resets to -1;
            // super.addView keeps the overridden addView from appending more entries.
            this.childOrder.set(i, -1);

            super.addView(children.get(i));
        }

        // Readjust the positioning of each cell (a View)
        layoutChildren(getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * Only stores the size; nothing here requests a new layout.
     */
    public void setChildSize(int w, int h) {
        this.childWidth = w;
        this.childHeight = h;
    }

    protected void bindListeners() {
        setOnTouchListener(this);
        // super.setOnClickListener registers this view itself, because the overridden
        // setOnClickListener only stores an outside listener for onClick to forward to.
        super.setOnClickListener(this);
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.clickEnabled) {
            if (this.clickListener != null) {
                this.clickListener.onClick(v);
            }

            // The clicked item comes from the last touch position; the listener gets a null parent
            // and the item's row (index / columns) as its id.
            if (this.itemClickListener != null && getLastIndex() != -1) {
                this.itemClickListener.onItemClick(null, getChildAt(getLastIndex()), getLastIndex(),
                        getLastIndex() / this.columns);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxChildCount = getChildCount();
        // Width fits every child in one row with a gap before each and one after the last, e.g. 3
        // children of width 100 with gap 16 need 364; height comes from the parent's spec.
        int totalWidth = maxChildCount * getChildWidth() + maxChildCount * this.gap + this.gap;

        for (int i = 0; i < getChildCount(); i++) {
            // The dragged child is not remeasured, since onTouch lays it out at 1.5 times the cell
            // size.
            if (i != this.dragIndex) {
                View child = getChildAt(i);

                if (child != null) {
                    measureChild(child, MeasureSpec.makeMeasureSpec(getChildWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(getChildHeight(), MeasureSpec.EXACTLY));
                }
            }
        }

        setMeasuredDimension(totalWidth,
                ViewGroup.getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits so multi-touch actions compare equal to their base
        // action.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        boolean result = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Each new touch re-enables clicks and records where it started for getLastIndex.
                this.clickEnabled = true;

                this.lastTouchX = (int) event.getX();
                this.lastTouchY = (int) event.getY();
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                if (!this.editable) {
                    // Returns before any drag handling or touch tracking when the grid is not
                    // editable.
                    return false;
                }

                event.getY();

                if (this.dragIndex != -1) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Offset the dragged view's top-left corner by 3/4 of the child size,
                    // which keeps the finger near the center of the enlarged view
                    int left = x - getChildWidth() * 3 / 4;
                    int top = y - getChildHeight() * 3 / 4;

                    View child = getChildAt(this.dragIndex);

                    if (child != null) {
                        child.layout(left, top, left + getChildWidth() * 3 / 2, top + getChildHeight() * 3 / 2);
                    }

                    // A new slot starts the shift animations only when it is valid and differs
                    // from the current one; -1 keeps the last hover.
                    int newIndex = targetIndex(x, y);

                    if (this.hoverIndex != newIndex && newIndex != -1) {
                        animateShift(newIndex);

                        this.hoverIndex = newIndex;
                    }
                }

                this.lastTouchX = (int) event.getX();
                this.lastTouchY = (int) event.getY();

                if (getParent() != null) {
                    // While a drag runs, the parent may not intercept the moves; otherwise
                    // interception is allowed again.
                    getParent().requestDisallowInterceptTouchEvent(this.dragIndex != -1);
                }
            }
            break;

            case MotionEvent.ACTION_UP: {
                if (this.dragIndex != -1) {
                    View child = getChildAt(this.dragIndex);

                    if (child != null) {
                        if (this.hoverIndex != -1) {
                            // With a chosen slot the children are reordered; otherwise the dragged
                            // child snaps back to its own cell at normal size.
                            commitDrag();
                        } else {
                            Point position = positionOf(this.dragIndex);

                            child.layout(position.x, position.y, position.x + getChildWidth(),
                                    position.y + getChildHeight());
                        }

                        child.clearAnimation();

                        if (child instanceof ImageView) {
                            ((ImageView) child).setAlpha(255);
                        }

                        if (this.rearrangeListener != null) {
                            this.rearrangeListener.onDragEnded(this.dragIndex);
                        }

                        // Resetting both ends the drag, so layout, drawing order and measurement
                        // treat every child normally again.
                        this.hoverIndex = -1;
                        this.dragIndex = -1;
                    }
                }
            }
            break;
        }

        // The event counts as handled only while a drag is in progress.
        if (this.dragIndex != -1) {
            result = true;
        }

        return result;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so long presses are not consumed.
        return false;
    }

    /**
     * Called by reload after every child and childOrder entry is removed, to add the children
     * anew.
     */
    protected abstract void fillViews();

    @Override
    public void removeViewAt(int index) {
        super.removeViewAt(index);

        // Keeps childOrder aligned with the children by dropping the same index.
        this.childOrder.remove(index);
    }

    public void setAdapter(GridAdapter adapter) {
        // Only stores the adapter; reload builds children from it.
        this.adapter = adapter;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Rebuilds every child through reload whenever editability changes; with no adapter set,
        // nothing is rebuilt.
        reload();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Stores the listener instead of registering it; onClick forwards to it while clicks are
        // enabled.
        this.clickListener = l;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        this.rearrangeListener = listener;
    }
}

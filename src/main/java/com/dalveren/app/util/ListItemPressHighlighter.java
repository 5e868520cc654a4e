/*
 * Touch listener for ListView rows that tints every visible row matching the pressed item's
 * identifier while a press shows. The tint is removed on cancel, double tap, long press or
 * confirmed single tap. onTouch records the pressed row's identifier and its position, read from
 * the view tag, then feeds the event to a GestureDetector whose listener adds or removes the tint.
 * The shared isHighlighting flag keeps the tint from being added or removed twice. A confirmed
 * single tap is passed on to the list's OnItemClickListener.
 */
package com.dalveren.app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalveren.co.R;

public class ListItemPressHighlighter implements View.OnTouchListener {
    private final ListView listView;
    private final GestureDetector gestureDetector;
    /**
     * Overwritten on every touch event from a Highlightable view, so the gesture callbacks always
     * act on the latest touched item.
     */
    private long pressedItemId;
    private int pressedPosition;
    /**
     * A single flag for the whole list, not one per row.
     */
    private boolean isHighlighting;

    public ListItemPressHighlighter(ListView listView) {
        this.listView = listView;
        this.gestureDetector = new GestureDetector(listView.getContext(), new GestureListener());
    }

    /**
     * Every visible child whose identifier matches is tinted, so one item shown in several rows
     * lights up in all of them; children that are not Highlightable are skipped.
     */
    private void highlightMatching(long identifier) {
        isHighlighting = true;
        for (int i = 0, n = listView.getChildCount(); i < n; i++) {
            View itemView = listView.getChildAt(i);
            if (itemView != null) {
                if (itemView instanceof Highlightable && ((Highlightable) itemView).matchesIdentifier(identifier)) {
                    // A color resource id, resolved through ResourceHelper.getColor inside
                    // applyBackground.
                    applyBackground(itemView, R.color.black06);
                }
            }
        }
    }

    /**
     * Need to apply padding as well, padding will be removed when background is being set
     */
    private void applyBackground(View itemView, int backgroundColor) {
        int oldLeftPadding = itemView.getPaddingLeft();
        int oldTopPadding = itemView.getPaddingTop();
        int oldRightPadding = itemView.getPaddingRight();
        int oldBottomPadding = itemView.getPaddingBottom();

        itemView.setBackgroundColor(com.ixtefen.android.appkit.tools.ResourceHelper.getColor(backgroundColor));

        itemView.setPadding(oldLeftPadding, oldTopPadding, oldRightPadding, oldBottomPadding);
    }

    /**
     * Only rows that carry an Integer color resource id under the com.facebook.R.id.button tag get
     * it back; other matching rows keep the tint, yet the flag is cleared anyway.
     */
    private void removeHighlight(long identifier) {
        isHighlighting = false;
        for (int i = 0, n = listView.getChildCount(); i < n; i++) {
            View itemView = listView.getChildAt(i);
            if (itemView != null) {
                if (itemView instanceof Highlightable && ((Highlightable) itemView).matchesIdentifier(identifier)) {
                    Integer originalBackgroundState = (Integer) itemView.getTag(com.facebook.R.id.button);
                    if (originalBackgroundState != null) {
                        applyBackground(itemView, originalBackgroundState);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view instanceof Highlightable) {
            pressedItemId = ((Highlightable) view).getIdentifier();
            // The tag must be a String whose second underscore-separated part is an integer, for
            // example "row_7" gives position 7.
            pressedPosition = Integer.valueOf(((String) view.getTag()).split("_")[1]);
            boolean handled = gestureDetector.onTouchEvent(motionEvent);
            // Cancel is handled here because the gesture listener has no callback for it.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (isHighlighting) {
                    removeHighlight(pressedItemId);
                }
            }
            return handled;
        }
        return false;
    }

    public interface Highlightable {
        boolean matchesIdentifier(long identifier);

        long getIdentifier();
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            // Returning true makes onTouch consume ACTION_DOWN, which a View.OnTouchListener needs
            // in order to receive the rest of the gesture.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            if (isHighlighting) {
                removeHighlight(pressedItemId);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            if (isHighlighting) {
                removeHighlight(pressedItemId);
            }
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            // Runs once the finger has rested briefly, so the tint appears while the finger is
            // held down.
            if (!isHighlighting) {
                highlightMatching(pressedItemId);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            if (isHighlighting) {
                removeHighlight(pressedItemId);
            }
            // The parsed position is passed as both position and id, with a null view, so the
            // click listener must not rely on either of them; a listener must already be set on
            // the list.
            listView.getOnItemClickListener().onItemClick(listView, null, pressedPosition, pressedPosition);
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A quick tap ends before onShowPress fires, so the tint is added here instead and
            // removed again in onSingleTapConfirmed or onDoubleTap.
            if (!isHighlighting)
                highlightMatching(pressedItemId);
            return super.onSingleTapUp(motionEvent);
        }
    }
}

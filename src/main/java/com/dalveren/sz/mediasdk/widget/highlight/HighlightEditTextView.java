/*
 * Editable text view that paints a highlight background behind its text and reports selection
 * changes to listeners. init picks the painter and a HighlightPadding with a 3 dp inset. onDraw
 * lets the painter draw before the text, and the offset getters feed it values from
 * HighlightPadding. Selection changes during a batch edit are held back and sent once when the
 * batch ends.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;

import java.util.ArrayList;

public class HighlightEditTextView extends AutoSizeTextView implements HighlightHost {
    private ArrayList<OnSelectionChangedListener> selectionListeners;
    HighlightPadding highlightHelper;
    private HighlightPainter styleDelegate;

    /**
     * Last selection, kept so a deferred notification sends the final range.
     */
    private int selStart, selEnd;
    private boolean batchEditing, pendingSelectionNotify;

    @Override
    public void unfocus() {
        // After this the list is null, so later selection changes notify no one.
        if (selectionListeners != null) {
            selectionListeners.clear();
        }
        selectionListeners = null;
        super.unfocus();
    }

    private void notifySelectionChanged() {
        if (selectionListeners != null) {
            for (OnSelectionChangedListener listener : selectionListeners) {
                listener.onSelectionChanged(selStart, selEnd);
            }
        }
    }

    /**
     * The text editor tells this view when the soft keyboard comes and goes; the cursor shows only
     * while the keyboard is up.
     */
    public void setKeyboardShown(boolean shown) {
        setCursorVisible(shown);
    }

    public void setHighlightBgColor(int color) {
        styleDelegate.setColor(color);
    }

    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        this.selStart = selStart;
        this.selEnd = selEnd;
        if (batchEditing) {
            pendingSelectionNotify = true;
        } else {
            notifySelectionChanged();
        }
    }

    @Override
    public void onBeginBatchEdit() {
        super.onBeginBatchEdit();
        batchEditing = true;
    }

    @Override
    public void onEndBatchEdit() {
        super.onEndBatchEdit();
        batchEditing = false;
        // Several selection changes inside one batch collapse into a single call with the latest
        // range.
        if (pendingSelectionNotify) {
            pendingSelectionNotify = false;
            notifySelectionChanged();
        }
    }

    public void setRadius(float radius) {
        styleDelegate.setCornerRadius(radius);
    }

    /**
     * Left uses the fixed inset; right, bottom and top map to HighlightPadding's horizontal, top
     * and vertical offsets, each passed isNewLine then isFirstLine.
     */
    @Override
    public int getLeftOffset(boolean isNewLine, boolean isFirstLine) {
        return highlightHelper.getInset(isNewLine, isFirstLine);
    }

    @Override
    public int getRightOffset(boolean isNewLine, boolean isFirstLine) {
        return highlightHelper.getHorizontalOffset(isNewLine, isFirstLine);
    }

    @Override
    public int getBottomOffset(boolean isNewLine, boolean isFirstLine) {
        return highlightHelper.getTopOffset(isNewLine, isFirstLine);
    }

    @Override
    public int getTopOffset(boolean isNewLine, boolean isFirstLine) {
        return highlightHelper.getVerticalOffset(isNewLine, isFirstLine);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    public HighlightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(false);
    }

    public void init(boolean isNewLineSupport) {
        if (isNewLineSupport) {
            styleDelegate = new NewlineAwarePainter(this);
            // Both branches use a 3 dp inset; only the painter differs.
            highlightHelper = new HighlightPadding(this, ScreenUtils.dip2px(getContext(), 3));
        } else {
            styleDelegate = new HighlightPainter(this);
            highlightHelper = new HighlightPadding(this, ScreenUtils.dip2px(getContext(), 3));
        }
        // Created after the superclass constructor; the null check in notifySelectionChanged makes
        // notifications that arrive before this do nothing.
        selectionListeners = new ArrayList<>();
    }

    public void applyTextStyle(int textColor, int highlightBgColor) {
        setTextColor(textColor);
        styleDelegate.setColor(highlightBgColor);
        // Only opaque white text on a fully transparent highlight gets a soft shadow; every other
        // combination clears it.
        if (textColor == 0xffffffff && highlightBgColor == 0) {
            setShadowLayer(6.0F, 0.0F, 0.0F, 0x40000000);
        } else {
            setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        }
    }

    protected void onDraw(Canvas canvas) {
        // Painting the highlight before super.onDraw puts it underneath the text.
        styleDelegate.draw(canvas);
        super.onDraw(canvas);
    }
}

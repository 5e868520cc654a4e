/*
 * ListView that catches certain exceptions thrown while drawing or laying out its children and
 * logs a fixed message instead. The failed draw or layout pass is skipped rather than crashing the
 * app.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ixtefen.android.appkit.logging.Logger2;

public class ExceptionCatchListView extends ListView {

    public ExceptionCatchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (IllegalStateException e) {
            Logger2.logMessage("there will be a problem at LoadMoreHelper.java");
        }
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException | IndexOutOfBoundsException e) {
            Logger2.logMessage("there will be a problem at LoadMoreHelper.java");
        }
    }
}

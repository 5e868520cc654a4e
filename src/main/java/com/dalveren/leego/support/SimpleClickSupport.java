package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/**
 * Handles clicks on cells. In optimized mode the engine sets one listener on each cell view and every click comes
 * to defaultClick.
 */
public abstract class SimpleClickSupport {
    private boolean optimizedMode;

    public void setOptimizedMode(boolean optimizedMode) {
        this.optimizedMode = optimizedMode;
    }

    public boolean isOptimizedMode() {
        return optimizedMode;
    }

    public void onClick(View targetView, BaseCell<?> cell, int index) {
        defaultClick(targetView, cell, index);
    }

    public abstract void defaultClick(View targetView, BaseCell<?> cell, int index);
}

package com.dalveren.leego.support;

import android.util.Log;
import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/** Hooks around each cell's binding; the engine asks it whether a parsed cell is kept. */
public class CellSupport {
    public boolean isValid(BaseCell<?> cell) {
        return true;
    }

    public void bindView(BaseCell<?> cell, View view) {
    }

    public void postBindView(BaseCell<?> cell, View view) {
    }

    public void unBindView(BaseCell<?> cell, View view) {
    }

    public void onCellRemoved(BaseCell<?> cell) {
    }

    public void onBindViewException(BaseCell<?> cell, View view, Exception e) {
        Log.w("CellSupport", "binding " + cell.stringType + " failed", e);
    }
}

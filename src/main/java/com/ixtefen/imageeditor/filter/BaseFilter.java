package com.ixtefen.imageeditor.filter;

import com.ixtefen.imageeditor.EditorContext;
import com.ixtefen.imageeditor.undo.UndoStack;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * One editor tool: its current params (the defaults at first), the GPU filter they give, and the
 * slider mapping. Changes go through its controller, which records committed ones on the undo stack.
 */
public abstract class BaseFilter {
    protected final EditorContext context;
    protected final UndoStack undoStack;
    protected FilterParams currentParams;
    private final FilterController controller;

    public BaseFilter(EditorContext context, UndoStack undoStack) {
        this.context = context;
        this.undoStack = undoStack;
        this.currentParams = getDefaultParams();
        this.controller = new FilterController(this);
    }

    public abstract FilterParams getDefaultParams();

    protected abstract GPUImageFilter applyParams(FilterParams params);

    public abstract FilterParams paramsFromProgress(int progress);

    public abstract FilterType getFilterType();

    public abstract int getProgress();

    /** A copy: a caller that changes it changes nothing here until it applies it. */
    public FilterParams getParams() {
        return new FilterParams(currentParams);
    }

    public FilterController getController() {
        return controller;
    }

    /** The GPU filter for the current params. */
    public GPUImageFilter getGpuFilter() {
        return applyParams(currentParams);
    }

    void setParams(FilterParams params) {
        currentParams = params;
        context.render();
    }
}

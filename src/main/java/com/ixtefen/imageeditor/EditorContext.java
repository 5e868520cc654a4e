package com.ixtefen.imageeditor;

import android.content.Context;

import com.ixtefen.imageeditor.filter.BaseFilter;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.filter.main.RotateFilter;
import com.ixtefen.imageeditor.filter.main.SaturationFilter;
import com.ixtefen.imageeditor.filter.preset.Preset;
import com.ixtefen.imageeditor.undo.UndoStack;

import java.util.EnumMap;
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * One editing session of an image: the GPUImage that shows it, the chosen preset, the tools (one
 * filter per type) and their undo stack. Each change draws the preset followed by every tool.
 */
public class EditorContext {
    private final Context context;
    private final GPUImage gpuImage;
    private final UndoStack undoStack = new UndoStack();
    private final Map<FilterType, BaseFilter> filters = new EnumMap<>(FilterType.class);
    private GPUImageFilter presetFilter;

    public EditorContext(Context context, GPUImage gpuImage) {
        this.context = context;
        this.gpuImage = gpuImage;
        filters.put(FilterType.ROTATE, new RotateFilter(this, undoStack));
        filters.put(FilterType.SATURATION, new SaturationFilter(this, undoStack));
    }

    public Context getContext() {
        return context;
    }

    public GPUImage getGpuImage() {
        return gpuImage;
    }

    public UndoStack getUndoStack() {
        return undoStack;
    }

    /** The tool of this type, or null for a type that has none. */
    public BaseFilter getFilter(FilterType type) {
        return filters.get(type);
    }

    public void setPreset(Preset preset) {
        presetFilter = preset.createFilter(context);
        render();
    }

    public void render() {
        GPUImageFilterGroup group = new GPUImageFilterGroup();
        if (presetFilter != null) {
            group.addFilter(presetFilter);
        }
        for (BaseFilter filter : filters.values()) {
            group.addFilter(filter.getGpuFilter());
        }
        gpuImage.setFilter(group);
        gpuImage.requestRender();
    }
}

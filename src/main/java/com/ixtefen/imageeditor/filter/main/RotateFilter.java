package com.ixtefen.imageeditor.filter.main;

import com.ixtefen.imageeditor.EditorContext;
import com.ixtefen.imageeditor.filter.BaseFilter;
import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.undo.UndoStack;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;

/**
 * Rotate and flip: params "rotation" (degrees, any multiple of 90), "flipX" and "flipY". The flips
 * act before the rotation. The slider gives the rotation in degrees.
 */
public class RotateFilter extends BaseFilter {
    private final GPUImageTransformFilter transformFilter;

    public RotateFilter(EditorContext context, UndoStack undoStack) {
        super(context, undoStack);
        this.transformFilter = new GPUImageTransformFilter();
    }

    @Override
    public FilterParams getDefaultParams() {
        FilterParams params = new FilterParams();
        params.putInt("rotation", 0);
        params.putBoolean("flipX", false);
        params.putBoolean("flipY", false);
        return params;
    }

    @Override
    protected GPUImageFilter applyParams(FilterParams params) {
        double angle = Math.toRadians(params.getInt("rotation"));
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float scaleX = params.getBoolean("flipX") ? -1f : 1f;
        float scaleY = params.getBoolean("flipY") ? -1f : 1f;
        // column-major rotation times flip
        transformFilter.setTransform3D(new float[]{
                cos * scaleX, sin * scaleX, 0f, 0f,
                -sin * scaleY, cos * scaleY, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f});
        return transformFilter;
    }

    @Override
    public FilterParams paramsFromProgress(int progress) {
        FilterParams params = new FilterParams(currentParams);
        params.putInt("rotation", progress);
        return params;
    }

    @Override
    public FilterType getFilterType() {
        return FilterType.ROTATE;
    }

    @Override
    public int getProgress() {
        return currentParams.getInt("rotation");
    }
}

/*
 * Saturation adjustment built on one GPUImageSaturationFilter that is created with the object and
 * reused: applyParams writes the "saturation" value into it and returns that same instance. The
 * slider maps to the value through a factor of 50, so paramsFromProgress and getProgress invert
 * each other and the default of 1 sits at progress 50.
 */
package com.ixtefen.imageeditor.filter.main;

import com.ixtefen.imageeditor.EditorContext;
import com.ixtefen.imageeditor.filter.BaseFilter;
import com.ixtefen.imageeditor.filter.FilterParams;
import com.ixtefen.imageeditor.filter.FilterType;
import com.ixtefen.imageeditor.undo.UndoStack;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Adjust saturation filter
 */

public class SaturationFilter extends BaseFilter {
  private final GPUImageSaturationFilter saturationFilter;

  public SaturationFilter(EditorContext context, UndoStack undoStack) {
    super(context, undoStack);
    this.saturationFilter = new GPUImageSaturationFilter();
  }

  @Override
  public FilterParams getDefaultParams() {
    FilterParams params = new FilterParams();
    params.putFloat("saturation", 1f);
    return params;
  }

  @Override
  protected GPUImageFilter applyParams(FilterParams params) {
    saturationFilter.setSaturation(params.getFloat("saturation"));
    return saturationFilter;
  }

  @Override
  public FilterParams paramsFromProgress(int progress) {
    FilterParams params = new FilterParams();
    // Linear mapping, for example progress 75 gives 1.5, 100 gives 2 and 0 gives 0.
    params.putFloat("saturation", progress / 50f);
    return params;
  }

  @Override
  public FilterType getFilterType() {
    return FilterType.SATURATION;
  }

  @Override
  public int getProgress() {
    // The int cast truncates, so saturation 1.49 gives 74.5 and is reported as 74.
    return (int)(currentParams.getFloat("saturation") * 50);
  }

}

/*
 * Chains a colour lookup using the lutOverlayPresetA table with GPUImage's overlay blend. The
 * blend takes the lookup output as its base image and the overlayA bitmap as its second input.
 * Both bitmaps are loaded once, when the preset is constructed.
 */
package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

/**
 * LUT preset filter followed by a bitmap overlay
 */

public class LutOverlayPresetFilterA extends GPUImageFilterGroup {
  private GPUImageOverlayBlendFilter overlayFilter;
  private BitmapLookupFilter baseFilter;

  public LutOverlayPresetFilterA(Context context) {
    super();
    baseFilter = new BitmapLookupFilter();
    baseFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.lutOverlayPresetA));
    overlayFilter = new GPUImageOverlayBlendFilter();
    // The overlay bitmap is fixed here and is not changed by the group afterwards.
    overlayFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.overlayA));
    addFilter(baseFilter);
    addFilter(overlayFilter);
  }
}

/*
 * Same structure as the A overlay preset, with the lutOverlayPresetB lookup table and the overlayB
 * bitmap. The group applies the lookup first and then blends the overlay over its result; both
 * bitmaps are loaded in the constructor.
 */
package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

public class LutOverlayPresetFilterB extends GPUImageFilterGroup {
  private GPUImageOverlayBlendFilter overlayFilter;
  private BitmapLookupFilter baseFilter;

  public LutOverlayPresetFilterB(Context context) {
    super();
    baseFilter = new BitmapLookupFilter();
    baseFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.lutOverlayPresetB));
    overlayFilter = new GPUImageOverlayBlendFilter();
    overlayFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.overlayB));
    addFilter(baseFilter);
    addFilter(overlayFilter);
  }
}

package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;

import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.g;

public class LutOverlayPresetFilterB extends e {
  private g overlayFilter;
  private BitmapLookupFilter baseFilter;

  /**
   * Both bitmaps are loaded during construction, so this constructor does resource decoding.
   */
  public LutOverlayPresetFilterB(Context context) {
    super();
    baseFilter = new BitmapLookupFilter();
    baseFilter.o(BitmapUtils.loadBitmap(context, ResourceIds.lutOverlayPresetB));
    overlayFilter = new g();
    overlayFilter.o(BitmapUtils.loadBitmap(context, ResourceIds.overlayB));
    // The lookup filter is added before the overlay, matching the A variant; keep this order.
    o(baseFilter);
    o(overlayFilter);
  }
}

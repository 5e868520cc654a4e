package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;
import com.ixtefen.imageeditor.filter.gpuimage.ContextBlendFilter;

import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.g;

public class LutContextOverlayPresetFilterC extends e {
    private g overlayFilter;
    private BitmapLookupFilter baseFilter;

    public LutContextOverlayPresetFilterC(Context context) {
        super();
        baseFilter = new BitmapLookupFilter();
        // Uses the same lookup resource as LutContextOverlayPresetFilterB.
        baseFilter.o(BitmapUtils.loadBitmap(context, ResourceIds.lutContextOverlayPreset));
        overlayFilter = new ContextBlendFilter(context);
        // The lookup filter is added before the context blend; keep this order.
        o(baseFilter);
        o(overlayFilter);
    }
}

package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;
import com.ixtefen.imageeditor.filter.gpuimage.ContextBlendFilter;

import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.g;

public class LutContextOverlayPresetFilterB extends e {
    private g overlayFilter;
    private BitmapLookupFilter baseFilter;

    public LutContextOverlayPresetFilterB(Context context) {
        super();
        baseFilter = new BitmapLookupFilter();
        // Uses the same lookup resource as LutContextOverlayPresetFilterC, not a B-specific one.
        baseFilter.o(BitmapUtils.loadBitmap(context, ResourceIds.lutContextOverlayPreset));
        overlayFilter = new ContextBlendFilter(context);
        o(baseFilter);
        o(overlayFilter);

    }

    /**
     * Adds nothing beyond super.h(); keep the super call if code is added here.
     */
    @Override
    public void h() {
        super.h();
    }
}

/*
 * Preset group that applies a colour lookup from the lutContextOverlayPreset table and passes its
 * output to a ContextBlendFilter created from the same Context. The lookup bitmap is loaded while
 * the constructor runs, and the two filters run in the order they are added.
 */
package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;
import com.ixtefen.imageeditor.filter.gpuimage.ContextBlendFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

public class LutContextOverlayPresetFilterB extends GPUImageFilterGroup {
    private GPUImageOverlayBlendFilter overlayFilter;
    private BitmapLookupFilter baseFilter;

    public LutContextOverlayPresetFilterB(Context context) {
        super();
        baseFilter = new BitmapLookupFilter();
        // This is the same lookup resource that LutContextOverlayPresetFilterC loads.
        baseFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.lutContextOverlayPreset));
        overlayFilter = new ContextBlendFilter(context);
        addFilter(baseFilter);
        // The lookup must be added before the blend so the blend works on the looked-up image.
        addFilter(overlayFilter);

    }

    /**
     * Adds nothing beyond super.onInit(); keep the super call if code is added here.
     */
    @Override
    public void onInit() {
        super.onInit();
    }
}

/*
 * Preset that chains two filters in one GPUImageFilterGroup: a colour lookup using the
 * lutContextOverlayPresetA table, then a ContextBlendFilter built from the same Context. The group
 * runs its filters in the order they are added, so the blend receives the lookup output.
 */
package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;
import com.ixtefen.imageeditor.filter.gpuimage.ContextBlendFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

public class LutContextOverlayPresetFilterA extends GPUImageFilterGroup {
    /**
     * Declared as GPUImageOverlayBlendFilter but holds a ContextBlendFilter, so ContextBlendFilter must stay its subtype.
     */
    private GPUImageOverlayBlendFilter overlayFilter;
    private BitmapLookupFilter baseFilter;

    public LutContextOverlayPresetFilterA(Context context) {
        super();
        baseFilter = new BitmapLookupFilter();
        baseFilter.setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.lutContextOverlayPresetA));
        overlayFilter = new ContextBlendFilter(context);
        // Adding order decides processing order; swapping these two calls would blend first and
        // apply the lookup to the blended image.
        addFilter(baseFilter);
        addFilter(overlayFilter);
    }
}

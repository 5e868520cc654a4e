package com.ixtefen.imageeditor.filter.gpuimage;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Colour lookup through a table given as a bitmap (setBitmap), at full intensity.
 */
public class BitmapLookupFilter extends GPUImageLookupFilter {
    public BitmapLookupFilter() {
        super(1.0f);
    }
}

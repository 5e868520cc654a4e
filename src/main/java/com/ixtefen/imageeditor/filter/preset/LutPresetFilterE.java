/*
 * A single colour-lookup filter whose table bitmap is loaded once, at construction, from
 * ResourceIds.lutPresetE, with no blend step.
 */
package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;
import com.ixtefen.imageeditor.filter.gpuimage.BitmapLookupFilter;

public class LutPresetFilterE extends BitmapLookupFilter {

    public LutPresetFilterE(Context context) {
        super();
        setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.lutPresetE));
    }
}

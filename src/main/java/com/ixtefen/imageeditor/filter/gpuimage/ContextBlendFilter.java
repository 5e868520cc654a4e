package com.ixtefen.imageeditor.filter.gpuimage;

import android.content.Context;

import com.ixtefen.cropimage.library.BitmapUtils;
import com.ixtefen.imageeditor.ResourceIds;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;

/**
 * Overlay blend with the editor's own texture, loaded from the context's resources.
 */
public class ContextBlendFilter extends GPUImageOverlayBlendFilter {
    public ContextBlendFilter(Context context) {
        super();
        setBitmap(BitmapUtils.loadBitmap(context, ResourceIds.contextOverlay));
    }
}

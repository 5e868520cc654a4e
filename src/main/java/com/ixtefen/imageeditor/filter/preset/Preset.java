package com.ixtefen.imageeditor.filter.preset;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The editor's colour presets; ORIGINAL leaves the colours as they are.
 */
public enum Preset {
    ORIGINAL, A, B, C, D, E, F, G, H, OVERLAY_A, OVERLAY_B, CONTEXT_OVERLAY_A, CONTEXT_OVERLAY_B, CONTEXT_OVERLAY_C;

    public GPUImageFilter createFilter(Context context) {
        switch (this) {
            case A: return new LutPresetFilterA(context);
            case B: return new LutPresetFilterB(context);
            case C: return new LutPresetFilterC(context);
            case D: return new LutPresetFilterD(context);
            case E: return new LutPresetFilterE(context);
            case F: return new LutPresetFilterF(context);
            case G: return new LutPresetFilterG(context);
            case H: return new LutPresetFilterH(context);
            case OVERLAY_A: return new LutOverlayPresetFilterA(context);
            case OVERLAY_B: return new LutOverlayPresetFilterB(context);
            case CONTEXT_OVERLAY_A: return new LutContextOverlayPresetFilterA(context);
            case CONTEXT_OVERLAY_B: return new LutContextOverlayPresetFilterB(context);
            case CONTEXT_OVERLAY_C: return new LutContextOverlayPresetFilterC(context);
            default: return new GPUImageFilter();
        }
    }
}

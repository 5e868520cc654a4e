package com.ixtefen.imageeditor;

import com.dalveren.co.R;

/**
 * The editor's lookup tables (512 x 512, eight by eight tiles of 64 x 64) and overlay textures.
 */
public final class ResourceIds {
    public static final int lutPresetA = R.drawable.imageeditor_lut_preset_a;
    public static final int lutPresetB = R.drawable.imageeditor_lut_preset_b;
    public static final int lutPresetC = R.drawable.imageeditor_lut_preset_c;
    public static final int lutPresetD = R.drawable.imageeditor_lut_preset_d;
    public static final int lutPresetE = R.drawable.imageeditor_lut_preset_e;
    public static final int lutPresetF = R.drawable.imageeditor_lut_preset_f;
    public static final int lutPresetG = R.drawable.imageeditor_lut_preset_g;
    public static final int lutPresetH = R.drawable.imageeditor_lut_preset_h;
    public static final int lutOverlayPresetA = R.drawable.imageeditor_lut_overlay_preset_a;
    public static final int lutOverlayPresetB = R.drawable.imageeditor_lut_overlay_preset_b;
    public static final int lutContextOverlayPreset = R.drawable.imageeditor_lut_context_overlay_preset;
    public static final int lutContextOverlayPresetA = R.drawable.imageeditor_lut_context_overlay_preset_a;
    public static final int overlayA = R.drawable.imageeditor_overlay_a;
    public static final int overlayB = R.drawable.imageeditor_overlay_b;
    public static final int contextOverlay = R.drawable.imageeditor_context_overlay;

    private ResourceIds() {
    }
}

/*
 * Holds the ordered palette of 27 color resource ids that the picker pages through. The order
 * matters: ColorPickerPanel splits the array into pages of nine and finds a color's page by
 * dividing its index by nine.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import com.dalveren.sz.mediasdk.MediaSdkColors;

public class ColorPalette {
    /**
     * Entries are color resource ids, which ColorSwatchView resolves with getColor; a color's
     * position here decides its page and its slot on that page.
     */
    public static final int[] colors = {
            MediaSdkColors.paletteColor1,
            MediaSdkColors.paletteColor2,
            MediaSdkColors.paletteColor3,

            MediaSdkColors.paletteColor4,
            MediaSdkColors.paletteColor5,
            MediaSdkColors.paletteColor6,

            MediaSdkColors.paletteColor7,
            MediaSdkColors.paletteColor8,
            MediaSdkColors.paletteColor9,

            MediaSdkColors.paletteColor10,
            MediaSdkColors.paletteColor11,
            MediaSdkColors.paletteColor12,

            MediaSdkColors.paletteColor13,
            MediaSdkColors.paletteColor14,
            MediaSdkColors.paletteColor15,

            MediaSdkColors.paletteColor16,
            MediaSdkColors.paletteColor17,
            MediaSdkColors.paletteColor18,

            MediaSdkColors.paletteColor19,
            MediaSdkColors.paletteColor20,
            MediaSdkColors.paletteColor21,

            MediaSdkColors.paletteColor22,
            MediaSdkColors.paletteColor23,
            MediaSdkColors.paletteColor24,

            MediaSdkColors.paletteColor25,
            MediaSdkColors.paletteColor26,
            MediaSdkColors.paletteColor27,

    };
}

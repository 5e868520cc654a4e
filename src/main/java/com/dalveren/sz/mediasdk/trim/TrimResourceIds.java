package com.dalveren.sz.mediasdk.trim;

/**
 * Static final primitives, so their values are inlined into any code that reads them.
 */
public final class TrimResourceIds {
    public static final int res7f0601f2 = 2131100146;
    public static final int res7f0603fb = 2131100667;
    public static final int res7f060454 = 2131100756;

    /* Colours the trim views read by name, with no numeric id in the code (res/values/colors_p9.xml). */
    public static final int trimLayoutRes = com.dalveren.sz.mediasdk.R.color.media_sdk_trim_highlight;
    public static final int trimTextRes = com.dalveren.sz.mediasdk.R.color.media_sdk_trim_line;
    public static final int trimIconRes = com.dalveren.sz.mediasdk.R.color.media_sdk_trim_mask;
}

package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.R;

/**
 * Layouts of the trim views (res/layout/media_sdk_trim_*.xml).
 */
public final class LayoutIds {
    public static final int loading_view = R.layout.media_sdk_trim_loading_view;

    public static final int mediaTrimTopView = R.layout.media_sdk_trim_top_view;
    private LayoutIds() {
    }
    public static final int mediaTrimFrame = R.layout.media_sdk_media_trim_frame;
    public static final int mediaTrimView = R.layout.media_sdk_media_trim_view;
}

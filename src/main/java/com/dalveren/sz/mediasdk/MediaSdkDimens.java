package com.dalveren.sz.mediasdk;

/**
 * Dimensions of the media SDK (res/values/dimens_p9.xml).
 */
public final class MediaSdkDimens {

    public static final int highlightCornerRadius = R.dimen.media_sdk_highlight_corner_radius;

    private MediaSdkDimens() {
    }
}

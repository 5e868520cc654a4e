package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.R;

/**
 * Texts of the trim frame view: the range limit toasts (whole seconds) and the selected length
 * label (seconds with one decimal, or mm:ss from 61 s up).
 */
public final class StringKeys {
    public static final int minTimeToast = R.string.media_sdk_min_trim_length_toast;
    public static final int maxTimeToast = R.string.media_sdk_max_trim_length_toast;
    public static final int overMaxTimeText = R.string.media_sdk_trim_selected_minutes;
    public static final int timeFormat = R.string.media_sdk_trim_selected_seconds;

    private StringKeys() {
    }
}

package com.dalveren.sz.mediasdk.trim;

import com.dalveren.sz.mediasdk.R;

/**
 * Texts of the trim views.
 */
public final class StringIds {
    public static final int loading_text = R.string.media_sdk_trim_loading_text;

    private StringIds() {
    }
}

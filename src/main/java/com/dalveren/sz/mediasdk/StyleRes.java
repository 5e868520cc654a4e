package com.dalveren.sz.mediasdk;

/**
 * Styles of the media SDK (res/values/styles_p9.xml).
 */
public final class StyleRes {

    public static final int loadingDialogTheme = R.style.MediaSdk_LoadingDialogTheme;

    private StyleRes() {
    }
}

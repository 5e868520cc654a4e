package com.dalveren.sz.mediasdk;

/**
 * Styles of the media SDK (res/values/styles_p9.xml).
 */
public final class StyleRes {

    public static final int loadingDialogTheme = R.style.MediaSdk_LoadingDialogTheme;

    private StyleRes() {
    }
    public static final int bottomDialogTheme = R.style.MediaSdk_BottomDialogTheme;
    public static final int bottomDialogAnimation = R.style.MediaSdk_BottomDialogAnimation;
    public static final int confirmDialogTheme = R.style.MediaSdk_ConfirmDialogTheme;
    public static final int toolTitle = R.style.MediaSdk_ToolTitle;
}

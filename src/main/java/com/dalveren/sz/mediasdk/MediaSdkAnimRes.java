package com.dalveren.sz.mediasdk;

/**
 * Animations of the media SDK (res/anim/media_sdk_*.xml): the template album slides up over the
 * page it opens from and back down on close, the music chooser slides down on close, a gallery
 * item's selection mark pops, and gallery items fade in.
 */
public final class MediaSdkAnimRes {

    public static final int openEnter = R.anim.media_sdk_slide_in_bottom;
    public static final int openExit = R.anim.media_sdk_hold;
    public static final int closeEnter = R.anim.media_sdk_hold;
    public static final int closeExit = R.anim.media_sdk_slide_out_bottom;
    public static final int exitAnim = R.anim.media_sdk_slide_out_bottom;
    public static final int selectAnim = R.anim.media_sdk_select_pop;
    public static final int gallery_anim = R.anim.media_sdk_gallery_fade_in;

    private MediaSdkAnimRes() {
    }
}

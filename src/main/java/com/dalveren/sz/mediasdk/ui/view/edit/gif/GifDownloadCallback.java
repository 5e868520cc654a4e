package com.dalveren.sz.mediasdk.ui.view.edit.gif;

/**
 * Told when a GIF download ends: ok with the written file as result, or not ok with null.
 */
public interface GifDownloadCallback {

    void onComplete(boolean ok, Object result);
}

package com.dalveren.sz.mediasdk.mediautils.utils;

import com.dalveren.sz.ffmpeg.LibraryLoader;

/**
 * Switches of the media SDK's optional engines.
 */
public class SSZFunctionToggleUtils {

    /**
     * The SenseTime effects (beauty, stickers, segmentation) can run: their native library loads.
     */
    public static boolean isStAvaiable = new LibraryLoader("st_mobile").isAvailable();
}

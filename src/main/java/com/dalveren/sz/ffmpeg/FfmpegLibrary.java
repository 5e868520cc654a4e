package com.dalveren.sz.ffmpeg;

import com.dalveren.sz.mediasdk.NativeLibraryLoader;

/**
 * Whether the native ffmpeg build of the media SDK is loaded. Callers check it and take their
 * platform (MediaCodec, MediaMetadataRetriever) path when it is not.
 */
public final class FfmpegLibrary {

    private FfmpegLibrary() {
    }

    public static boolean isAvailable() {
        return NativeLibraryLoader.isLibraryAvailable();
    }

    /**
     * The ffmpeg version string, or null without the library.
     */
    public static String getVersion() {
        return isAvailable() ? ffmpegGetVersion() : null;
    }

    private static native String ffmpegGetVersion();
}

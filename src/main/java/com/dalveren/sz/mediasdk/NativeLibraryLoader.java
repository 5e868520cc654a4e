/*
 * Reports whether one shared LibraryLoader, built over four named native libraries, says they are
 * available.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.ffmpeg.LibraryLoader;

public class NativeLibraryLoader {
    private static final LibraryLoader loader = new LibraryLoader("ffmpegsz", "openh264", "sszenc", "sszmediasdk");

    public static boolean isLibraryAvailable() {
        return loader.isAvailable();
    }
}

package com.dalveren.sz.ffmpeg;

/**
 * Loads a fixed set of native libraries on first use. When one of them cannot be loaded (no .so
 * for this device, or a host without them), the set is reported unavailable and callers take
 * their fallback.
 */
public final class LibraryLoader {
    private final String[] nativeLibraries;
    private boolean loadAttempted;
    private boolean available;

    public LibraryLoader(String... libraries) {
        nativeLibraries = libraries;
    }

    public synchronized boolean isAvailable() {
        if (loadAttempted) {
            return available;
        }
        loadAttempted = true;
        try {
            for (String lib : nativeLibraries) {
                System.loadLibrary(lib);
            }
            available = true;
        } catch (UnsatisfiedLinkError e) {
            available = false;
        }
        return available;
    }
}

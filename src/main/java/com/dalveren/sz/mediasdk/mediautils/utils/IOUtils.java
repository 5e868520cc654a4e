package com.dalveren.sz.mediasdk.mediautils.utils;

/**
 * Closing streams, retrievers and other resources without letting a failure escape.
 */
public class IOUtils {

    public static void close(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // nothing more can be done with it
            }
        }
    }
}

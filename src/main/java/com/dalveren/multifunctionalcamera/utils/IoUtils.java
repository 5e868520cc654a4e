package com.dalveren.multifunctionalcamera.utils;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more can be done with a stream that will not close
        }
    }
}

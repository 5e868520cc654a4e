package com.dalveren.spspdt.net.io.output;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closes streams and cursors, ignoring nulls and failures.
 */
public final class CursorCloser {

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void close(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
    }

    private CursorCloser() {
    }
}

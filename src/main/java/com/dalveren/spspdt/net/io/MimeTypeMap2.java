/*
 * Singleton that looks up a MIME type string for a file name. On first use the constructor reads a
 * bundled classpath resource into a byte buffer. getMimeType derives a lower-cased key from the
 * file name's suffix and uses a fixed key for names without the marker. When its key is missing,
 * it falls back to the entry under a default key.
 */
package com.dalveren.spspdt.net.io;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.io.output.CursorCloser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypeMap2 {

    private static final MimeTypeMap2 instance = new MimeTypeMap2();

    private Map<String , String> mimeTypes;

    public static MimeTypeMap2 getInstance() {
        return instance;
    }

    private MimeTypeMap2() {
        // If the resource is absent the stream is null; the resulting exception is caught below
        // and only printed.
        InputStream is = getClass().getResourceAsStream(StringGuard.decrypt("600E1C432A3B431F2C20011B55213B6F44363F0A415A3C205E", "Ooo0OO00O"));
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            int i;
            while ((i = is.read()) != -1) {
                out.write(i);
            }
            out.toString();

        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Both streams are closed quietly whether or not reading succeeded.
            CursorCloser.closeQuietly(out, is);
        }

    }

    public String getMimeType(String filename) {
        String key;
        if (filename.contains(StringGuard.decrypt("1E", "0oooo0O00"))) {
            // The key runs to the end of the name and is lower-cased, so names differing only in
            // letter case share an entry.
            key = filename.substring(filename.lastIndexOf(StringGuard.decrypt("61", "Oooo0Oooo"))).toLowerCase();
        } else {
            key = StringGuard.decrypt("1E45", "0o00OOoo0");
        }

        if (mimeTypes.containsKey(key)) {
            return mimeTypes.get(key);
        }
        // Keys with no entry fall back to the value stored under a fixed default key.
        return mimeTypes.get(StringGuard.decrypt("411A", "o00O0O0oO"));
    }

}

package com.chinanetcenter.wcs.android.utils;

import com.dalveren.sz.picuploadsdk.etag.ETagCalculator;

import java.io.File;

/**
 * Stand-in for the WCS upload SDK (not served): the file hash the storage answers with (its
 * block SHA-1 "etag", computed by the app's own ETagCalculator); null when the file can't be read.
 */
public final class WetagUtil {
    private WetagUtil() {
    }

    public static String getEtagHash(File file) {
        try {
            return ETagCalculator.etagOfFile(file);
        } catch (Exception e) {
            return null;
        }
    }
}

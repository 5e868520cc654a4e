/*
 * Builds a plain holder of video metadata from a React Native map: a vid, a duration, a creation
 * time, a default format and a list of formats. createFormat reads each format from its own nested
 * map. A missing key leaves its field at the default, null or 0. Any exception while reading is
 * reported, and the partly filled object is still returned, so createMmsData never returns null.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.dalveren.sz.mmsplayer.util.MmsPlayerLogger;

import java.util.ArrayList;
import java.util.List;

public class MmsData {
    public String vid;
    public int duration;
    public long create_time; // 时间戳
    public Format default_format;
    public List<Format> formats;

    public static MmsData createMmsData(ReadableMap mms) {
        MmsData mmsData = new MmsData();
        try {
            mmsData.vid = getRnString(mms, "vid");
            mmsData.duration = getRnInt(mms, "duration");
            if (mms.hasKey("create_time")) {
                // The bridge hands numbers over as doubles, so the timestamp is read as a double
                // and truncated to long.
                mmsData.create_time = (long) mms.getDouble("create_time");
            }
            if (mms.hasKey("default_format")) {
                mmsData.default_format = createFormat(mms.getMap("default_format"));
            }
            if (mms.hasKey("formats")) {
                ReadableArray formatsRn = mms.getArray("formats");
                if (formatsRn != null) {
                    // An entry whose map is null yields a null format and is skipped, so this list
                    // can be shorter than the array.
                    mmsData.formats = new ArrayList<>(formatsRn.size());
                    for (int i = 0; i < formatsRn.size(); i++) {
                        MmsData.Format format = createFormat(formatsRn.getMap(i));
                        if (format != null) {
                            mmsData.formats.add(format);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A null input map throws on the first read and lands here, leaving every field at its
            // default.
            MmsPlayerLogger.reportException(e, "#createMms");
        }
        return mmsData;
    }

    /**
     * A missing key gives 0, so a format with no width reads as width 0.
     */
    private static int getRnInt(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            return map.getInt(key);
        }
        return 0;
    }

    /**
     * A missing key gives null instead of an exception.
     */
    private static String getRnString(ReadableMap map, String key) {
        if (map.hasKey(key)) {
            return map.getString(key);
        }
        return null;
    }

    private static Format createFormat(ReadableMap defaultFormatRn) {
        if (defaultFormatRn == null) {
            return null;
        }
        // As in createMmsData, a failing read is reported and the partly filled format is still
        // returned.
        final Format format = new Format();
        try {
            format.defn = getRnString(defaultFormatRn, "defn");
            format.format = getRnInt(defaultFormatRn, "format");
            format.width = getRnInt(defaultFormatRn, "width");
            format.height = getRnInt(defaultFormatRn, "height");
            format.path = getRnString(defaultFormatRn, "path");
            format.profile = getRnString(defaultFormatRn, "profile");
            format.url = getRnString(defaultFormatRn, "url");
        } catch (Exception e) {
            MmsPlayerLogger.reportException(e, "#createFormat");
        }
        return format;
    }

    public static class Format {
        public int format;
        public String defn;
        public String profile;
        public String path;
        public String url;
        public int width;
        public int height;

        /**
         * Used in the URL generator's debug and error logs to show which format was picked.
         */
        @Override
        public String toString() {
            return "Format{"
                    + " format="
                    + format
                    + ", defn='"
                    + defn
                    + '\''
                    + ", profile='"
                    + profile
                    + '\''
                    + ", path='"
                    + path
                    + '\''
                    + ", url='"
                    + url
                    + '\''
                    + ", width="
                    + width
                    + ", height="
                    + height
                    + '}';
        }
    }
}

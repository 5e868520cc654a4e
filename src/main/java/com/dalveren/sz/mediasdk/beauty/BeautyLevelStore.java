/*
 * Reads and writes beauty levels through SpUtils, with separate keys for photo and video, each key
 * formed from a prefix plus the type code. For example, type 4 for video uses
 * "video_beauty_level4". Reads pass getDefaultLevel's value as the fallback.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.SpUtils;

public class BeautyLevelStore {
    // Keys and defaults per mode
    public static int getPhotoBeautyLevel(Context context, int type) {
        String key = "photo_beauty_level" + type;
        int def = getDefaultLevel(type, true);
        return SpUtils.getInt(context, key, def);
    }

    public static int getVideoBeautyLevel(Context context, int type) {
        String key = "video_beauty_level" + type;
        int def = getDefaultLevel(type, false);
        return SpUtils.getInt(context, key, def);
    }

    public static void setPhotoBeautyLevel(Context context, int type, int level) {
        String key = "photo_beauty_level" + type;
        SpUtils.putInt(context, key, level);
    }

    public static void setVideoBeautyLevel(Context context, int type, int level) {
        String key = "video_beauty_level" + type;
        SpUtils.putInt(context, key, level);
    }

    /**
     * Per-type defaults: 1 gives 50, 2 gives 40, 4 gives 30, and 8 and 16 give 20. Type 64 gives 0
     * for photo and 50 for video, and any other type gives 0. isPhoto matters only for 64, and the
     * initial 50 is always replaced by the switch.
     */
    public static int getDefaultLevel(int type, boolean isPhoto) {
        int level = 50;
        switch (type) {
            case 1:
                level = 50;
                break;
            case 2:
                level = 40;
                break;
            case 4:
                level = 30;
                break;
            case 8:
            case 16:
                level = 20;
                break;
            case 64:
                level = isPhoto ? 0 : 50;
                break;
            default:
                level = 0;
                break;
        }
        return level;
    }
}

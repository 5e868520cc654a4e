package com.dalveren.sz.mediasdk.util.track;

import android.app.Activity;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;

public class TrackPageUtils {

    /**
     * Get capture mode string based on the media type; the config is not used
     * @param config SSZMediaGlobalConfig
     * @param mediaType media type
     * @return capture mode
     */
    public static String getCaptureMode(SSZMediaGlobalConfig config, String mediaType) {
        // A null or empty type gives an empty string. The mapping matches getCaptureModeByType, so
        // change both together.
        if (mediaType != null && !mediaType.isEmpty()) {
            // Check if it's single photo capture
            if ("photo".equals(mediaType)) {
                return "single_capture";
            }
            // Any other type uses mixed_interaction
            return "mixed_interaction";
        }
        return "";
    }

    /**
     * Get the tracking page name of the activity held by the activity stack.
     * @return String
     */
    public static String getCurrentPageName() {
        // Only the simple class name of the activity from getPreviousActivity is used, so renaming
        // an activity class turns its tracked page into an empty string.
        Activity activity = ActivityStack.getInstance().getPreviousActivity();
        String pageName = activity != null ? activity.getClass().getSimpleName() : "";


        return !TextUtils.isEmpty(pageName) ? getPageNameForActivity(pageName) : "";
    }

    public static String getCreateSource(int mode) {
        // Only mode 2 gives an empty source; every other value, unknown ones included, counts as
        // media_create.
        if(mode == 2){
            return "";
        }
        return "media_create";
    }

    /**
     * Map activity simple name to page name for tracking
     * @param activityName Simple class name of the activity
     * @return Page name or empty string
     */
    public static String getPageNameForActivity(String activityName) {
        // A switch on a String throws NullPointerException for null, so the name must be non-null;
        // unlisted names give an empty string.
        switch (activityName) {
            case "SSZMediaActivity":
                return "video_create_page";
            case "SSZMediaEditActivity":
                return "video_edit_page";
            case "SSZMagicEffectEditActivity":
                return "media_effect_page";
            case "SSZMusicChooseActivity":
                return "music_library_page";
            default:
                return "";
        }
    }


    public static String getTouchType(boolean IsClick) {
        return IsClick ? "click" : "long_touch";
    }

    /**
     * Matches are exact and case-sensitive; any unlisted source gives an empty string.
     */
    public static String getLibrarySource(String pageSource) {
        if (TextUtils.isEmpty(pageSource)) {
            return "";
        } else if (pageSource.equals("media_create")) {
            return "shoot";
        } else if (pageSource.equals("media_edit_with_trim") || pageSource.equals("media_template_preview") || pageSource.equals("media_library")) {
            return "library";
        }
        return "";
    }

    /**
     * Get capture mode based on media type
     * @param mediaType media type
     * @return capture mode string
     */
    public static String getCaptureModeByType(String mediaType) {
        if (mediaType != null && !mediaType.isEmpty()) {
            // Check if it's single photo capture
            if ("photo".equals(mediaType)) {
                return "single_capture";
            }
            // Any other type uses mixed_interaction
            return "mixed_interaction";
        }
        return "";
    }

    /**
     * Get the value, or 0 when it has both media types
     * @param value The value to check
     * @return 0 if the value has both types, the value otherwise
     */
    public static int getValidOrZero(int value) {
        return MediaTypeUtil.hasBothTypes(value) ? 0 : value;
    }

    public static String getSourcePage(SSZMediaGlobalConfig generalConfig) {
        // A null config gives an empty string, not the default page returned below.
        if (generalConfig == null)
            return "";
        // A null general config counts as not type 2 and gives the default page.
        boolean success = generalConfig.getGeneralConfig() != null && generalConfig.getGeneralConfig().getIntegrationType() == 2;
        // integration type 2 reports the caller's previous page
        if (success) {
            return generalConfig.getGeneralConfig() != null ? generalConfig.getGeneralConfig().getPrePage() : "";
        }
        return "video_create_page";
    }
}

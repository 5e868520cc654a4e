package com.dalveren.sz.mediasdk.external;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.util.MediaTypeUtil;

/**
 * The business side of the later media screens' tracking: the business id as the reports carry it,
 * the page a screen was opened from and the album's media type name.
 */
public final class BusinessTrackHelper {

    private static final String TAG = "BusinessTrackHelper";

    private BusinessTrackHelper() {
    }

    /**
     * The business id as a number, as the reports carry it; 0 when the job has none or it is not
     * numeric (as the cover page reads it).
     */
    public static int toTrackBusinessId(String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return 0;
        }
        try {
            return Integer.parseInt(businessId.trim());
        } catch (NumberFormatException e) {
            Logger2.logError(TAG, "fail to parse business id " + businessId, e);
            return 0;
        }
    }

    /** The business id of the job, as the reports carry it. */
    public static int getTrackBusinessIdByJobId(String jobId) {
        return toTrackBusinessId(SSZMediaManager.getInstance().getBusinessId(jobId));
    }

    /**
     * The page the screen was opened from: the page its caller named, else the previous page the
     * job's general config holds; empty when neither is known.
     */
    public static String getBizInfo(String jobId, String sourcePageName) {
        if (!TextUtils.isEmpty(sourcePageName)) {
            return sourcePageName;
        }
        SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
        SSZMediaGlobalConfig config = job != null ? job.getGlobalConfig() : null;
        String prePage = config != null && config.getGeneralConfig() != null
                ? config.getGeneralConfig().getPrePage() : null;
        return prePage != null ? prePage : "";
    }

    /**
     * Where the edit page's media came from, as the reports number it: 1 the album
     * ("media_library"), 2 the camera (any other source), 0 unknown.
     */
    public static int getFromSourceType(String fromSource) {
        if (TextUtils.isEmpty(fromSource)) {
            return 0;
        }
        return "media_library".equals(fromSource) ? 1 : 2;
    }

    /** The music's category as the reports name it: the phone's own music or the music library's. */
    public static String getMusicSourceType(boolean isLocalMusic) {
        return isLocalMusic ? "local" : "library";
    }

    /** The album's media types as the reports name them: "all", "photo" or "video". */
    public static String getMediaTypeName(int mediaType) {
        if (MediaTypeUtil.hasBothTypes(mediaType)) {
            return "all";
        }
        if (MediaTypeUtil.isFirstTypeOnly(mediaType)) {
            return "photo";
        }
        if (MediaTypeUtil.isSecondTypeOnly(mediaType)) {
            return "video";
        }
        return "";
    }
}

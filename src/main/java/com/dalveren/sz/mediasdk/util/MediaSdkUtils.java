package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.editpage.EditSessionCache;
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity;

/**
 * Job facts the later media screens' reports carry.
 */
public final class MediaSdkUtils {

    private MediaSdkUtils() {
    }

    /**
     * How the business took the SDK in for this job: its integration type (0 camera and album,
     * 2 album only, ...); 0 when the job is unknown.
     */
    public static int getBusinessType(String jobId) {
        SSZMediaGeneralConfig config = MediaConfigUtil.getGeneralConfig(jobId);
        return config != null ? config.getIntegrationType() : 0;
    }

    /**
     * True when the job is edited as several media put together (its compose entity holds more than
     * one): the pages then take frames from the player's timeline, not from one file.
     */
    public static boolean isMultipleVideoFeatures(String jobId) {
        SSZEditPageComposeEntity entity = EditSessionCache.getInstance().getComposeEntity(jobId);
        return entity != null && entity.getMedias() != null && entity.getMedias().size() > 1;
    }
}

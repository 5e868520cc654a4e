package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;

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
}

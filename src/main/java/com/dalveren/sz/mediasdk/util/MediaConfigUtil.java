/*
 * Reads per-job settings from the SSZMediaGlobalConfig held by the SSZMediaJob that
 * SSZMediaManager returns for a job id. It falls back to defaults when the job or a nested config
 * is missing. Most object getters return a fresh default config in that case, but getCameraConfig
 * and getMediaEditCallback return null, and getMenuArrays returns an empty array. When the global
 * config exists, the inner getter's result is returned as is, so it may still be null. Numeric
 * getters keep a configured value only when it is in range; otherwise they fall back to a fixed
 * default or a value from the Android compress parameters of CompressParamManager.
 */
package com.dalveren.sz.mediasdk.util;

import com.dalveren.sz.mediasdk.MediaEditBottomBarCallback;
import com.dalveren.sz.mediasdk.MediaResourceIds;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.manager.CompressParamManager;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.io.File;
import java.util.ArrayList;

public class MediaConfigUtil {


    /**
     * Fallback returned by getVideoBitrateForDuration when there is no positive configured bitrate
     * and no duration-table entry applies.
     */
    private static final int DEFAULT_MIN_BITRATE = 1500;

    /**
     * 获取相册配置
     */
    public static SSZMediaAlbumConfig getAlbumConfig(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return new SSZMediaAlbumConfig();
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        // A new default is created only when the job or its global config is missing. A null album
        // config inside an existing global config is returned as null.
        return globalConfig != null ? globalConfig.getAlbumConfig() : new SSZMediaAlbumConfig();
    }

    /**
     * 获取业务id
     */
    public static String getBusinessId(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null) {
            return "";
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        // Any missing link (job, global config or general config) gives an empty string rather
        // than null. The business id itself is returned unchanged.
        return globalConfig != null && globalConfig.getGeneralConfig() != null ? globalConfig.getGeneralConfig().getBusinessId() : "";
    }

    /**
     * 获取视频的摄像头配置
     */
    public static SSZMediaCameraConfig getCameraConfig(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        // Unlike the other config getters, a missing job or global config gives null here, so
        // callers must null-check the result.
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return null;
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        return globalConfig != null ? globalConfig.getCameraConfig() : null;
    }

    /**
     * 获取视频导出的帧率
     */
    public static int getVideoFps(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        int defaultFps = 24;
        if (sszMediaJob == null) {
            return defaultFps;
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        defaultFps = globalConfig != null && globalConfig.getExportConfig() != null ?
                globalConfig.getExportConfig().getVideoFPS() : 24;
        // A configured rate of zero or below falls back to 24. For example, a videoFPS of 0
        // returns 24 and 30 returns 30.
        if (defaultFps <= 0) {
            defaultFps = 24;//默认24
        }
        return defaultFps;
    }

    /**
     * Hint text for the supported media type mask
     */
    public static String getHintText(int multiMediaTypeSupport) {
        // Only the photo and video bits decide the hint. For example, mask 5 (photo plus combined)
        // counts as first type only and mask 3 gets the default hint. A mask with only the
        // combined bit set also gets the default hint.
        if (MediaTypeUtil.isFirstTypeOnly(multiMediaTypeSupport)) {
            return ResourceHelper.getString(MediaResourceIds.hintFirstTypeOnly);
        }
        if (MediaTypeUtil.isSecondTypeOnly(multiMediaTypeSupport)) {
            return ResourceHelper.getString(MediaResourceIds.hintSecondTypeOnly);
        }
        return ResourceHelper.getString(MediaResourceIds.hintDefault);
    }

    public static SSZMediaEditConfig getEditConfig (String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return new SSZMediaEditConfig();
        }
        SSZMediaGlobalConfig sszMediaGlobalConfig = sszMediaJob.getGlobalConfig();
        // Same fallback pattern as getAlbumConfig: a new default is created only for a missing job
        // or global config.
        return sszMediaGlobalConfig != null ? sszMediaGlobalConfig.getEditConfig() : new SSZMediaEditConfig();
    }

    public static SSZMediaExportConfig getExportConfig (String jobId) {


        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return new SSZMediaExportConfig();
        }
        SSZMediaGlobalConfig sszMediaGlobalConfig = sszMediaJob.getGlobalConfig();
        // A new default is created only for a missing job or global config. A null export config
        // inside an existing global config is passed through unchanged.
        return sszMediaGlobalConfig != null ? sszMediaGlobalConfig.getExportConfig() : new SSZMediaExportConfig();
    }

    /**
     * 根据文件大小(KB)从平台压缩参数列表中选出压缩项
     */
    public static SSZMediaCompressParam.CompressItem getCompressItem(File maxFileSize) {
        // Returns null when no Android compress parameters are loaded. Otherwise a new
        // CompressItem is filled from the chosen list entry. With an empty list, that item is
        // returned blank.
        if (CompressParamManager.getInstance().getAndroidParam() != null) {
            SSZMediaCompressParam.CompressItem compressItem = new SSZMediaCompressParam.CompressItem();
            // Integer division truncates, so a 1500-byte file counts as 1 KB. File.length() is 0
            // for a missing file, which falls through to the last entry.
            long fileSizeKb = maxFileSize.length() / 1024;
            ArrayList<SSZMediaCompressParam.CompressItem> complexList = CompressParamManager.getInstance().getAndroidParam().getList();
            // Takes the first entry, in list order, whose threshold is below the file size. For
            // example, with entries of 2048, 1024 and 512 KB, a 1500 KB file skips 2048 and takes
            // 1024. When the list runs from the largest size down, this picks the largest
            // threshold below the size.
            for (int i = 0; i < complexList.size(); i++) {
                SSZMediaCompressParam.CompressItem item = complexList.get(i);
                if (fileSizeKb > item.getSizeInKB()) {
                    compressItem.setCompressQuality(item.getCompressQuality());
                    compressItem.setSizeInKB(item.getSizeInKB());
                    compressItem.setWidth(item.getWidth());
                    break;
                } else if (i == complexList.size() - 1) {
                    compressItem.setCompressQuality(item.getCompressQuality());
                    compressItem.setSizeInKB(item.getSizeInKB());
                    compressItem.setWidth(item.getWidth());
                }
            }
            return compressItem;
        }
        return null;
    }

    public static SSZMediaGeneralConfig getGeneralConfig(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return new SSZMediaGeneralConfig();
        }
        SSZMediaGlobalConfig sszMediaGlobalConfig = sszMediaJob.getGlobalConfig();
        // A new default is created only for a missing job or global config.
        return sszMediaGlobalConfig != null ? sszMediaGlobalConfig.getGeneralConfig() : new SSZMediaGeneralConfig();
    }

    /**
     * 编辑页的回调
     */
    @Deprecated
    public static MediaEditBottomBarCallback getMediaEditCallback(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        // Returns null for a missing job; otherwise returns whatever edit-page callback the job
        // holds.
        return sszMediaJob != null ? sszMediaJob.getMediaEditPageCallBack() : null;
    }

    /**
     * 获取媒体文件的文件夹名
     */
    public static String getMediaFolderName(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null) return null;
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        // Returns null, not an empty string, when the job, global config or general config is
        // missing.
        return globalConfig != null && globalConfig.getGeneralConfig() != null ? globalConfig.getGeneralConfig().getMediaFolderName() : null;
    }

    /**
     * 获取编辑配置中的菜单数组，未配置时返回空数组
     */
    public static int[] getMenuArrays(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null) return new int[0];
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        if (globalConfig != null && globalConfig.getEditConfig() != null) {
            int[] arr = globalConfig.getEditConfig().getMenuArrays();
            // Every missing link, including a null array inside the edit config, maps to a new
            // empty array, so callers can iterate without a null check.
            return arr != null ? arr : new int[0];
        }
        return new int[0];
    }

    /**
     * 获取音乐播放的配置
     */
    public static SSZMediaMusicConfig getMusicConfig(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return new SSZMediaMusicConfig();
        }
        SSZMediaGlobalConfig sszMediaGlobalConfig = sszMediaJob.getGlobalConfig();
        // A new default is created only for a missing job or global config.
        return sszMediaGlobalConfig != null ? sszMediaGlobalConfig.getMusicConfig() : new SSZMediaMusicConfig();
    }

    /**
     * 获取图片导出质量
     */
    public static int getPictureQuality(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null) {
            return 0;
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        if (globalConfig != null && globalConfig.getExportConfig() != null) {
            int quality = globalConfig.getExportConfig().getPictureQuality();
            // Only 1 to 100 is accepted. Zero, negative values and values over 100 all give 0, the
            // same value returned for a missing job or config.
            if (quality > 0 && quality <= 100)
                return quality;
        }
        return 0;
    }

    /**
     * 获取图片输出宽度
     */
    public static float getPictureMaxWidth(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null) {
            return 0;
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        if (globalConfig != null && globalConfig.getExportConfig() != null) {
            int maxWidth = globalConfig.getExportConfig().getPictureMaxWidth();
            // Non-positive widths give 0. A positive int is widened to float, for example 1080
            // returns 1080.0f.
            if (maxWidth > 0)
                return (float) maxWidth;
        }
        return 0;
    }

    /**
     * 获取发布按钮文本
     */
    public static String getPostButtonText(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        String result = "";
        if (sszMediaJob == null) {
            return result;
        }
        SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
        if (globalConfig != null && globalConfig.getEditConfig() != null) {
            // The result starts as an empty string, but when an edit config exists its text is
            // returned as is, which may itself be null.
            result = globalConfig.getEditConfig().getPostButtonTxt();
        }
        return result;
    }

    /**
     * 配置的导出码率，未配置时返回传入的默认值
     */
    public static int getVideoBitrate(String jobId,int mixBitRate) {
        // mixBitRate is the fallback. A configured bitrate above 0 overrides it; for example,
        // config 0 with a fallback of 2000 returns 2000.
        int bitrate = mixBitRate;
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob != null) {
            SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int configBitrate = globalConfig.getExportConfig().getVideoBitrate();
                if (configBitrate > 0)
                    return configBitrate;
            }
        }
        return bitrate;
    }

    /**
     * 通过视频长度选择输出码率
     */
    public static int getVideoBitrateForDuration(String jobId,long videoDuration) {
        //配置的码率优先，大于0 的情况下
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob != null) {
            SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int bitrate = globalConfig.getExportConfig().getVideoBitrate();
                if (bitrate > 0)
                    return bitrate;
            }
        }


        // Without a positive configured bitrate, the Android video list is scanned in order, and
        // the first item whose duration is below videoDuration supplies the bitrate. For example,
        // with durations 60000 then 30000, a video of 45000 skips the first item and takes the
        // second. A duration at or below every entry falls through to DEFAULT_MIN_BITRATE.
        SSZMediaCompressParam.Platform androidParam = CompressParamManager.getInstance().getAndroidParam();
        if (androidParam != null) {
            ArrayList<SSZMediaCompressParam.VideoCompressItem> complexList = androidParam.getVideoList();
            for (SSZMediaCompressParam.VideoCompressItem item : complexList) {
                if (videoDuration > item.getDuration()) {
                    return item.getBitrate();
                }
            }
        }

        return DEFAULT_MIN_BITRATE;
    }

    /**
     * 获取视频最大输出宽
     */
    public static int getVideoMaxWidth(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob != null) {
            SSZMediaGlobalConfig globalConfig = sszMediaJob.getGlobalConfig();
            if (globalConfig != null && globalConfig.getExportConfig() != null) {
                int maxWidth = globalConfig.getExportConfig().getVideoMaxWidth();
                if (maxWidth > 0)
                    return maxWidth;
            }
        }
        // Priority order is a positive configured width, then the platform's max width as is, then
        // 640 when no compress parameters are loaded.
        SSZMediaCompressParam.Platform androidParam = CompressParamManager.getInstance().getAndroidParam();
        if (androidParam != null) {
            return androidParam.getMaxVideoWidth();
        }
        return 640;
    }

    public static boolean isTrimSupported(String jobId) {
        SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(jobId);
        if (sszMediaJob == null || sszMediaJob.getGlobalConfig() == null) {
            return false;
        }
        SSZMediaGlobalConfig sszMediaGlobalConfig = sszMediaJob.getGlobalConfig();
        // False when the job, global config or album config is missing; otherwise the album
        // config's trim flag.
        return sszMediaGlobalConfig != null && sszMediaGlobalConfig.getAlbumConfig() != null ? sszMediaGlobalConfig.getAlbumConfig().isSupportTrim() : false;
    }
}

package com.dalveren.livetechutils;

import android.content.Context;

import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.szpushwrapper.LiveStreamingConfigEntity;

/**
 * The encoder settings of a live push, from the live config: bitrate (pin, min, max), fps, GOP
 * (in frames: seconds times fps), the size of the chosen resolution, automatic bitrate and the
 * device's orientation.
 */
public final class LiveVideoConfigFactory {

    private LiveVideoConfigFactory() {
    }

    public static SSZVideoConfig createVideoConfig(Context context, LiveStreamingConfigEntity config) {
        return new SSZVideoConfig.Builder()
                .setBitrate(config.getVideo_bitrate_pin())
                .setMinBitrate(config.getVideo_bitrate_min())
                .setMaxBitrate(config.getVideo_bitrate_max())
                .setFramerate(config.getVideo_fps())
                .setGop(config.getVideo_encode_gop() * config.getVideo_fps())
                .setWidth(SSZCommonUtils.getWidthByResolutionIndex(config.getVideo_resolution()))
                .setHeight(SSZCommonUtils.getHeightByResolutionIndex(config.getVideo_resolution()))
                .setAutoAdjustBitrate(config.isEnable_auto_bitrate())
                .setAutoAdjustStrategy(config.getAuto_adjust_strategy())
                .setMobileOrientation(SSZCommonUtils.getMobileRotation(context))
                .build();
    }
}

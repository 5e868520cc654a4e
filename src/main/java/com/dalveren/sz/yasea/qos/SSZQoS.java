/*
 * Steers a camera publisher's target video bitrate from periodic feedback. Under one strategy it
 * also sets resolution and frame rate. Callers supply a config through setVideoConfig or bounds
 * through setVideoEncBitrate, report the measured send rate through qosUpdateSentBitrate, then
 * call one of the qosAjustStrategy methods. Those build a candidate with bitrateQoSTactics,
 * fpsQoSTactics or the private increase/decrease helpers, and hand it to the publisher through
 * setPushVideoConfig or setPushVideoBitrate. The trend, feedback counter and force flag decide how
 * often and in which direction a change may happen, and the current, min and max bitrate fields
 * bound the result.
 */
package com.dalveren.sz.yasea.qos;

import com.dalveren.shopeexlog.config.ShopeeLog;
import com.dalveren.sz.yasea.SSZCameraPublisher;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;

public class SSZQoS {
    private static final String TAG = "SSZQoS";

    // QoS 建议处理的一些策略参数
    public static final int SSP_QOS_START_FRAME_NUM = 240;

    /**
     * Bounds accepted by setQosSensitivity, the number of feedback rounds a non-forced fps
     * adjustment waits for.
     */
    public static final int SSP_MAX_QOS_SENSITIVITY = 10;
    public static final int SSP_MIN_QOS_SENSITIVITY = 2;
    public static final int SSP_DROP_FRAME_THRESHOLD = 50;

    /**
     * Direction values compared against mTrend; only qosAjustStrategyByFpsNew stores a new trend.
     */
    public static final int SSP_NETWORK_TREND_UP = 0;
    public static final int SSP_NETWORK_TREND_DW = 1;

    /**
     * Floor in bits per second: qosAjustStrategyByFpsNew raises any lower result to it, and
     * setMaxVideoBitrate rejects a max below it.
     */
    public static final int SSP_MIN_VIDEO_BITRATE = 80000;
    public static final int SSP_NETWORK_WEAK_THRESHOLD = 50;

    /**
     * Frame-rate gap, in frames per second, below which qosAjustStrategyByFps ignores a reading.
     */
    public static final int SSP_ADJUST_FPS_THRESHOLD = 3;
    /**
     * Minimum bitrate change, in bits per second, for the bitrate path, the older fps path and the
     * large-drop branches of qosAjustStrategyByFpsNew.
     */
    public static final int SSP_ADJUST_BITRATE_THRESHOLD = 40000;
    /**
     * Smaller minimum change used only where qosAjustStrategyByFpsNew handles small or no fps
     * loss.
     */
    public static final int SSP_ADJUST_BITRATE_THRESHOLD_MIN = 10000;

    public static final int SSP_QOS_INVALID_TIME = 4000;

    /**
     * Feedback rounds counted before a non-forced fps adjustment is applied; defaults to 3 until
     * setQosSensitivity changes it.
     */
    private int mQosSensitivity = 3;
    /**
     * Advanced only by the fps methods and reset to 0 after each applied or rejected adjustment
     * there.
     */
    private int mQosFeedbackCount = 0;
    //是否设置为自动调整码率，自动调整码率默认为开启状态
    private boolean mAutoAdjustBitrate = true;

    //自动调整码率的策略
    private int autoAdjustStrategy = 0;

    //current if it is trend to drop
    private int mForceAdjust = 0;

    /**
     * Starts as TREND_UP from the constructor; once it is TREND_DW an upward reading is refused.
     */
    private int mTrend = 0;
    /**
     * Last target handed to setPushVideoBitrate, or the value from setVideoConfig or
     * setVideoEncBitrate.
     */
    private int mCurBitrate = 0;
    /**
     * Bounds for the fps-driven result; a value of 0 skips that clamp in qosAjustStrategyByFpsNew.
     */
    private int mCurMinBitrate = 0;
    private int mCurMaxBitrate = 0;

    //current sent bitrate
    private double mCurSentBitrate = 0;
    private int mWidth = 360;
    private int mHeight = 640;

    /**
     * Defaults to 15; setQosDropFrameThreshold only replaces it with values above 10.
     */
    private int mQosDropFrameThreshold = 15;
    private SSZCameraPublisher mPublish;
    private SSZVideoConfig mVideoConfig;

    public SSZQoS(SSZCameraPublisher videoEncoder) {
        mPublish = videoEncoder;
        mTrend = SSZQoS.SSP_NETWORK_TREND_UP;
    }

    /**
     * Picks a lower target from the measured send rate. For example, with current 500000 and min
     * 300000, a send rate of 60000 gives min(300000, 150000) = 150000, and a send rate of 400000
     * gives min(400000, 400000) = 400000. A send rate at or above current keeps current.
     */
    private int getDecreaseNewBitrate() {
        int newBitrate;

        if (mCurSentBitrate < SSP_MIN_VIDEO_BITRATE) {
            newBitrate = StrictMath.min(mCurBitrate * 3 / 5, mCurMinBitrate / 2);
        } else if (mCurSentBitrate < mCurBitrate) {
            newBitrate = StrictMath.min((int)mCurSentBitrate, mCurBitrate * 4 / 5);
        } else {
            newBitrate = mCurBitrate;
        }

        return newBitrate;
    }

    /**
     * Picks a higher target in steps that shrink as the send rate nears max. With min 300000, max
     * 900000 and current 500000, the midpoint is 600000 and (600000 - 300000) / 5 = 60000. A send
     * rate of 450000 then gives 560000, and 700000 gives 500000 + 30000 = 530000. A send rate of
     * 200000 gives min(240000, 300000) = 240000.
     */
    private int getIncreaseNewBitrate() {
        int newBitrate;

        if (mCurBitrate < SSP_MIN_VIDEO_BITRATE) {
            newBitrate = SSP_MIN_VIDEO_BITRATE;
        } else if (mCurSentBitrate < mCurMinBitrate) {
            newBitrate = StrictMath.min((int)(mCurSentBitrate * 1.2), mCurMinBitrate);
        } else if (mCurSentBitrate < (mCurMinBitrate + mCurMaxBitrate) / 2 ) {
            newBitrate = mCurBitrate + ((mCurMaxBitrate + mCurMinBitrate) / 2 - mCurMinBitrate) / 5;
        } else if (mCurSentBitrate < mCurMaxBitrate) {
            newBitrate = mCurBitrate + ((mCurMaxBitrate + mCurMinBitrate) / 2 - mCurMinBitrate) / 10;
        } else {
            newBitrate = mCurMaxBitrate;
        }

        return newBitrate;
    }

    /**
     * Moves the origin bitrate one resolution-dependent step toward the measured value. A measured
     * value equal to the origin counts as lower and steps down. Portrait is height strictly
     * greater than width.
     */
    public double bitrateQoSTactics(double currentBitrate, double originBitrate, int width, int height) {
        int resolution = SSZQoSUtil.getResolutionFromPixels(height > width, width * height);
        double newBitrate;

        int step = SSZQoSUtil.getBitrateChangeStep(resolution);
        if (currentBitrate > originBitrate) {
            // actual bitrate is higher, add step to origin bitrate
            newBitrate = originBitrate + step;
        } else {
            newBitrate = originBitrate - step;
        }

        return newBitrate;
    }

    /**
     * Works on the fps shortfall relative to the origin. With a config bitrate of 1000000 and no
     * bounds set, min and max default to 800000 and 1200000. At origin 30 fps, 18 fps is -0.4 and
     * gives max(500000, 800000) = 800000. 29 fps is about -0.033 and gives min(1100000, 1200000) =
     * 1100000. A shortfall between 10% and 30% keeps the config bitrate. Returns 0 before any
     * config is set.
     */
    public double fpsQoSTactics(double currentFps, double originFps) {
        double fpsDiff = (currentFps - originFps) / originFps;
        double newBitrate;
        if(mVideoConfig == null){
            return 0;
        }
        double originBitrate = mVideoConfig.bitrate;
        newBitrate = originBitrate;
        int minBitrate = mVideoConfig.minBitrate;
        int maxBitrate  = mVideoConfig.maxBitrate;
        if(minBitrate <= 0){
            minBitrate = (int) (originBitrate * 0.8);
        }
        if(maxBitrate <= 0){
            maxBitrate = (int) (originBitrate * 1.2);
        }

        if (fpsDiff < -0.3) {
            // actual fps is less than origin fps, degrade bitrate
            newBitrate = Math.max(originBitrate * 0.5, minBitrate);
        } else if (fpsDiff > -0.1) {
            newBitrate = Math.min(originBitrate * 1.1,maxBitrate);
        }
        return newBitrate;
    }

    public int getQosDropFrameThreshold(){

        return mQosDropFrameThreshold;
    }
    /**
     * Driven by the measured send rate against the configured bitrate; does nothing until
     * setVideoConfig has run or while auto adjust is off.
     */
    public void qosAjustStrategyByBitrate(double sentBitrate) {
        if(mVideoConfig == null || !mAutoAdjustBitrate){
            return;
        }
        int trend;
        double newBitrate;
        double curBitrate;

        curBitrate = mVideoConfig.bitrate;
        // Gaps under 40000 bps are treated as noise.
        if (StrictMath.abs(sentBitrate - curBitrate) < SSP_ADJUST_BITRATE_THRESHOLD) {
            return;
        }

        if (sentBitrate > curBitrate) {
            trend = SSP_NETWORK_TREND_UP;
        } else {
            trend = SSP_NETWORK_TREND_DW;
            // A downward reading sets the force flag, which qosAjustStrategyByFps later reads to
            // skip its sensitivity wait.
            mForceAdjust = 1;
        }

        // This method reads mTrend but never updates it, so it follows whatever direction the fps
        // path last recorded.
        if ((mTrend == SSP_NETWORK_TREND_DW) && (trend == SSP_NETWORK_TREND_UP)) {
            return;
        }

        // Downward readings return here while the counter, which only the fps methods advance, is
        // below the sensitivity.
        if (mQosFeedbackCount < mQosSensitivity && mForceAdjust > 0) {
            return;
        }

        newBitrate = bitrateQoSTactics(sentBitrate, curBitrate, mVideoConfig.realWidth,mVideoConfig.realHeight);
        // Proceeds only when the new value differs from the configured bitrate by at least 40,000.
        if (StrictMath.abs(newBitrate - curBitrate) < SSP_ADJUST_BITRATE_THRESHOLD) {
            return;
        }
        // Strategy 0 rebuilds the config with only the bitrate changed. The rebuilt config
        // replaces mVideoConfig, so the next call compares against it.
        switch (autoAdjustStrategy) {
            case 0: // adjust bitrate only
                if(newBitrate > 0 && newBitrate != curBitrate) {
                    ShopeeLog.info(TAG, "timer current new bitrate =" + newBitrate);
                    mVideoConfig = mVideoConfig.newBuilder()
                            .setBitrate((int) newBitrate)
                            .setFramerate(mVideoConfig.frameRate)
                            .build();
                    mPublish.setPushVideoConfig(mVideoConfig);
                }
                break;
            case 1: // adjust bitrate together with resolution and fps
                // Strategy 1 maps the new bitrate to a resolution level. It pushes a config only
                // when that level's width or height differs from the current one, so a bitrate
                // change at the same resolution is dropped.
                boolean isPortrait = mVideoConfig.realWidth <= mVideoConfig.realHeight;
                int resolutionLevel = SSZQoSUtil.getResolutionByVideoBitrate(isPortrait, (int) newBitrate);
                if(newBitrate > 0 && newBitrate != curBitrate) {
                    ShopeeLog.info(TAG, "timer current new bitrate =" + newBitrate);
                    int newWidth = SSZQoSUtil.getWidthOfVideoResolution(resolutionLevel);
                    int newHeight = SSZQoSUtil.getHeightOfVideoResolution(resolutionLevel);
                    int newFps = SSZQoSUtil.getFpsOfVideoResolution(resolutionLevel);
                    if (newWidth != mVideoConfig.realWidth || newHeight != mVideoConfig.realHeight) {
                        mVideoConfig = mVideoConfig.newBuilder()
                                .setWidth(newWidth)
                                .setHeight(newHeight)
                                .setBitrate((int) newBitrate)
                                .setFramerate(newFps)
                                .build();
                        mPublish.setPushVideoConfig(mVideoConfig);
                    }
                }
                break;
        }
    }
    // 根据flushrate进行QoS策略调整,用 realWidth,real Height 进行码率降低器
    public void qosAjustStrategyByFps(double currentFps, double originFps) {
        if (!mAutoAdjustBitrate) {
            return;
        }
        int trend;
        double newBitrate;
        // Readings within 3 fps of the origin are ignored.
        if (StrictMath.abs(currentFps - originFps) < SSP_ADJUST_FPS_THRESHOLD) {
            return;
        }

        // Equal or higher fps counts as upward; only a shortfall sets the force flag.
        if (currentFps >= originFps) {
            trend = SSP_NETWORK_TREND_UP;
        } else {
            mForceAdjust = 1;
            trend = SSP_NETWORK_TREND_DW;
        }

        // 方向突变，禁止上调
        if ((mTrend == SSP_NETWORK_TREND_DW) && (trend == SSP_NETWORK_TREND_UP)) {
            return;
        }

        // The counter is incremented before the comparison. With sensitivity 3, a non-forced
        // adjustment passes on the third qualifying call, and a forced one passes at once.
        if (++mQosFeedbackCount < mQosSensitivity && mForceAdjust == 0) {
            return;
        }
        // Both gates are cleared before the result is known, so a rejected candidate below also
        // restarts the count.
        mForceAdjust = 0;
        mQosFeedbackCount = 0;
        newBitrate = fpsQoSTactics(currentFps, originFps);
        // Expects setVideoConfig to have been called, since the config is read here directly.
        int curBitrate = mVideoConfig.bitrate;
        if (StrictMath.abs(newBitrate - curBitrate) < SSP_ADJUST_BITRATE_THRESHOLD) {

            return;
        }
        // Same two strategies as the bitrate path, applied to the fps-derived candidate.
        switch (autoAdjustStrategy) {
            case 0: // adjust bitrate only
                if(newBitrate > 0 && newBitrate != curBitrate) {
                    ShopeeLog.info(TAG, "timer current new bitrate =" + newBitrate);
                    mVideoConfig = mVideoConfig.newBuilder()
                            .setBitrate((int) newBitrate)
                            .setFramerate(mVideoConfig.frameRate)
                            .build();
                    mPublish.setPushVideoConfig(mVideoConfig);
                }
                break;
            case 1: // adjust bitrate together with resolution and fps
                boolean isPortrait = mVideoConfig.realWidth <= mVideoConfig.realHeight;
                int resolutionLevel = SSZQoSUtil.getResolutionByVideoBitrate(isPortrait,(int) newBitrate);
                if(newBitrate > 0 && newBitrate != curBitrate) {
                    ShopeeLog.info(TAG, "timer current new bitrate =" + newBitrate);
                    int newWidth = SSZQoSUtil.getWidthOfVideoResolution(resolutionLevel);
                    int newHeight = SSZQoSUtil.getHeightOfVideoResolution(resolutionLevel);
                    int newFps = SSZQoSUtil.getFpsOfVideoResolution(resolutionLevel);
                    if (newWidth != mVideoConfig.realWidth || newHeight != mVideoConfig.realHeight) {
                        mVideoConfig = mVideoConfig.newBuilder()
                                .setWidth(newWidth)
                                .setHeight(newHeight)
                                .setBitrate((int) newBitrate)
                                .setFramerate(newFps)
                                .build();
                        mPublish.setPushVideoConfig(mVideoConfig);
                    }
                }
                break;
        }
    }

    /**
     * Newer fps handler that works on the tracked current, min and max bitrate and calls
     * setPushVideoBitrate instead of rebuilding the config.
     */
    public void qosAjustStrategyByFpsNew(double currentFps, double originFps) {
        if (!mAutoAdjustBitrate) {
            return;
        }
        int trend;
        int newBitrate;
        // The force flag is cleared on entry, so only the current reading can force an adjustment.
        mForceAdjust = 0;
        double fpsDiff = originFps - currentFps;
        // Fps within 1 of the origin while sending above 90% of max means nothing to gain.
        // Multiplying both sides keeps the comparison free of fractions, for example max 1000000
        // needs a send rate above 900000.
        if (StrictMath.abs(fpsDiff)  <= 1.0 && mCurSentBitrate * 10 > mCurMaxBitrate * 9) {
            return;
        }

        // Only a shortfall of more than 1 fps counts as downward and forced; higher fps or a
        // near-match counts as upward.
        if (!(StrictMath.abs(fpsDiff)  <= 1.0) && !(currentFps > originFps)) {
            mForceAdjust = 1;
            trend = SSP_NETWORK_TREND_DW;
        } else {
            trend = SSP_NETWORK_TREND_UP;
        }

        // 方向突变，禁止上调
        if ((mTrend == SSP_NETWORK_TREND_DW) && (trend == SSP_NETWORK_TREND_UP)) {
            mForceAdjust = 0;
            mTrend = trend;
            return;
        } else {
            mTrend = trend;
        }

        if (++mQosFeedbackCount < mQosSensitivity && mForceAdjust == 0) {
            return;
        }


        // Covers any shortfall up to 3 fps, including fps above the origin, where fpsDiff is
        // negative.
        if (fpsDiff <= 3.0) {
            // Already sending above max, so there is no point raising the target.
            if (mCurSentBitrate > mCurMaxBitrate) {
                mQosFeedbackCount = 0;
                mForceAdjust = 0;
                return;
            }
            // Near-match or surplus uses the stepped increase. A 1 to 3 fps shortfall uses
            // fpsQoSTactics; for example 28 of 30 fps is about -0.067, which gives a 10% raise.
            if (fpsDiff < 1) {
                newBitrate = getIncreaseNewBitrate();
            } else {
                newBitrate = (int)fpsQoSTactics(currentFps, originFps);
            }

            // A result at or below min is set to min, then capped at max; either bound is skipped
            // when it is 0.
            if (mCurMinBitrate > 0 && newBitrate <= mCurMinBitrate) {
                newBitrate = mCurMinBitrate;
            }

            if (mCurMaxBitrate > 0 && newBitrate > mCurMaxBitrate) {
                newBitrate = mCurMaxBitrate;
            }

            if (StrictMath.abs(newBitrate - mCurBitrate) < SSP_ADJUST_BITRATE_THRESHOLD_MIN) {
                mQosFeedbackCount = 0;
                mForceAdjust = 0;
                return;
            }

            // The floor comes after the clamps here, so it overrides a max set below 80000.
            if (newBitrate < SSP_MIN_VIDEO_BITRATE) {
                newBitrate = SSP_MIN_VIDEO_BITRATE;
            }

            ShopeeLog.info(TAG, "Will change to new bitrate =" + newBitrate);
            mPublish.setPushVideoBitrate(newBitrate);
            // Recording the pushed value keeps later comparisons and increase steps relative to
            // what the encoder was actually given.
            mCurBitrate = newBitrate;
            mQosFeedbackCount = 0;
            mForceAdjust = 0;
            return;
        }

        // Large shortfalls, over 10 fps, go straight to fpsQoSTactics. Here the floor comes before
        // the clamps, so a max below 80000 wins.
        if (fpsValid(originFps) && fpsDiff > 10.0) {
            newBitrate = (int) fpsQoSTactics(currentFps, originFps);
            if (newBitrate < SSP_MIN_VIDEO_BITRATE) {
                newBitrate = SSP_MIN_VIDEO_BITRATE;
            }

            if (mCurMinBitrate > 0 && newBitrate <= mCurMinBitrate) {
                newBitrate = mCurMinBitrate;
            }

            if (mCurMaxBitrate > 0 && newBitrate > mCurMaxBitrate) {
                newBitrate = mCurMaxBitrate;
            }

            if (StrictMath.abs(newBitrate - mCurBitrate) < SSP_ADJUST_BITRATE_THRESHOLD) {
                mQosFeedbackCount = 0;
                mForceAdjust = 0;
                return;
            }
            ShopeeLog.info(TAG, "Will change to new bitrate =" + newBitrate);

            mPublish.setPushVideoBitrate(newBitrate);
            mCurBitrate = newBitrate;
            mQosFeedbackCount = 0;
            mForceAdjust = 0;
            return;
        }

        // Shortfalls over 3 and up to 10 fps take the same route as the large-drop branch above.
        if (fpsValid(originFps) && fpsDiff > 3.0) {
            newBitrate = (int) fpsQoSTactics(currentFps, originFps);
            if (newBitrate < SSP_MIN_VIDEO_BITRATE) {
                newBitrate = SSP_MIN_VIDEO_BITRATE;
            }

            if (mCurMinBitrate > 0 && newBitrate <= mCurMinBitrate) {
                newBitrate = mCurMinBitrate;
            }

            if (mCurMaxBitrate > 0 && newBitrate > mCurMaxBitrate) {
                newBitrate = mCurMaxBitrate;
            }

            if (StrictMath.abs(newBitrate - mCurBitrate) < SSP_ADJUST_BITRATE_THRESHOLD) {
                mQosFeedbackCount = 0;
                mForceAdjust = 0;
                return;
            }
            ShopeeLog.info(TAG, "Will change to new bitrate =" + newBitrate);

            mPublish.setPushVideoBitrate(newBitrate);
            mCurBitrate = newBitrate;
            mQosFeedbackCount = 0;
            mForceAdjust = 0;
        }

    }
    /**
     * Stored as given and read by qosAjustStrategyByFpsNew and the increase/decrease helpers.
     */
    public void qosUpdateSentBitrate(double bitrate) {
        mCurSentBitrate = bitrate;
    }
    public void setAutoAdjustBitrate(boolean autoAdjust) {
        ShopeeLog.info(TAG, "autoAdjustBitrate is " + (autoAdjust ? "yes" : "no"));
        this.mAutoAdjustBitrate = autoAdjust;
    }

    /**
     * Only values 0 and 1 match the strategy switches; any other value makes those switches change
     * nothing.
     */
    public void setAutoAdjustStrategy(int strategy) {
        ShopeeLog.info(TAG, "autoAdjustStrategy is " + strategy);
        this.autoAdjustStrategy = strategy;
    }

    /**
     * A value below 80000 is logged and ignored, keeping the previous max.
     */
    public void setMaxVideoBitrate(int maxBitrate) {
        if (maxBitrate < SSP_MIN_VIDEO_BITRATE) {
            ShopeeLog.warn(TAG, "maxVideoBitrate is valid: " + maxBitrate);
            return;
        }

        mCurMaxBitrate = maxBitrate;
    }

    /**
     * Values under 100000 are rejected and the previous min is kept.
     */
    public void setMinVideoBitrate(int minBitrate) {
        if (minBitrate < 100000) {
            ShopeeLog.warn(TAG, "minVideoBitrate is not set, should be larger than 100000");
            return;
        }

        mCurMinBitrate = minBitrate;
    }

    /**
     * Values of 10 or less are ignored without a log.
     */
    public void setQosDropFrameThreshold(int dropThreshold) {
        if (dropThreshold > 10) {
            mQosDropFrameThreshold = dropThreshold;
        }
    }

    /**
     * Heights under 144 are rejected; setVideoConfig writes mHeight without this check.
     */
    public void setQosHeight(int height) {
        if (height < 144) {
            ShopeeLog.warn(TAG, "maxVideoBitrate is not set, should be larger than 100000");
            return;
        }
        mHeight = height;
    }

    public void setQosSensitivity(int level) {
        if (level < SSP_MIN_QOS_SENSITIVITY || level > SSP_MAX_QOS_SENSITIVITY) {
            ShopeeLog.warn(TAG, "qosSensitivity is not set, should be between [2, 10]");
            return;
        }

        mQosSensitivity = level;
    }

    /**
     * Widths under 176 are rejected; setVideoConfig writes mWidth without this check.
     */
    public void setQosWidth(int width) {
        if (width < 176) {
            ShopeeLog.warn(TAG, "minVideoBitrate is not set, should be larger than 100000");
            return;
        }
        mWidth = width;
    }

    /**
     * Must run before the fps and bitrate handlers, which read the stored config. It also resets
     * the tracked current bitrate and dimensions.
     */
    public void setVideoConfig(SSZVideoConfig videoConfig) {
        mVideoConfig = videoConfig;
        mCurBitrate = videoConfig.bitrate;
        mWidth = videoConfig.realWidth;
        mHeight = videoConfig.realHeight;

        // If either bound is non-zero, both are copied as given, so a zero one stays 0 and the fps
        // clamps skip it.
        if (videoConfig.minBitrate != 0 || videoConfig.maxBitrate != 0) {
            mCurMinBitrate = videoConfig.minBitrate;
            mCurMaxBitrate = videoConfig.maxBitrate;
        } else {
            // no bitrate range given, derive it from the resolution
            boolean isPortrait = mWidth < mHeight;
            // Both bounds come from the resolution class of the pixel count; portrait here means
            // width strictly less than height.
            int resolution = SSZQoSUtil.getResolutionFromPixels(isPortrait, mWidth * mHeight);
            mCurMinBitrate = SSZQoSUtil.getMinBitrate(resolution);
            mCurMaxBitrate = SSZQoSUtil.getMaxBitrate(resolution);
        }
    }
    /**
     * Overwrites the bounds and current target without the checks the single setters apply. It
     * does not touch the stored config, so only qosAjustStrategyByFpsNew and its helpers see these
     * values.
     */
    public void setVideoEncBitrate(int minBitrate,int maxBitrate,int curTargetBit){
        ShopeeLog.info(TAG, "set Video bitrate:"+curTargetBit+",maxBit="+maxBitrate+",minBit="+minBitrate);
        mCurMaxBitrate = maxBitrate;
        mCurMinBitrate = minBitrate;
        mCurBitrate = curTargetBit;
    }

    private boolean fpsValid(double fps) {
        if (fps < 60 || fps >= 10) {

            return true;
        } else {
            return false;
        }
    }
}

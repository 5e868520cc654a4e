/*
 * Static bodies that back SSZBaseSource's default methods. Each takes the calling source as _this
 * and ignores every argument, so a source that does not override them simply does nothing.
 */
package com.dalveren.sz.yasea.contract;

/**
 * SSZBaseSource 的默认方法实现
 */

final public class SSZBaseSourceDefaults {
    public static void $default$setEffectPath(SSZBaseSource _this, String effcetPath, boolean isPlaybackTime) {
        //默认空实现
    }

    public static void $default$captureFromGL(SSZBaseSource _this, SSZRecordCommon.SSZSnapshotListener snapshotListener, boolean needWatermarkScreen) {
        //默认的空实现
    }

    public static void $default$setCodecColorType(SSZBaseSource _this, int codecColorType) {
        //默认的空实现
    }
}

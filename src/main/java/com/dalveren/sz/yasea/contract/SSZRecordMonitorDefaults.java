/*
 * No-op body for SSZRecordMonitor's default onRecordedFrame; it ignores both the monitor and the
 * timestamp.
 */
package com.dalveren.sz.yasea.contract;

final public class SSZRecordMonitorDefaults {
    public static void $default$onRecordedFrame(SSZRecordCommon.SSZRecordMonitor _this, long timestamp) {
        //默认的空实现
    }
}

package com.dalveren.sz.yasea.contract.monitor;

/**
 * Events of a capture source: audio (0) or camera (1).
 */
public interface SSZSourceMonitor {

    void onSourceRecordFail(int sourceType);
    void onSourceOpenFail(int sourceType);
    void onSourceFirstFrame(int sourceType);
    void onSourceOpenSuccess(int sourceType);
}

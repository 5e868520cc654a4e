/*
 * Reports source open success by store type, open and record failures by error code, and generic
 * events.
 */
package com.dalveren.sz.mediacamera.contracts.source;

public interface SourceCallback {

    void onSourceOpenSuccess(int storeType);

    void onSourceOpenFail(int errCode);

    void onSourceRecordFail(int errorCode);

    void onSourceEvent(int event, int eventCode, Object eventParam);

}

package com.dalveren.addon.layoutinspector.proto;

import com.dalveren.addon.common.DataResponse2;

/**
 * Receives the outcome of one layout inspection.
 */
public interface LayoutInspectorCallback {
    void onResponse(DataResponse2<Object> response);
}

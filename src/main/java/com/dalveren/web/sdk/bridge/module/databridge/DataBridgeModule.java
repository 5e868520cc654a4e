/*
 * Final, stateless class that declares write and read operations, each taking a DataBridgeRequest
 * and returning a DataBridgeResult.
 */
package com.dalveren.web.sdk.bridge.module.databridge;

import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeRequest;
import com.dalveren.web.sdk.bridge.protocol.databridge.DataBridgeResult;

public final class DataBridgeModule {

    public final DataBridgeResult write(DataBridgeRequest request){
        throw null;
    }

    public final DataBridgeResult read(DataBridgeRequest request){
        throw null;
    }
}

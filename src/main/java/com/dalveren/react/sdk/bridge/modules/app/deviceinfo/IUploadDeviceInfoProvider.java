package com.dalveren.react.sdk.bridge.modules.app.deviceinfo;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoRequest;
import com.dalveren.react.sdk.bridge.protocol.UploadDeviceInfoResponse;

/**
 * The app side of GADeviceInfo: starts the upload and answers with its task id.
 */
public interface IUploadDeviceInfoProvider {

    void uploadDeviceInfo(UploadDeviceInfoRequest param,
            PromiseResolver<DataResponse<UploadDeviceInfoResponse>> promise);
}

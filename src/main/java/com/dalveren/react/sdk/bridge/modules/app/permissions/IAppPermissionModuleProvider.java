package com.dalveren.react.sdk.bridge.modules.app.permissions;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.ReactPermissionResponse;
import com.dalveren.web.sdk.bridge.protocol.permissions.CheckPermissionRequest;
import com.dalveren.web.sdk.bridge.protocol.permissions.RequestPermissionRequest;

/**
 * Checks and asks for Android permissions for the page shown under reactTag.
 */
public interface IAppPermissionModuleProvider {

    void checkAppPermission(Activity activity, int reactTag, CheckPermissionRequest request,
            PromiseResolver<DataResponse<ReactPermissionResponse>> promise);

    void requestAppPermission(Activity activity, int reactTag, RequestPermissionRequest request,
            PromiseResolver<DataResponse<ReactPermissionResponse>> promise);
}

package com.dalveren.react.sdk.bridge.modules.ui.mediacontroller;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.CropImageResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.EditImageResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetImageResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetRecentImageResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.GetVideoResponse;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageRequest;
import com.dalveren.react.sdk.bridge.protocol.mediacontroller.ResizeImageResponse;

/**
 * What the media controller does for one host screen; the app supplies it. Calls that start
 * another activity finish in onActivityResult.
 */
public abstract class MediaControllerHelper extends ReactBaseModuleHelper {

    public abstract void editImage(Activity activity, EditImageRequest params,
                                   PromiseResolver<DataResponse<EditImageResponse>> promise);

    public abstract void getImage(Activity activity, GetImageRequest params,
                                  PromiseResolver<DataResponse<GetImageResponse>> promise);

    public abstract void getVideo(Activity activity, GetVideoRequest params,
                                  PromiseResolver<DataResponse<GetVideoResponse>> promise);

    public abstract void cropImage(Activity activity, CropImageRequest params,
                                   PromiseResolver<DataResponse<CropImageResponse>> promise);

    public abstract void resizeImage(Activity activity, ResizeImageRequest params,
                                     PromiseResolver<DataResponse<ResizeImageResponse>> promise);

    public abstract void getRecentImage(Activity activity, GetRecentImageRequest params,
                                        PromiseResolver<DataResponse<GetRecentImageResponse>> promise);
}

/*
 * Receives the outcome of uploading the captured images and continues the result flow that
 * ResultRunnable started, using the result JSON it built. An upload error hides the status and
 * releases the camera, showing the message for code 4020064 and otherwise using the
 * AuthErrorObserver base handling.
 */
package com.dalveren.bke.biz.user.viewmodel;

import com.dalveren.bke.lib.authcenter.AuthCenterCallback;
import com.dalveren.bke.lib.authcenter.AuthErrorObserver;
import com.dalveren.bke.lib.data.user.net.resp.FacialResp;
import com.dalveren.bke.lib.log.LogFacade;

import org.json.JSONObject;

public class UploadCallback extends AuthErrorObserver<FacialResp> {
    public final ResultRunnable runnable;
    public final JSONObject object;

    public UploadCallback(ResultRunnable runnable, AuthCenterCallback authCenterCallback, JSONObject object) {
        super(authCenterCallback);

        this.runnable = runnable;
        this.object = object;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        LogFacade.error(FacialVerificationViewModel.getLogTag(), "postFile errorCode:" + errorCode + " errorMsg:" + errorMsg);
        runnable.viewModel.hideStatus();
        runnable.viewModel.releaseCamera();
        if ("4020064".equals(errorCode)) {
            runnable.viewModel.uiEvents.messageEvent.setValue(errorMsg);
        } else {
            super.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(FacialResp response) {
        LogFacade.debug(FacialVerificationViewModel.getLogTag(), "facialUploadSuccess");
        // Type 1 sends the returned image URLs with the result to the server through
        // requestFacialResult; other types hide the status and post them to the RN side.
        if (runnable.type == 1) {
            runnable.viewModel.requestFacialResult(response.imageUrls, object.toString());
        } else {
            runnable.viewModel.hideStatus();
            runnable.viewModel.sendFacialResultToRN(response.imageUrls, object);
        }
    }
}

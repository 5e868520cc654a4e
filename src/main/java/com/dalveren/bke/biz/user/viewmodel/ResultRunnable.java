/*
 * Runs on the main handler after a liveness result: it shows the processing status, packs the
 * numeric code and message into JSON, then either uploads captured images first through
 * UploadCallback or, with none, forwards the result straight away with no photo references, to the
 * server when type is 1 and to the RN side otherwise.
 */
package com.dalveren.bke.biz.user.viewmodel;

import android.util.Log;

import com.dalveren.bke.lib.compactmodule.rn.net.UserReactBiz;
import com.dalveren.bke.lib.log.LogFacade;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultRunnable implements Runnable {

    public final FacialVerificationViewModel viewModel;
    public final int code;
    public final String msg;
    public final int type;

    public ResultRunnable(FacialVerificationViewModel viewModel, int code, String msg, int type) {
        this.viewModel = viewModel;
        this.code = code;
        this.msg = msg;
        this.type = type;
    }

    @Override
    public void run() {
        viewModel.showProcess();
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("msg", msg);
        } catch (JSONException e) {
            LogFacade.warn(FacialVerificationViewModel.getLogTag(), "" + Log.getStackTraceString(e));
        }

        // With captured images, forwarding waits for the upload so the returned image URLs can go
        // along.
        if (viewModel.capturedFiles.size() > 0) {
            UserReactBiz.facialUpload(viewModel.capturedFiles)
                    .subscribe(new UploadCallback(this, viewModel, object));
        } else {
            if (type == 1) {
                viewModel.requestFacialResult(new String[]{}, object.toString());
            } else {
                viewModel.sendFacialResultToRN(new String[]{}, object);
            }
        }
    }
}

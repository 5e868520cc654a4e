/*
 * Completes the pending request, then looks for a job callback cached under
 * UpdateGcmIDRegisterDeviceCallback. When one is found it is removed and told of success.
 * Otherwise a non-zero errcode is passed to onGcmError, which also receives -100 when the request
 * fails.
 */
package com.dalveren.app.network.processors.login;

import com.dalveren.app.manager.TransientCache;
import com.dalveren.app.network.NetworkRegister;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.util.jobs.JobCallback;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class GcmIdRegisterProcessor extends BaseProcessor {
    @Override
    public void onResponse(byte[] bytes, int len) throws IOException {
        ResponseCommon res = NetworkRegister.wire.parseFrom(bytes, 0, len, ResponseCommon.class);

        completeRequest(res.requestid);

        // When a callback is present, onSuccess runs whatever the errcode and the result check is
        // skipped. Because the callback is removed, a later reply does not find it again.
        JobCallback callback = TransientCache.getInstance()
                .removeJobCallback("UpdateGcmIDRegisterDeviceCallback");
        if (callback != null) {
            callback.onSuccess();
            return;
        }
        if (!checkResult(res)) {
            return;
        }
    }

    @Override
    public void onRequestFailed(String requestId) {
        onGcmError(-100);
    }

    private boolean checkResult(ResponseCommon res) {
        boolean success = res.errcode == 0;

        if (!success) {
            onGcmError(res.errcode);
        }
        return success;
    }

    public void onGcmError(int errcode) {

    }

    @Override
    public int getCommandId() {
        return 158;
    }
}

package com.dalveren.app.util.jobs;

import com.dalveren.app.network.processors.data.ResponseCommonData;

/**
 * Hears how the TCP request a job sent has ended. The job registers it under the request id in the
 * transient cache; the processor of the response removes it and calls it.
 */
public interface JobCallback {
    void onSuccess();

    void onError(ResponseCommonData errorData);
}

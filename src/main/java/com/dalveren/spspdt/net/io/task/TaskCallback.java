package com.dalveren.spspdt.net.io.task;

import com.dalveren.spspdt.net.io.HttpResponse;

/**
 * The outcome of a request task: the response (any status) or the exception that stopped it.
 */
public interface TaskCallback {
    void onSuccess(HttpResponse result);

    void onError(Exception e);
}

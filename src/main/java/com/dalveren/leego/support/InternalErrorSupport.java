package com.dalveren.leego.support;

import java.util.Map;

/** Told of the engine's own errors (a cell type with no view, a view that can't be made). */
public interface InternalErrorSupport {
    int ERROR_CREATE_VIEW = 1;
    int ERROR_UNKNOWN_TYPE = 2;

    void onError(int code, String message, Map<String, Object> info);
}

package com.dalveren.sz.mediasdk.util.videoupload;

/**
 * Outcome of an upload or a fetch of the media SDK: the result with a note of its source (a URL,
 * trace id or raw JSON, as the caller documents), or an error code and message.
 */
public interface VideoUploadCallback<T> {

    void onSuccess(T result, String info);

    void onError(int code, String msg);
}

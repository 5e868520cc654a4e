/*
 * Callbacks an uploader uses to report start with its service id, pause, resume, byte progress,
 * completion, failure and the result.
 */
package com.dalveren.video.feedvideolibrary.upload;

public interface PublishListener {

    void onStartPublish(String serviceid);

    void onPausePublish();

    void onResumePublish();

    void onPublicProgress(long uploadedSize, long totalSize);

    void onPublishComplete(PublishResult result);

    void onPublishFailure(int errorCode);

    void onUploadResult(PublishResult result);
}

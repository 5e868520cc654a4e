/*
 * Callbacks for a grouped image publish: start with a group id, byte progress, completion with an
 * ImagePublishResult, or failure with a PublishResult.
 */
package com.dalveren.sz.picuploadsdk.upload;

public interface UploadListener {
    void onStartPublish(String groupId);

    void onPublicProgress(long currentSize, long totalSize);

    void onPublishComplete(ImagePublishResult success);

    void onPublishFailure(PublishResult result);
}

/*
 * Callback contract for upload progress: percentage, speed, estimate and whether the upload has
 * completed.
 */
package com.dalveren.bke.lib.net.upload;

public interface UploadListener {

    void progress(float percentage, long speed, long estimated, boolean completed);
}

/*
 * A single yes-or-no decision on whether liveness models are downloaded and loaded.
 */
package com.dalveren.shopeepaysdk.livenesscheck.modeldownload;

public interface ModelDownloadPolicy {

    boolean shouldDownload();
}

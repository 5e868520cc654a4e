/*
 * Policy that answers yes on every call, so models are always fetched.
 */
package com.dalveren.shopeepaysdk.livenesscheck.modeldownload;

public class AlwaysDownloadPolicy implements ModelDownloadPolicy {

    @Override
    public boolean shouldDownload() {
        return true;
    }
}

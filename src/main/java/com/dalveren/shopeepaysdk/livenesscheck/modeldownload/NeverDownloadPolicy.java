/*
 * Policy that answers no, so model download and loading are skipped.
 */
package com.dalveren.shopeepaysdk.livenesscheck.modeldownload;

public class NeverDownloadPolicy implements ModelDownloadPolicy {

    @Override
    public boolean shouldDownload() {
        return false;
    }
}

/*
 * Maps the host app code to a policy: 2 never downloads, and every other value always downloads.
 */
package com.dalveren.shopeepaysdk.livenesscheck.modeldownload;

public class ModelDownloadPolicyFactory {

    public static ModelDownloadPolicy create(int hostApp) {
        if (hostApp != 2) {
            return new AlwaysDownloadPolicy();
        }
        return new NeverDownloadPolicy();
    }
}

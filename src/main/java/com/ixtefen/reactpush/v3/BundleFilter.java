package com.ixtefen.reactpush.v3;

/**
 * Decides whether a release applies to this app and device.
 */
public interface BundleFilter {
    /** 0 means no minimum version. */
    boolean isAppVersionSupported(int appVersion);

    /** Whether bundles may be patched instead of downloaded whole. */
    boolean isManagerFlagEnabled();

    /** Whether this device is in the release's rollout (0..100). */
    boolean isDeviceInRollout(int rolloutValue);
}

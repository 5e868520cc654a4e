package com.dalveren.web.sdk.bridge.module.permissions;

import java.util.List;

/**
 * Permission checks and requests made for a page.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /** The outcome: one flag for each permission, in the order asked; null when it failed. */
    public interface ResultCallback {

        void onResult(List<Boolean> permissions);
    }
}

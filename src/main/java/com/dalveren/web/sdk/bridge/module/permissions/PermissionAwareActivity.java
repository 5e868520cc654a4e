package com.dalveren.web.sdk.bridge.module.permissions;

import java.util.List;

/**
 * A screen that can check and ask for Android permissions on behalf of its page; requests first
 * show popupText.
 */
public interface PermissionAwareActivity {

    void checkAppPermissions(List<String> permissions, PermissionHelper.ResultCallback callback);

    void requestPermissions(List<String> permissions, String popupText, PermissionHelper.ResultCallback callback);
}

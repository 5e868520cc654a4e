package com.dalveren.app.react;

import android.util.SparseArray;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.bridge.react.ReactPermissionsBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest2;

/**
 * A React page that can reach the camera, the gallery and files: it asks for the permissions its
 * React modules need, through the app's permission service (ReactPermissionsBridge) or directly
 * for React Native's own modules (PermissionAwareActivity), and hands each result back to the
 * one who asked.
 */
public class BaseMediaActivity extends ReactPageHost
        implements ReactPermissionsBridge, PermissionAwareActivity {

    private final SparseArray<PermissionListener> permissionListeners = new SparseArray<>();

    @Override
    public void requestPermissions(PermissionRequest2 permissionRequest,
                                   PermissionService.ResultCallback resultCallback) {
        permissionService.requestPermissions(this, permissionRequest, resultCallback);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListeners.put(requestCode, listener);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionListener listener = permissionListeners.get(requestCode);
        if (listener != null && listener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListeners.remove(requestCode);
        }
        if (permissionService != null) {
            permissionService.handleRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }
}

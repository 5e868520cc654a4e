package com.dalveren.app.ui.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.dalveren.addon.permissions.proto.PermissionCheckRequest;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.core.datastore.DataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Pages ask for permissions by name; the service prompts, remembers the asking and reports grant and status. */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceImplTest {

    private final Set<String> asked = new HashSet<>();
    private final PermissionRequestStore store = new PermissionRequestStore((DataStore) Proxy.newProxyInstance(
            DataStore.class.getClassLoader(), new Class<?>[] {DataStore.class}, (proxy, method, args) -> null)) {
        @Override public void markPermissionRequested(String permission) { asked.add(permission); }
        @Override public boolean hasRequestedPermissionOnce(String permission) { return asked.contains(permission); }
    };
    private final PermissionServiceImpl service = new PermissionServiceImpl(null, store);
    private final List<String> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void request(String popupText) {
        service.requestPermissions(activity, new PermissionRequest2(Collections.singletonList("camera"), popupText),
                (grants, statuses, action) -> results.add(grants + " " + statuses + " " + action));
    }

    @Test
    public void systemPromptResultIsReported() {
        service.checkPermissions(activity, new PermissionCheckRequest(Collections.singletonList("camera")),
                (grants, statuses, action) -> results.add(grants + " " + statuses + " " + action));
        request(null);
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, prompt.requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        service.handleRequestPermissionsResult(activity, prompt.requestCode, prompt.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals("[[false] [3] NONE, [true] [2] NONE]", results.toString());
    }

    @Test
    public void refusedPermissionGoesThroughPopup() {
        asked.add(Manifest.permission.CAMERA);
        request(null);
        request("Allow the camera in Settings");
        AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        popup.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        request("Allow the camera in Settings");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        service.initialize(activity);

        assertEquals("[[false] [1] NONE, [false] [1] NEGATIVE, [true] [2] POSITIVE]", results.toString());
    }
}

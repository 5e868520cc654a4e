package com.dalveren.app.ui.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.proto.PermissionCheckRequest;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.addon.permissions.proto.PopupTapAction;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.PermissionRequestStore;
import com.dalveren.co.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The permission service of the app's screens and pages. Permissions go by the names of
 * {@link PermissionHelper#getPermissionMap()}; a result gives, per name, the grant and a status:
 * 2 granted, 1 asked before and not granted, 3 never asked (the statuses the device data point
 * reports). Permissions the system can still prompt for are asked with the system prompt; one it
 * no longer prompts for (asked before, no rationale) is offered through the request's popup text,
 * whose positive button opens the app's settings: the result then comes when the screen resumes
 * and calls {@link #initialize(Context)}.
 */
public class PermissionServiceImpl implements PermissionService {

    static final int STATUS_DENIED = 1;
    static final int STATUS_GRANTED = 2;
    static final int STATUS_NOT_ASKED = 3;

    /** Request codes stay within the 16 bits an activity accepts. */
    private static final int REQUEST_CODE_BASE = 0x5300;
    private static int nextRequest;

    private final LoginStore loginStore;
    private final PermissionRequestStore requestStore;
    private final SparseArray<Pending> pending = new SparseArray<>();
    private Pending awaitingSettings;

    public PermissionServiceImpl(LoginStore loginStore, PermissionRequestStore requestStore) {
        this.loginStore = loginStore;
        this.requestStore = requestStore;
    }

    /** The screen is (again) in front: a request sent to the app's settings is answered now. */
    @Override
    public void initialize(Context context) {
        Pending request = awaitingSettings;
        if (request != null) {
            awaitingSettings = null;
            report(context, request.names, request.callback, PopupTapAction.POSITIVE);
        }
    }

    @Override
    public void checkPermissions(Context context, PermissionCheckRequest request, ResultCallback callback) {
        report(context, request.getPermissionList(), callback, PopupTapAction.NONE);
    }

    @Override
    public void requestPermissions(Activity activity, PermissionRequest2 request, ResultCallback callback) {
        List<String> names = request.getPermissionList() != null ? request.getPermissionList() : Collections.emptyList();
        List<String> toAsk = new ArrayList<>();
        boolean blocked = false;
        for (String name : names) {
            String permission = PermissionHelper.getPermissionMap().get(name);
            if (permission == null || isGranted(activity, permission) || toAsk.contains(permission)) {
                continue;
            }
            if (requestStore.hasRequestedPermissionOnce(permission)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                blocked = true;
            } else {
                toAsk.add(permission);
            }
        }
        if (!toAsk.isEmpty()) {
            int requestCode = REQUEST_CODE_BASE + (nextRequest++ & 0xff);
            pending.put(requestCode, new Pending(names, callback));
            for (String permission : toAsk) {
                requestStore.markPermissionRequested(permission);
            }
            ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[0]), requestCode);
            return;
        }
        String popupText = request.getPopupText();
        if (TextUtils.isEmpty(popupText) && names.contains("background_location")) {
            popupText = request.getBackgroundLocationDisclosureText();
        }
        if (blocked && !TextUtils.isEmpty(popupText)) {
            showSettingsPopup(activity, popupText, new Pending(names, callback));
        } else {
            report(activity, names, callback, PopupTapAction.NONE);
        }
    }

    @Override
    public void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                               int[] grantResults) {
        Pending request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        report(activity, request.names, request.callback, PopupTapAction.NONE);
    }

    private void showSettingsPopup(Activity activity, String text, Pending request) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> report(activity, request.names, request.callback, PopupTapAction.NEGATIVE))
                .setOnCancelListener(
                        dialog -> report(activity, request.names, request.callback, PopupTapAction.NEGATIVE))
                .setPositiveButton(R.string.sp_settings, (dialog, which) -> {
                    awaitingSettings = request;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                })
                .show();
    }

    private void report(Context context, List<String> names, ResultCallback callback, PopupTapAction action) {
        List<Boolean> grants = new ArrayList<>();
        List<Integer> statuses = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                String permission = PermissionHelper.getPermissionMap().get(name);
                boolean granted = permission != null && isGranted(context, permission);
                grants.add(granted);
                statuses.add(granted ? STATUS_GRANTED
                        : permission != null && requestStore.hasRequestedPermissionOnce(permission) ? STATUS_DENIED
                        : STATUS_NOT_ASKED);
            }
        }
        callback.onResult(grants, statuses, action);
    }

    /** Contacts were granted at install before runtime permissions; the login store keeps that answer. */
    private boolean isGranted(Context context, String permission) {
        if (Manifest.permission.READ_CONTACTS.equals(permission) && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return loginStore.isContactsAccessAllowed();
        }
        return PermissionChecker.INSTANCE.isExempt(permission)
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static final class Pending {
        final List<String> names;
        final ResultCallback callback;

        Pending(List<String> names, ResultCallback callback) {
            this.names = names;
            this.callback = callback;
        }
    }
}

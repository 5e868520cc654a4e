/*
 * Requests the camera permission, plus audio for the video magic id, through PermissionRequest on
 * the fragment's activity and records the outcome. The grant and deny callbacks set granted before
 * notifying the optional PermissionCallback, so isGranted is already updated inside the listener.
 * A report callback sends one tracker event per requested camera or record-audio permission when
 * the request is shown and again when the result arrives. The enabled flag and the tips view are
 * only stored or forwarded here for callers to use.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalveren.autotracker.AutoTracker;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionRequest;
import com.dalveren.sz.mediasdk.util.track.TrackEventSender;
import com.dalveren.sz.mediasdk.util.track.TrackingReporter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CameraPermissionHelper {
    private final Fragment fragment;
    private boolean enabled = false;
    /**
     * False until the first grant callback; each deny callback resets it.
     */
    private boolean granted;

    private PermissionCallback listener;
    private final TrackingReporter tracker;
    private final CameraPermissionTipsView tipsView;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public CameraPermissionHelper(Fragment fragment, CameraPermissionTipsView tipsView) {
        this.fragment = fragment;
        this.tracker = TrackEventSender.getTracker();
        this.tipsView = tipsView;
    }

    private PermissionRequest.ReportCallback createReportCallback() {
        return new PermissionRequest.ReportCallback() {
            @Override
            public void onShow(LinkedHashMap<String, Boolean> requestMap) {
                // Each requested camera or record-audio permission is reported with an empty flag;
                // other permissions in the map are skipped. Names are matched ignoring case.
                if (requestMap != null && requestMap.size() > 0) {
                    Set<String> permissions = requestMap.keySet();
                    for (String permission : permissions) {
                        if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                            tracker.reportDeleteDetail("camera", AutoTracker.getPageName(fragment), "");
                        } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                            tracker.reportDeleteDetail("record_audio", AutoTracker.getPageName(fragment), "");
                        }
                    }
                }
            }

            @Override
            public void onReportResult(int result, LinkedHashMap<String, Boolean> requestMap, List<String> deniedList) {
                if (requestMap != null && requestMap.size() > 0) {
                    // Result 3 reports flag 2 for every camera and audio permission requested. Any
                    // other result reports flag 10 (result 1) or 11 (other results) for
                    // permissions in deniedList, and 2 for the rest; e.g. result 1 with CAMERA
                    // denied and RECORD_AUDIO not denied sends camera with 10 and record_audio
                    // with 2.
                    if (result == 3) {
                        Set<String> permissions = requestMap.keySet();
                        for (String permission : permissions) {
                            if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                tracker.reportDeleteDetail("camera", AutoTracker.getPageName(fragment), "2");
                            } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                                tracker.reportDeleteDetail("record_audio", AutoTracker.getPageName(fragment), "2");
                            }
                        }
                    } else {
                        String cancelFlag = result == 1 ? "10" : "11";
                        Set<String> permissions = requestMap.keySet();
                        for (String permission : permissions) {
                            // A null deniedList treats every permission as not denied, so all of
                            // them are reported with 2.
                            if (deniedList != null && deniedList.contains(permission)) {
                                if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                    tracker.reportDeleteDetail("camera", AutoTracker.getPageName(fragment), cancelFlag);
                                } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                                    tracker.reportDeleteDetail("record_audio", AutoTracker.getPageName(fragment), cancelFlag);
                                }
                            } else {
                                if (permission.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                    tracker.reportDeleteDetail("camera", AutoTracker.getPageName(fragment), "2");
                                } else if (permission.equalsIgnoreCase(Manifest.permission.RECORD_AUDIO)) {
                                    tracker.reportDeleteDetail("record_audio", AutoTracker.getPageName(fragment), "2");
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    private void onPermissionGranted() {
        granted = true;
        if (listener != null) {
            listener.onGranted();
        }
    }

    private void onPermissionDenied(boolean isGoSettingReq) {
        // Clears granted even when an earlier request had granted it, then notifies the listener.
        granted = false;
        if (listener != null) {
            listener.onDenied();
        }
    }

    public boolean isGranted() {
        return granted;
    }

    /**
     * Stored only; requestPermission does not check it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void requestPermission(String magicId, boolean isGoSetting) {
        // With no fragment, or while the fragment is not attached to an activity, the request is
        // dropped and neither callback runs, so granted keeps its last value.
        if (fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        String[] permissions;
        // Only the exact id video adds audio; any other id, null included, asks for the camera
        // alone.
        if ("video".equals(magicId)) {
            permissions = PermissionRequest.CAMERA_WITH_AUDIO;
        } else {
            permissions = PermissionRequest.CAMERA;
        }
        // goSettingIfNeed takes the caller's flag; the grant, deny and report handlers are all
        // bound to this helper before apply starts the request.
        PermissionRequest.newRequest(activity)
                .request(permissions)
                .goSettingIfNeed(isGoSetting)
                .ifGrant(this::onPermissionGranted)
                .ifDeny(this::onPermissionDenied)
                .ifReport(createReportCallback())
                .apply();
    }

    public void setListener(PermissionCallback listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTipsVisible(boolean visible) {
        // Hidden tips use GONE, so they take no layout space.
        tipsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTipsText(String permissionTipsText) {
        tipsView.updatePermissionTips(permissionTipsText);
    }
}

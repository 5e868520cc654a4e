/*
 * Runs Android runtime permission requests one at a time. A Requestor is built with newRequest,
 * given a permission array and callbacks, and then started with apply(). apply() either grants at
 * once or asks the activity for the permissions still missing. The host must forward its
 * permission results and its return from the settings screen to the static
 * onRequestPermissionsResult and onOpenPermissionSettingReturn methods. Those calls reach the
 * single in-flight requestor held in sCurrentRequestor. A grant or a deny ends that requestor,
 * clears the field and starts the next requestor waiting in REQUESTOR_QUEUE.
 */
package com.dalveren.sz.mediasdk.mediautils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.permission.helper.OpenPermissionSettingHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.MediaLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@SuppressWarnings({"Since15", "WeakerAccess"})
public class PermissionRequest {
    public static final String[] READ_MEDIA_STORE = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_WITH_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] WRITE_MEDIA_STORE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] MICROPHONE_PERMISSION = {Manifest.permission.RECORD_AUDIO};

    // The request codes go to requestPermissions and to the settings helper; the RESULT_* values
    // are the first argument of ReportCallback.onReportResult.
    public static final int PERMISSION_REQUEST_CODE = 16056;
    public static final int OPEN_PERMISSION_SETTING_REQUEST_CODE = 16057;
    public static final int RESULT_SYSTEM_DENIED = 1;
    public static final int RESULT_USER_DENIED = 2;
    public static final int RESULT_ALLOWED = 3;

    public interface GoSettingHandler {
        /**
         * 前往“设置”
         */
        void goSetting();

        /**
         * 用户不申请前往“设置”
         */
        void abort();
    }

    public interface GrantCallback {
        /**
         * 所有权限都被允许
         */
        void allGranted();
    }

    public interface DenyCallback {
        /**
         * @param permanently 是否拒绝所有请求的权限
         */
        void anyDenied(boolean permanently);
    }

    // onShow and onReportResult receive the same map instance, which the requestor builds in
    // apply().
    public interface ReportCallback {
        /**
         * 即将申请的权限，以及每个权限申请前是否应显示 rationale
         */
        void onShow(LinkedHashMap<String, Boolean> rationaleShown);

        /**
         * 申请权限的结果
         *
         * @param result               1: systemDenied 2: denied 3: allGranted
         * @param rationaleShown       申请的权限及其申请前是否应显示 rationale
         * @param realRequestedPermissiondenied 申请的权限中被拒绝的权限
         */
        void onReportResult(int result, LinkedHashMap<String, Boolean> rationaleShown, List<String> realRequestedPermissiondenied);
    }

    public interface GoSettingCallback {
        /**
         * 主要是用户能否点击“前往设置”的地方
         */
        void onGoSetting(GoSettingHandler handler);
    }

    // The called flag lets only the first of goSetting or abort act, so a handler kept by the app
    // cannot end the same requestor twice.
    private static abstract class SingleCallGoSettingHandler implements GoSettingHandler {
        private boolean called;

        @Override
        public final void abort() {
            if (!called) {
                called = true;
                doAbort();
            }
        }

        public abstract void doAbort();

        @Override
        public final void goSetting() {
            if (!called) {
                called = true;
                doGo();
            }
        }

        public abstract void doGo();
    }

    // Holds requestors whose apply() ran while another was in flight, in FIFO order; end() takes
    // them out one at a time. The queue has no locking; apply() refuses to run off the main
    // thread.
    private static final Queue<Requestor> REQUESTOR_QUEUE = new LinkedList<>();

    public static class Requestor {
        /**
         * A weak reference, so a pending or queued request does not keep the activity alive; each
         * step re-reads it and stops if the activity is gone.
         */
        private final WeakReference<Activity> activityRef;
        private String[] permissions;

        /**
         * Only the permissions that were denied when apply() ran, each mapped to
         * shouldShowRequestPermissionRationale as it stood before the request; insertion order
         * matches the order of the requested array.
         */
        private LinkedHashMap<String, Boolean> realRequestedPermissions;
        private GrantCallback grantCallback;
        private DenyCallback denyCallback;
        private ReportCallback reportCallback;
        private GoSettingCallback goSettingCallback;

        /**
         * When true, a system denial leads to the settings screen (directly or through
         * goSettingCallback) instead of a permanent deny.
         */
        private boolean goSettingIfNeed;

        private Requestor(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * 申请运行时权限
         *
         * @param permissions {@link #READ_MEDIA_STORE}
         *                    {@link #CAMERA}
         *                    {@link #CAMERA_WITH_AUDIO}
         *                    {@link #WRITE_MEDIA_STORE}
         *                    {@link #MICROPHONE_PERMISSION}
         *                    <p>
         *                    如果要申请多个权限，就是权限数组 {@link Manifest.permission#CAMERA, Manifest.permission#RECORD_AUDIO}
         */
        public Requestor request(String[] permissions) {
            // The array itself is stored, not copied; apply() compares this reference with
            // WRITE_MEDIA_STORE.
            this.permissions = permissions;
            return this;
        }

        public Requestor ifGrant(GrantCallback callback) {
            grantCallback = callback;
            return this;
        }

        public Requestor ifDeny(DenyCallback callback) {
            denyCallback = callback;
            return this;
        }

        public Requestor ifReport(ReportCallback callback) {
            reportCallback = callback;
            return this;
        }

        public Requestor onGoSetting(GoSettingCallback callback) {
            goSettingCallback = callback;
            return this;
        }

        public Requestor goSettingIfNeed(boolean go) {
            goSettingIfNeed = go;
            return this;
        }

        /**
         * If the settings screen cannot be opened, the request ends at once as a non-permanent
         * deny; if it opens, this requestor stays current until onOpenPermissionSettingReturn.
         */
        private void doOpenPermissionSetting(Activity activity) {
            boolean opened = openPermissionSetting(activity);
            if (!opened) {
                notifyDeny(false);
            }
        }

        private void notifyReportShow(LinkedHashMap<String, Boolean> rationaleShown) {
            if (reportCallback != null) {
                reportCallback.onShow(rationaleShown);
            }
        }

        private void notifyReportResult(int result, LinkedHashMap<String, Boolean> rationaleShown, List<String> realRequestedPermissiondenied) {
            if (reportCallback != null) {
                reportCallback.onReportResult(result, rationaleShown, realRequestedPermissiondenied);
            }
        }

        /**
         * The callback runs before end(), so an apply() made inside it is queued and then started
         * by end().
         */
        private void notifyGrant() {
            if (grantCallback != null) {
                grantCallback.allGranted();
            }
            end();
        }

        // permanently: whether deny all requested permissions.
        private void notifyDeny(boolean permanently) {
            if (denyCallback != null) {
                denyCallback.anyDenied(permanently);
            }
            end();
        }

        /**
         * Clearing the current requestor before polling lets the next queued requestor pass the
         * in-flight check in apply() and become current.
         */
        private void end() {
            sCurrentRequestor = null;
            Requestor next = REQUESTOR_QUEUE.poll();
            if (next != null) {
                next.apply();
            }
        }

        /**
         * Entry point of a request. Bad thread or no permissions: logs and returns. Another
         * request in flight: queued. Activity collected: returns without becoming current or
         * touching the queue. Otherwise this becomes current and ends in a grant, or waits for the
         * forwarded result.
         */
        public void apply() {
            // must in UI thread
            if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                MediaLog.e("media_sdk", "must request permission in main thread");
                return;
            }

            if (permissions == null || permissions.length == 0) {
                MediaLog.e("media_sdk", "must call request(String[])");
                return;
            }

            // apply again during requesting
            if (sCurrentRequestor != null) {
                REQUESTOR_QUEUE.add(this);
                return;
            }

            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            sCurrentRequestor = this;

            // grant at once below Android M
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                notifyGrant();
                return;
            }

            // writing to the media store needs no permission from Android Q on
            if (permissions == WRITE_MEDIA_STORE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notifyGrant();
                return;
            }

            realRequestedPermissions = new LinkedHashMap<>(4);
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) ==
                        PackageManager.PERMISSION_DENIED) {
                    // Records rationale state before the request; onRequestPermissionsResult
                    // compares it with the state after the request.
                    realRequestedPermissions.put(permission, activity.shouldShowRequestPermissionRationale(permission));
                }
            }

            int realRequestedLength = realRequestedPermissions.size();
            // Everything is already granted, so no system dialog is shown and no report is sent.
            if (realRequestedLength == 0) {
                notifyGrant();
                return;
            }

            // Copies the map keys into an array in insertion order. For example, CAMERA_WITH_AUDIO
            // with only RECORD_AUDIO missing asks for just RECORD_AUDIO.
            String[] actualNeedRequestPermissions = new String[realRequestedLength];
            Iterator<String> permissionIterator = realRequestedPermissions.keySet().iterator();
            int count = 0;
            while (permissionIterator.hasNext()) {
                actualNeedRequestPermissions[count++] = permissionIterator.next();
            }
            activity.requestPermissions(actualNeedRequestPermissions, PERMISSION_REQUEST_CODE);
            // onShow fires right after the request is issued, before any result arrives.
            notifyReportShow(realRequestedPermissions);
        }

        /**
         * Checks every permission from the original request, not only those that were asked for,
         * and ends this requestor either way.
         */
        private void onOpenPermissionSettingReturn() {
            Activity activity = activityRef.get();
            if (activity == null) {
                end();
                return;
            }
            // after setting, there are still denied permissions.
            boolean stillDenied = false;
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) ==
                        PackageManager.PERMISSION_DENIED) {
                    stillDenied = true;
                    break;
                }
            }
            if (stillDenied) {
                notifyDeny(false);
            } else {
                notifyGrant();
            }
        }

        /**
         * Sorts each denied entry into system-denied or user-denied. System-denied means no
         * rationale now and none before the request. Example: before=true, now=false gives
         * user-denied; before=false, now=false gives system-denied; before=false, now=true gives
         * user-denied. A permission missing from the map counts as before=false.
         */
        private void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
            Activity activity = activityRef.get();
            if (activity == null) {
                end();
                return;
            }
            // Iterates the arrays passed in by the host; grantResults is indexed in step with
            // permissions.
            int requestLength = permissions.length;
            List<String> deniedPermissionList = new ArrayList<>(4);
            List<String> systemDeniedPermissionList = new ArrayList<>(4);
            for (int count = 0; count < requestLength; count++) {
                if (grantResults[count] == PackageManager.PERMISSION_DENIED) {
                    // no rationale now and none before the request: treated as denied by the system
                    boolean rationaled = activity.shouldShowRequestPermissionRationale(permissions[count]);
                    Boolean rationaleShown = realRequestedPermissions.get(permissions[count]);
                    boolean permissionRequestedBefore = rationaleShown != null && rationaleShown;
                    if (!rationaled && !permissionRequestedBefore) {
                        systemDeniedPermissionList.add(permissions[count]);
                    } else {
                        deniedPermissionList.add(permissions[count]);
                    }
                }
            }

            // A system denial takes precedence over user denials; a result with both is reported
            // only as RESULT_SYSTEM_DENIED.
            if (systemDeniedPermissionList.size() > 0) {
                if (goSettingIfNeed) {
                    // With no goSettingCallback the settings screen opens at once; otherwise the
                    // app decides through a single-use handler, and the requestor stays current
                    // until it is called.
                    if (goSettingCallback == null) {
                        doOpenPermissionSetting(activity);
                    } else {
                        GoSettingHandler handler = new SingleCallGoSettingHandler() {

                            @Override
                            public void doAbort() {
                                notifyDeny(false);
                            }

                            @Override
                            public void doGo() {
                                doOpenPermissionSetting(activity);
                            }
                        };
                        goSettingCallback.onGoSetting(handler);
                    }
                } else {
                    // Without goSettingIfNeed, a system denial is reported to the deny callback as
                    // permanent.
                    notifyDeny(true);
                }
                // The grant or deny calls above run end() first, so a queued requestor may already
                // have started when these reports fire. On the settings path, the report fires
                // before the user returns or the handler is called.
                notifyReportResult(RESULT_SYSTEM_DENIED, realRequestedPermissions, systemDeniedPermissionList);
            } else if (deniedPermissionList.size() > 0) {
                notifyDeny(false);
                notifyReportResult(RESULT_USER_DENIED, realRequestedPermissions, deniedPermissionList);
            } else {
                notifyGrant();
                notifyReportResult(RESULT_ALLOWED, realRequestedPermissions, null);
            }
        }

    }

    // The requestor whose request is in flight; null when idle. Both static forwarders act only on
    // it.
    private static Requestor sCurrentRequestor;

    public static Requestor newRequest(Activity activity) {
        return new Requestor(activity);
    }

    // Does nothing below M or when no request is in flight.
    public static void onOpenPermissionSettingReturn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (sCurrentRequestor != null) {
                sCurrentRequestor.onOpenPermissionSettingReturn();
            }
        }
    }

    public static void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (sCurrentRequestor != null) {
                sCurrentRequestor.onRequestPermissionsResult(permissions, grantResults);
            }
        }
    }

    // Returns the helper's result, which doOpenPermissionSetting treats as whether the settings
    // screen opened.
    public static boolean openPermissionSetting(Activity activity) {
        return OpenPermissionSettingHelper.openPermissionSetting(activity, PermissionRequest.OPEN_PERMISSION_SETTING_REQUEST_CODE);
    }

    public static boolean permissionGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean writeMediaStorePermissionGranted(Activity activity) {
        // Mirrors apply(): true below M and from Q on, otherwise the WRITE_EXTERNAL_STORAGE check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || permissionGranted(activity, WRITE_MEDIA_STORE[0]);
    }

}

/*
 * Checks and requests a list of Android runtime permissions and reports the outcome to a React
 * Native PermissionListener. requestAppPermissions, checkAppPermissions and getAppPermissions
 * store the listener, permission list and request code in fields, and the later callbacks reuse
 * them: onRequestPermissionsResult and onShowView re-query the current state through
 * checkAppPermissions. The listener always gets statuses from ContextCompat.checkSelfPermission at
 * report time, not the grant results passed in. An explain dialog can send the user to the app
 * settings screen; onShowView then re-checks once, guarded by mRequestingPermissions.
 */
package com.dalveren.bke.biz.base.rn;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.react.modules.core.PermissionListener;
import com.dalveren.bke.lib.log.LogFacade;

import java.util.Arrays;
import java.util.List;

public class DBPermissionHandler {
    public static final int REQUEST_PERMISSIONS = 10000;

    public String mPopupText = null;

    /**
     * Set when the user taps OK in the explain dialog; onShowView consumes it so that only one
     * re-check follows each trip to settings.
     */
    public boolean mRequestingPermissions = false;

    public PermissionListener mPermissionResultListener;

    /**
     * Compared with the incoming code in onRequestPermissionsResult, so results for other requests
     * are ignored.
     */
    public int mRequestCode;

    public List<String> mPermissionList = null;

    public interface PermissionResultListener{

        public void onResult(List<Boolean> permissionResults);
    }

    private int[] booleanToIntPermission(Boolean[] permissionResults) {
        int[] permissionArr = new int[permissionResults.length];
        for (int i = 0; i < permissionResults.length; i++) {
            if (permissionResults[i]) {
                permissionArr[i] = PackageManager.PERMISSION_GRANTED;
            } else {
                permissionArr[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        return permissionArr;
    }

    private void grantPermissionBeforeM(Activity activity){
        onShowView(activity);
    }

    /**
     * With no popup text, no dialog is shown and the listener is not told anything. OK sets the
     * flag before dismissing; on pre-M it re-checks at once, on M and above it opens this app's
     * settings page and leaves the flag set for onShowView.
     */
    private void showExplainDialog(final Activity activity){
        if (TextUtils.isEmpty(mPopupText)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(mPopupText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.FROYO)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRequestingPermissions = true;
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            grantPermissionBeforeM(activity);
                        } else {
                            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A dismiss without OK (for example back or tapping outside) reports the
                        // permission names with null results.
                        if (!mRequestingPermissions) {
                            mPermissionResultListener.onRequestPermissionsResult(mRequestCode, mPermissionList.toArray(new String[0]), null);
                        }
                    }
                })
                .show();
    }

    public void setPopupText(String popupText){
        mPopupText = popupText;
    }

    /**
     * The listener must be non-null because it is called directly. A null list reports null names
     * and null results; otherwise each entry gets its current status, e.g. ["CAMERA", ""] yields
     * [camera status, PERMISSION_DENIED].
     */
    public void checkAppPermissions(final Context context, final int requestCode, List<String> permissionList, PermissionListener permissionResultListener) {
        mPermissionResultListener = permissionResultListener;
        mPermissionList = permissionList;
        mRequestCode = requestCode;
        if(permissionList != null) {
            int[] permissions = getAppPermissions(context, permissionList, permissionResultListener);
            mPermissionResultListener.onRequestPermissionsResult(requestCode, mPermissionList.toArray(new String[0]), permissions);
        } else {
            mPermissionResultListener.onRequestPermissionsResult(mRequestCode, null, null);
        }
    }

    /**
     * Overwrites the stored listener and list but not mRequestCode. Empty or null names count as
     * denied without asking the system.
     */
    public int[] getAppPermissions(Context context, List<String> permissionList, PermissionListener permissionResultListener) {
        mPermissionResultListener = permissionResultListener;
        mPermissionList = permissionList;
        int[] permissions = new int[permissionList.size()];

        for(int i = 0; i < permissionList.size(); i++) {
            String permission = permissionList.get(i);
            if(TextUtils.isEmpty(permission)) {
                permissions[i] = PackageManager.PERMISSION_DENIED;
                continue;
            }
            permissions[i] = ContextCompat.checkSelfPermission(context, permission);
        }
        return permissions;
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, int[] grantResults) {
        // 在请求前已重置 mPermissionResultListener,mRequestCode和mPermissionList
        if (mPermissionResultListener == null) {
            return;
        }
        // The contents of grantResults are not used; the permissions are re-read and reported
        // through checkAppPermissions.
        if (requestCode == mRequestCode) {
            if(grantResults.length > 0) {
                for(int i = 0; i <grantResults.length; i++) {
                    int grantResult = grantResults[i];
                }
            }
            checkAppPermissions(activity, requestCode, mPermissionList, mPermissionResultListener);
        }
    }

    /**
     * Clearing the flag before re-checking means a repeated call, such as a second resume, reports
     * nothing.
     */
    public void onShowView(final Context context) {
        if (mRequestingPermissions == true) {
            mRequestingPermissions = false;
            checkAppPermissions(context, mRequestCode, mPermissionList, mPermissionResultListener);
        }
    }


    public void requestAppPermissions(final Activity activity, final int requestCode, String[] permissionList, PermissionListener permissionResultListener) {
        mPermissionResultListener = permissionResultListener;
        mPermissionList = Arrays.asList(permissionList);
        mRequestCode = requestCode;
        // An empty array stores the state but neither requests anything nor calls the listener.
        if(mPermissionList == null || mPermissionList.isEmpty()) {
            return;
        }

        // Before M the status is already fixed at install time, so it is read directly and
        // reported through the same path as a system result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 直接获取当前权限结果并回调
            onRequestPermissionsResult(activity,requestCode, getAppPermissions(activity, mPermissionList, mPermissionResultListener));
        } else {
            try {
                // The answer comes back only when onRequestPermissionsResult is called with this
                // request code; if the call throws, the error is logged and the listener is not
                // called.
                ActivityCompat.requestPermissions(activity, permissionList, requestCode);
            }catch (Exception e){
                LogFacade.errorWithThrowable("DBPermissionHandler", "requestAppPermissions exception:", e);
            }
        }
    }
}

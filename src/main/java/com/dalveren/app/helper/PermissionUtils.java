/*
 * Gathers unrelated UI helpers: a runtime-permission request flow, permission-name joining,
 * empty-view toggling for a RecyclerView, currency input setup, and relative "ago" time
 * formatting. In the permission flow, requestPermissionsWithDialog may first show a configurable
 * explanation popup. It then passes to requestPermissionsWithRationale, which either offers the
 * app's system settings page or issues the system request and tracks it. Permissions that
 * PermissionChecker marks as exempt count as granted in both checks. The time formatter relies on
 * timeUnits and agoPluralIds staying parallel.
 */
package com.dalveren.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.tracking.trackingv3.PermissionTracker;
import com.dalveren.app.ui.base.BaseRecyclerAdapter;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.permissions.PermissionChecker;
import com.dalveren.app.util.PriceFormatter;
import com.dalveren.co.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PermissionUtils {

    /**
     * Ordered largest to smallest, with a year as 365 days and a month as 30 days. Index i must
     * match index i of agoPluralIds, so any change here needs the same change there.
     */
    public static final List<Long> timeUnits = Arrays.asList(
            TimeUnit.DAYS.toMillis(365),
            TimeUnit.DAYS.toMillis(30),
            TimeUnit.DAYS.toMillis(1),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.SECONDS.toMillis(1)
    );

    public static final List<Integer> agoPluralIds = Arrays.asList(
            R.plurals.sp_n_year_ago_plurals,
            R.plurals.sp_n_month_ago_plurals,
            R.plurals.sp_n_day_ago_plurals,
            R.plurals.sp_n_hour_ago_plurals,
            R.plurals.sp_n_minute_ago_plurals,
            R.plurals.sp_n_second_ago_plurals
    );

    /**
     * permissionAction runs when nothing is missing. onPopupPositive runs after the settings page
     * is opened, and onPopupNegative runs when a popup is declined or cancelled. After the system
     * request none of these is called here; the outcome reaches the activity's permission result
     * under requestCode.
     */
    public interface PermissionCallback {
        void permissionAction();
        void onPopupPositive();
        void onPopupNegative();
    }

    public static void requestPermissionsWithDialog(final Activity activity, final String[] permissions, final int requestCode, @StringRes int permissionPopupTitle, @StringRes int permissionPopupMsg, final @StringRes int permissionRequestPopupTitle, final @StringRes int permissionRequestPopupMsg, final PermissionCallback callback) {
        // Below API 23, permissions are granted at install, so the action runs immediately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !isAnyPermissionMissing(activity, permissions)) {
            callback.permissionAction();
        } else {
            // First popup to ask the user if he's ok with permissions
            if (isAnyPermissionMissing(activity, permissions)) {
                // The first popup appears only if at least one of its two resource ids is positive
                // (0 means none) and the remote config flag allows it. Its allow button continues
                // to the rationale step.
                if (((permissionPopupTitle > 0 || permissionPopupMsg > 0) && ShopeeApplication.getInstance().getComponent().settingConfigStore().permissionPopupEnabled())) {
                    DialogHelper.showConfirmResDialog(
                            activity,
                            permissionPopupTitle,
                            permissionPopupMsg,
                            R.string.sp_dont_allow_permission,
                            R.string.sp_allow_permission,
                            new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    requestPermissionsWithRationale(activity, permissions, requestCode, ResourceHelper.getString(permissionRequestPopupTitle), ResourceHelper.getString(permissionRequestPopupMsg), callback);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    callback.onPopupNegative();
                                }
                            },
                            false
                    );
                } else {
                    // With no first popup, request ids of 0 or less become empty strings. An empty
                    // rationale then skips the settings dialog and goes straight to the system
                    // request.
                    requestPermissionsWithRationale(activity, permissions, requestCode, permissionRequestPopupTitle > 0 ? ResourceHelper.getString(permissionRequestPopupTitle) : "", permissionRequestPopupMsg > 0 ? ResourceHelper.getString(permissionRequestPopupMsg) : "", callback);
                }
            }
        }
    }

    /**
     * granted ends true only if every permission is exempt or already held. For ["A","B"] with A
     * held and B denied, it is set true and then false, and the loop breaks. An empty array leaves
     * it false.
     */
    private static void requestPermissionsWithRationale(final Activity activity, final String[] permissions, final int requestCode, final String title, final String rationale, final PermissionCallback callback) {
        boolean granted = false;

        for (String permission : permissions) {
            if (!PermissionChecker.INSTANCE.isExempt(permission) && ContextCompat.checkSelfPermission(activity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
            granted = true;
        }

        if (!granted) {
            // Only the first permission decides whether a rationale is due, and a non-empty
            // rationale is also required. In that case the user is sent to the app details
            // settings instead of being asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permissions[0]) && !TextUtils.isEmpty(rationale)) {
                DialogHelper.showConfirmDialog(
                        activity,
                        title,
                        rationale,
                        ResourceHelper.getString(R.string.sp_label_cancel),
                        ResourceHelper.getString(R.string.sp_settings),
                        new DialogHelper.DialogCallback() {
                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                activity.startActivity(intent);
                                callback.onPopupPositive();
                            }

                            @Override
                            public void onNegative() {
                                callback.onPopupNegative();
                            }
                        },
                        new DialogHelper.CancelListener() {
                            @Override
                            public void onCancel() {
                                callback.onPopupNegative();
                            }
                        });
            } else {
                // The tracker receives the permissions as a set, so duplicates in the array
                // collapse to one entry.
                ActivityCompat.requestPermissions(
                        activity,
                        permissions,
                        requestCode);
                PermissionTracker.INSTANCE.trackPermissionRequest(
                        activity,
                        new HashSet<>(Arrays.asList(permissions)));
            }
        } else {
            callback.permissionAction();
        }
    }

    /**
     * Joins the last path segment of each name with "," and no spaces, for example ["a/b/C","D"]
     * gives "C,D". An empty list gives "".
     */
    public static String joinPermissionNames(List<String> permissionNames) {
        if (permissionNames.isEmpty()) {
            return "";
        }

        StringBuilder namesBuilder = new StringBuilder();
        // Stops one short of the end so the final name can be appended without a trailing comma.
        for (int i = 0; i < permissionNames.size() - 1; i++) {
            namesBuilder.append(lastPathSegment(permissionNames.get(i)));
            namesBuilder.append(",");
        }

        namesBuilder.append(lastPathSegment(permissionNames.get(permissionNames.size() - 1)));
        return namesBuilder.toString();
    }

    private static String lastPathSegment(String input) {
        // String.split drops trailing empty pieces, so "a/b/" yields "b", while "abc/" yields one
        // piece and is returned unchanged.
        String[] pathSegments = input.split("/");
        if (pathSegments.length == 1) {
            return input;
        }

        return pathSegments[pathSegments.length - 1];
    }

    // Returns true when any permission still needs to be requested (also for an empty array)
    private static boolean isAnyPermissionMissing(Activity activity, String[] permissions) {
        // Starting at true is what makes an empty array count as missing. Each permission that
        // passes sets it to false, and the first one not exempt and not granted returns true at
        // once.
        boolean missing = true;

        for (String permission : permissions) {
            if (!PermissionChecker.INSTANCE.isExempt(permission) && ContextCompat.checkSelfPermission(activity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            missing = false;
        }

        return missing;
    }

    /**
     * Visibility is recomputed on every change, range change, insert and remove, but not at
     * registration, so the views keep their current state until the adapter first reports a
     * change.
     */
    public static void bindEmptyView(final RecyclerView recyclerView, final View emptyView, final BaseRecyclerAdapter adapter) {
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView(recyclerView,emptyView,adapter);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                updateEmptyView(recyclerView,emptyView,adapter);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView(recyclerView,emptyView,adapter);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView(recyclerView,emptyView,adapter);
            }
        });
    }

    private static void updateEmptyView(RecyclerView recyclerView, View emptyView, BaseRecyclerAdapter adapter) {
        // Only emptyView and adapter are null-checked. When both are present, exactly one of the
        // two views is visible.
        if (emptyView != null && adapter != null) {
            emptyView.setVisibility(adapter.isContentEmpty() ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(adapter.isContentEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public static void setupCurrencyInput(EditText editText) {
        // A null EditText is ignored. Otherwise the decimal number input type is set first, then
        // the focus formatter, the price input setup and the currency watcher are attached in that
        // order.
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            BSCurrencyHelper.attachFocusFormatter(editText);
            PriceFormatter.setupPriceInput(editText);
            BSCurrencyHelper.addCurrencyTextWatcher(editText, ShopeeApplication.getInstance().getComponent().settingConfigStore());
        }
    }

    /**
     * Walks from startingIndex towards smaller units and formats with the first unit whose rounded
     * quotient is positive. For example, 91 minutes with startingIndex 0 gives hour quotient 1
     * with a remainder of 31 minutes. That is over half an hour, so it rounds to 2. Exactly 90
     * minutes stays at 1, because the remainder must exceed half. A non-positive ago, a
     * startingIndex of 6 or more, or an ago under one second all give "".
     */
    public static String formatTimeAgo(long ago, int startingIndex) {
        if (ago > 0) {
            for (int i = startingIndex; i < timeUnits.size(); i++) {
                Long currentTimeUnit = timeUnits.get(i);
                long quotient = ago / currentTimeUnit;
                long remainder = ago % currentTimeUnit;
                // Rounding up needs quotient > 0, so a value under one unit never jumps to 1 of
                // that unit and falls through to the next smaller one.
                if ( remainder > (currentTimeUnit / 2) && quotient > 0) {
                    quotient += 1;
                }

                if (quotient > 0) {
                    //Hardcoded cap to show a maximum of 30 days
                    long days = 30;
                    // The day cap only matters when no month result came first: with startingIndex
                    // 2 and 45 days, the quotient 45 becomes 30.
                    quotient = timeUnits.get(i) == TimeUnit.DAYS.toMillis(1) && quotient > days ? days : quotient;
                    return ShopeeApplication
                            .getInstance()
                            .getResources()
                            .getQuantityString(agoPluralIds.get(i), (int) quotient, (int) quotient);
                }
            }
        }

        return "";
    }
}

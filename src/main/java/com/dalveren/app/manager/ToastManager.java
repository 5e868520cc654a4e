/*
 * Singleton that shows short toasts for any caller by posting the work to ThreadExecutors, then
 * choosing the design-system toast or the platform toast by a feature flag. Text comes either
 * directly or from a string resource; null text is reported through DevAlert and dropped.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.devalert.library.DevAlert;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.co.R;
import com.dalveren.design.toast.Toast;

import java.util.HashMap;
import java.util.Map;

public class ToastManager {

    private static final Map<String, Integer> toastIconMap = new HashMap<String, Integer>() {
        {
            put("success", R.drawable.ic_notice_successful);
            put("failure", R.drawable.ic_notice_error);
        }
    };

    private static ToastManager instance = new ToastManager();

    private ToastManager() {

    }

    public static ToastManager getInstance() {
        return instance;
    }

    private Boolean featureToggleEnabled = null;
    /**
     * The flag is read once and cached for the life of the instance; if the application or its
     * component is not ready at the first check, false is cached and the platform toast is used
     * from then on.
     */
    private boolean isFeatureToggleEnabled() {
        if (featureToggleEnabled == null) {
            featureToggleEnabled = ShopeeApplication.getInstance() != null
                    && ShopeeApplication.getInstance().getComponent() != null
                    && ShopeeApplication.getInstance().getComponent().featureToggleManager().isEnabledOrDefault("8bc586346c176b62c14bb67f031ba25a7c899aaefe5e88243a36de77c8325c27", true);
        }
        return featureToggleEnabled;
    }

    private void showToastInternal(String msg, Integer resId) {
        Logger2.log("BBToastManager:%s", msg);
        if (isFeatureToggleEnabled()) {
            new Toast(msg, resId).show();
        } else {
            // The platform fallback shows text only; any icon id is ignored.
            android.widget.Toast.makeText(ShopeeApplication.getContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private void showSimpleToast(String msg) {
        Logger2.log("BBToastManager:%s", msg);
        if (isFeatureToggleEnabled()) {
            // Unlike showToastInternal, this path calls showFor(0) and passes no icon.
            new Toast(msg).showFor(0);
        } else {
            android.widget.Toast.makeText(ShopeeApplication.getContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void showResourceToast(int resId) {
        showToast(ResourceHelper.getString(resId));
    }
    /** The message as a toast, with the icon when one is given (resId null: none). */
    public static void show(String msg, Integer resId) {
        getInstance().showToastWithIcon(msg, resId);
    }

    public void showToast(String msg) {
        showToastWithIcon(msg, null);
    }
    public void showToastWithIcon(String msg, final Integer resId) {
        // A null message is reported and nothing is posted, so no toast appears.
        if (msg == null) {
            DevAlert.error("Toast", "Tried to show toast with null msg.");

            return;
        }

        // Display is handed to ThreadExecutors rather than done here.
        ThreadExecutors.getInstance().post(() -> showToastInternal(msg, resId));
    }

    public void showResourceToastAlt(int resId) {
        showToastAsync(ResourceHelper.getString(resId));
    }
    public void showToastAsync(String msg) {
        if (msg == null) {
            DevAlert.error("Toast", "Tried to show toast with null msg.");

            return;
        }

        ThreadExecutors.getInstance().post(() -> showSimpleToast(msg));
    }

}

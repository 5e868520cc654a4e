package com.dalveren.app.ui.setting.ForbiddenZone;

import com.dalveren.addon.filepicker.FilePickerFactory;
import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.http.api.FacebookGraphApi;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Static setters the settings graph uses to fill a ForbiddenZoneFragment's own fields, after the
 * BaseActivity ones.
 */
public final class ForbiddenZoneFragmentInjector {
    private ForbiddenZoneFragmentInjector() {
    }

    public static void injectLoginSessionManager(ForbiddenZoneFragment instance, LoginSessionManager loginSessionManager) {
        instance.loginSessionManager = loginSessionManager;
    }

    public static void injectFacebookGraphApi(ForbiddenZoneFragment instance, FacebookGraphApi facebookGraphApi) {
        instance.facebookGraphApi = facebookGraphApi;
    }

    public static void injectLifecycleManager(ForbiddenZoneFragment instance, LifecycleManager lifecycleManager) {
        instance.lifecycleManager = lifecycleManager;
    }

    public static void injectDataEventBus(ForbiddenZoneFragment instance, NetworkEventBus dataEventBus) {
        instance.dataEventBus = dataEventBus;
    }

    public static void injectLoginStore(ForbiddenZoneFragment instance, LoginStore loginStore) {
        instance.loginStore = loginStore;
    }

    public static void injectPermissionService(ForbiddenZoneFragment instance, PermissionService permissionService) {
        instance.permissionService = permissionService;
    }

    public static void injectFilePickerAddon(ForbiddenZoneFragment instance, FilePickerFactory filePickerAddon) {
        instance.filePickerAddon = filePickerAddon;
    }
}

package com.dalveren.app.application;

import com.facebook.react.util.Constants;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.v0.LoadListener;
import com.dalveren.app.apm.ApmTracer;
import com.dalveren.app.network.http.util.CsrfTokenUtil;
import com.dalveren.app.react.ReactApplication;

/**
 * <p>
 * 更新bundle之后，App需要调用接口去更新config
 *
 */
public abstract class ReactPushUpdateHandler implements LoadListener {

    @Override
    public void onManifestLoaded(Manifest manifest) {
        // A null or empty manifest skips every refresh below, leaving the stored bundle version
        // and the static URL unchanged.
        if (null == manifest || manifest.isEmpty()) {
            return;
        }

        org.androidannotations.api.BackgroundExecutor.execute(() -> {
            // The bundle version is stored first. The steps after it refresh the CSRF token, both
            // toggle managers, APM config and the setting file the React config reads.
            MainApplication.getInstance().getAppComponent().deviceStore().setReactBundleVersion(manifest.getVersion());
            CsrfTokenUtil.refresh();
            MainApplication.getInstance().getUserComponent().featureToggleManager().sync();
            MainApplication.getInstance().getUserComponent().featureToggleManagerV0().refreshToggles();
            ApmTracer.refreshRnVersion();
            ReactApplication.getInstance().getReactComponent().settingConfigStore().fetchEditConfig();

            // The base URL from the manifest store takes priority. The loaded manifest's URL is
            // used only when that one is null.
            String assetsBaseUrl = ReactApplication.getInstance().getReactComponent().getReactStore().getManifest().getAssetsBaseURL();
            Constants.RN_STATIC_URL = null != assetsBaseUrl ? assetsBaseUrl : manifest.getAssetsBaseURL();
        });
    }
}

/*
 * Presenter for server settings. loadServerData copies the stored host, port, address, RnServer
 * value and localhost flag into a new ServerData and gives it to the view. Text-change callbacks
 * update that same object in place. Each save method writes one field back to LoginStore, then
 * asks the view to restart the app.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.text.Editable;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.ui.base.BasePresenter2;

public class ServerConfigPresenter extends BasePresenter2<ServerConfigView> {

    private final LoginStore settingStore;


    // settingConfigStore is accepted but not used
    public ServerConfigPresenter(LoginStore settingStore, SettingConfigStore settingConfigStore) {
        this.settingStore = settingStore;
    }


    @Override
    public void onDestroy() {
    }

    public void onAddressChanged(Editable editable) {
        // These callbacks depend on loadServerData having set the view's data; before that,
        // getServerData returns null.
        view.getServerData().setAddress(editable.toString());
    }

    public void onPortChanged(Editable editable) {
        view.getServerData().setPort(editable.toString());
    }

    public void loadServerData() {
        ServerData data = new ServerData();
        data.setPort(settingStore.getPort());
        data.setRnServer(settingStore.getRnServer());
        data.setUseLocalhost(settingStore.isUseLocalhost());
        data.setAddress(settingStore.getAddress());
        data.setHost(settingStore.getHost());

        view.setServerData(data);
    }

    @Override
    public void onInit() {

    }

    public void onHostChanged(Editable editable) {
        view.getServerData().setHost(editable.toString());
    }

    public void saveAndApplyFirstPreset() {
        ServerData data = view.getServerData();
        // The host is stored with the literal port string passed to appendPort, and
        // restartApp(true) takes the relaunch path.
        settingStore.setHost(UrlUtils.appendPort(data.getHost(), "20443"));
        view.restartApp(true);
    }

    public void saveAndApplySecondPreset() {
        ServerData data = view.getServerData();
        // Only this preset uses restartApp(false), the static restart path.
        settingStore.setAddress(UrlUtils.normalizeBaseUrl(data.getAddress(), ""));
        view.restartApp(false);
    }

    public void saveAndApplyThirdPreset() {
        ServerData data = view.getServerData();
        settingStore.setPort(UrlUtils.normalizeBaseUrl(data.getPort(), "80"));
        view.restartApp(true);
    }
}

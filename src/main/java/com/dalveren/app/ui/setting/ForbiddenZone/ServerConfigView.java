/*
 * ScrollView that edits server settings through ServerConfigPresenter. The constructor injects it
 * from the SettingComponent its context provides. attachPresenter attaches and registers the
 * presenter, binds three text fields to the presenter's change callbacks and three buttons to its
 * save methods, and loads the stored data, which setServerData copies into the fields. restartApp
 * finishes the hosting activity and restarts the application in one of two ways.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.control.KeyboardHelper;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.Provider2;

public class ServerConfigView extends ScrollView {

    public interface ValueCallback2 {
        void onValue(int i);
    }

    ServerConfigPresenter presenter;

    Navigator settingsHelper;

    PresenterScope sessionManager;

    ServerData serverData;

    public ServerConfigView(Context context) {
        // The cast below requires a context that implements Provider2 with get() returning a
        // SettingComponent, as SwitchServerActivity does. Any other context fails the cast.
        super(context);
        ((SettingComponent) ((Provider2) context).get()).inject(this);
    }

    MaterialEditText hostEditText;

    Button hostSaveButton;

    MaterialEditText portEditText;

    Button portSaveButton;

    MaterialEditText dataEditText;

    Button dataSaveButton;


    /**
     * The edit texts and buttons must be assigned before this runs, because each one is
     * dereferenced.
     */
    private void bindListeners() {
        hostEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onHostChanged(s);
            }
        });

        // The host field saves through the first preset, the port field below through the third,
        // and the data field (address) through the second.
        hostSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveAndApplyFirstPreset();
            }
        });

        portEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onPortChanged(s);
            }
        });

        portSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveAndApplyThirdPreset();
            }
        });

        dataEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.onAddressChanged(s);
            }
        });

        dataSaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveAndApplySecondPreset();
            }
        });

    }

    private void populateFields() {
        // setText fires the watchers bound earlier, so each field writes its value straight back
        // into serverData. A null value is shown as empty and comes back as "", so a null host
        // becomes "" in serverData.
        hostEditText.setText(serverData.getHost());
        portEditText.setText(serverData.getPort());
        dataEditText.setText(serverData.getAddress());
    }

    void attachPresenter() {
        // Listeners are bound before the data loads, so populating the fields already runs through
        // them.
        presenter.attach(this);
        sessionManager.register(presenter);
        bindListeners();
        presenter.loadServerData();
    }

    public void restartApp(boolean devToolClose) {
        KeyboardHelper.hideKeyboard(getContext());
        ToastManager.getInstance().showToast("Please wait for app to restart");
        ((Activity) getContext()).finish();
        // true takes the relaunch method on the application instance, and false takes the static
        // restart(false). The presenter passes true for the host and port presets.
        if (devToolClose) {
            ShopeeApplication.get().relaunch();
        } else {
            ShopeeApplication.restart(false);
        }

    }

    public void setServerData(ServerData serverData) {
        // The field is assigned before populateFields because the text watchers triggered there
        // read it back through getServerData.
        this.serverData = serverData;
        populateFields();
    }

    public ServerData getServerData() {
        return serverData;
    }

    public View getView() {
        return this;
    }
}

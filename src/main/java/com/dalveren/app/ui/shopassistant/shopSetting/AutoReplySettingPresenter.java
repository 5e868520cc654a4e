/*
 * Connects the auto reply view to its interactor. Submit taps run view.submit, and saves go to the
 * interactor. Each save outcome first hides the progress overlay. Success then closes the screen
 * with the result; a failure shows an alert for censored text or a toast otherwise.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.co.R;
import com.dalveren.protocol.action.Errcode;

public class AutoReplySettingPresenter extends BasePresenter2<AutoReplySettingView> {

    private final AutoReplySettingInteractor interactor;
    EventBusRegistration eventBus;

    public AutoReplySettingPresenter(AutoReplySettingInteractor interactor) {
        this.interactor = interactor;
        // One registration is made per presenter; onInit registers it and onDestroy unregisters
        // it, while onStart and onStop toggle its UI side.
        this.eventBus = EventHandlerFactory.forAutoReplySettingPresenter(this);
    }

    private String getErrorMessage(int errorCode) {
        switch (errorCode) {
            // Only -100 has its own text; every other code falls through to the generic unknown
            // error message.
            case -100:
                return ResourceHelper.getString(R.string.sp_network_error);
        }

        return ResourceHelper.getString(R.string.sp_unknown_error);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    @Override
    public void onStart() {
        eventBus.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBus.registerUI();
    }

    void onSubmit() {
        this.view.submit();
    }

    public void saveAutoReply(String autoReply) {
        this.interactor.setAutoReply(autoReply);
    }

    void onSaveFailed(ResponseCommonData data) {
        this.view.hideProgress();
        if (data.errorCode == Errcode.MESSAGE_CENSORED.getValue()) {
            ChatFormatter.showAlert(this.view.getContext(), ResourceHelper.getString(R.string.sp_label_message_auto_reply_violate_t_and_c));
            return;
        }

        // A server message wins when present; for example, code -100 with an empty message shows
        // the network error text.
        String message = !TextUtils.isEmpty(data.errorMessage) ?
                data.errorMessage :
                this.getErrorMessage(data.errorCode);
        this.view.showToast(message);
    }

    void onSaveSuccess() {
        this.view.hideProgress();
        this.view.finishWithResult();
    }
}

/*
 * Runs the shortcut edit screen's actions. sendReply, sendShortcut and updateShortcut call
 * view.onStop, then ask the interactor to add, remove or edit a shortcut. The result arrives in
 * onQuickReplyResult, which calls view.onStart and reports the outcome. Menu clicks reach
 * onActionClicked through QuickReplyEventRegistrar.
 */
package com.dalveren.app.ui.chat2;

import android.util.Pair;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.domain.interactor.base.InteractorResult;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor2;
import com.dalveren.app.domain.interactor.chat.MessageShortcutData;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.ChatFormatter;
import com.dalveren.co.R;
import com.dalveren.protocol.action.Errcode;

public class QuickReplyPresenter extends BasePresenter2<MessageShortcutEditView> {

    private final MessageShortcutInteractor2 shortcutInteractor;

    private final EventBusRegistration busSubscriber = EventHandlerFactory.forQuickReplyPresenter(this);

    public QuickReplyPresenter(MessageShortcutInteractor2 shortcutInteractor) {
        this.shortcutInteractor = shortcutInteractor;
    }

    @Override
    public void onDestroy() {
        busSubscriber.unregister();
    }

    @Override
    public void onInit() {
        busSubscriber.register();
    }

    @Override
    public void onStart() {
        super.onStart();
        busSubscriber.unregisterUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        busSubscriber.registerUI();
    }

    public void sendReply(String message) {
        view.onStop();
        shortcutInteractor.addShortcut(message);
    }

    /**
     * Removes the shortcut with the given id.
     */
    public void sendShortcut(int shortcutId) {
        view.onStop();
        shortcutInteractor.removeShortcut(shortcutId);
    }

    public void updateShortcut(int shortcutId, String message) {
        view.onStop();
        shortcutInteractor.editShortcut(shortcutId, message);
    }

    /**
     * -1001 and -1101 are the ids ChatActivity gives its delete and back-to-home menu items; any
     * other id is ignored.
     */
    void onActionClicked(Pair<Integer, Object> data) {
        switch (data.first) {
            case -1001:
                view.deleteShortcut();
                break;
            case -1101:
                view.onBack();
                break;
        }
    }

    void onQuickReplyResult(InteractorResult<MessageShortcutData> result) {
        view.onStart();
        // Any non-success result is treated as InteractorResult.Error. A censored-message code
        // shows the terms-violation message, and any other code shows a network error.
        if (result instanceof  InteractorResult.Success){
            view.finishWithSuccess();

        } else if (((InteractorResult.Error) result).getErrorCode() == Errcode.MESSAGE_CENSORED.getValue()) {
            ChatFormatter.showMessage(
                    view.getContext(),
                    ResourceHelper.getString(R.string.sp_label_message_shortcut_violate_t_and_c));
        } else {
            view.showError(ResourceHelper.getString(R.string.sp_network_error));
        }
    }
}

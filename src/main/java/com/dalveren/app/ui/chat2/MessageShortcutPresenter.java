/*
 * Presenter for the message shortcut list. The event registration created in the constructor is
 * subscribed in onInit and removed in onDestroy; its UI part is removed in onStart and added in
 * onStop. Load and update results arrive through onShortcutLoaded and onShortcutUpdated, which
 * push the option state and shortcut list to the attached view. selectChat, refreshList and
 * setMuted send requests to the two interactors.
 */
package com.dalveren.app.ui.chat2;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.domain.interactor.base.InteractorResult;
import com.dalveren.app.domain.interactor.chat.MessageShortcutData;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor;
import com.dalveren.app.domain.interactor.chat.MessageShortcutInteractor2;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.co.R;

public class MessageShortcutPresenter extends BasePresenter2<ChatShortcutView2> {


    private final MessageShortcutInteractor2 chatInteractor;
    private final MessageShortcutInteractor listInteractor;

    private final EventBusRegistration eventRegistrar;

    public MessageShortcutPresenter(MessageShortcutInteractor2 chatInteractor, MessageShortcutInteractor listInteractor) {
        this.chatInteractor = chatInteractor;
        this.listInteractor = listInteractor;
        eventRegistrar = EventHandlerFactory.forMessageShortcutPresenter(this);
    }

    @Override
    public void onDestroy() {
        eventRegistrar.unregister();
    }

    @Override
    public void onInit() {
        eventRegistrar.register();
    }

    @Override
    public void onStart() {
        eventRegistrar.unregisterUI();
    }

    @Override
    public void onStop() {
        eventRegistrar.registerUI();
    }

    public void selectChat(int index) {
        chatInteractor.removeShortcut(index);
    }

    public void refreshList() {
        listInteractor.fetchMessageShortcuts();
    }

    /**
     * Only a Success changes the view; any other result is ignored.
     */
    void onShortcutLoaded(InteractorResult<MessageShortcutData> result) {
        if (result instanceof InteractorResult.Success) {
            MessageShortcutData data = ((InteractorResult.Success<MessageShortcutData>) result).getData();
            view.setShortcutsEnabled(data.isOptionOn(), data.getShortcuts());
        }
    }

    /**
     * showLoading is called before the result is checked. A Success shows a confirmation toast and
     * refreshes the list, and any other result shows a network error message.
     */
    void onShortcutUpdated(InteractorResult<MessageShortcutData> result) {
        view.showLoading();
        if (result instanceof InteractorResult.Success) {
            view.showToast(ResourceHelper.getString(R.string.sp_message_shortcut_updated));
            MessageShortcutData data = ((InteractorResult.Success<MessageShortcutData>) result).getData();
            view.setShortcutsEnabled(data.isOptionOn(), data.getShortcuts());
        } else {
            view.showMessage(ResourceHelper.getString(R.string.sp_network_error));
        }
    }

    /**
     * The flag goes to the interactor and to the view, together with the view's current shortcuts,
     * and then the loading indicator is hidden.
     */
    public void setMuted(boolean isMuted) {
        chatInteractor.setQuickReplyEnabled(isMuted);
        view.setShortcutsEnabled(isMuted, view.shortcuts);
        view.hideLoading();
    }

}

/*
 * Mediates between ChatSettingView and the shop data. It loads the shop detail through
 * AccountInteractor under a fresh RequestId and binds only the ProfileEditEvent that carries that
 * id. Save requests go straight to ChatSettingInteractor. Event callbacks arrive through the
 * registration built by EventHandlerFactory, which onInit registers and onDestroy removes.
 */
package com.dalveren.app.ui.shopassistant.chatSetting;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.home.me.editprofile.ProfileEditEvent;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

public class ChatSettingPresenter extends BasePresenter2<ChatSettingView> {
    private final AccountInteractor shopInteractor;
    private final LoginSessionManager shopManager;
    private final UserInfo userInfo;
    private final ChatSettingInteractor chatSettingInteractor;
    /**
     * Replaced on each fetch; only events carrying the latest id are bound to the view.
     */
    private RequestId shopRequest;
    EventBusRegistration eventBus;

    private ShopDetail shopDetail;

    public ChatSettingPresenter(
            NetworkEventBus networkEventBus,
            EventBusHelper eventBusHelper,
            AccountInteractor shopInteractor,
            ChatSettingInteractor chatSettingInteractor,
            LoginSessionManager shopManager,
            UserInfo userInfo
    ) {
        shopRequest = new RequestId();
        this.shopInteractor = shopInteractor;
        this.chatSettingInteractor = chatSettingInteractor;
        this.shopManager = shopManager;
        this.userInfo = userInfo;
        eventBus = EventHandlerFactory.forChatSettingPresenter(this);
    }

    private String getErrorMessage(int errorCode) {
        // Code -100 maps to the network error text; every other code, zero included, maps to the
        // unknown error text.
        switch (errorCode) {
            case -100: {
                return ResourceHelper.getString(R.string.sp_network_error);
            }
            default: {
                return ResourceHelper.getString(R.string.sp_unknown_error);
            }
        }
    }

    void hideLoading() {
        // Delegates to the view's showLoading, which hides the loading overlay.
        view.showLoading();
    }

    public void saveSettings(boolean autoReplyOn, String autoReplyMsg, boolean switchChecked) {
        chatSettingInteractor.updateSettings(autoReplyOn, autoReplyMsg, switchChecked);
    }

    void onEditProfileEvent(ProfileEditEvent event) {
        // Events without a request id, or with an id from an earlier fetch, are ignored, so an
        // older response cannot overwrite newer data.
        if (event.requestId != null) {
            String requestId = shopRequest.getId();
            String eventId = event.requestId.getId();
            if (requestId.equals(eventId)) {
                shopDetail = event.shopDetail;
                view.bindShopDetail(shopDetail);
            }
        }
    }

    void onRequestErrorEvent(ResponseCommonData data) {
        view.showLoading();

        // A server message wins. If it is null or empty, the code is mapped instead: code -100
        // with an empty message gives the network error text.
        String errorMii = TextUtils.isEmpty(data.errorMessage) ? getErrorMessage(data.errorCode) : data.errorMessage;
        // The view shows the message and then starts a new fetch.
        view.showMessageAndRefresh(errorMii);
    }

    void onRequestDone() {
        view.showLoading();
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

    public void refreshShopDetail() {
        fetchShopDetail();
        new GetShopRequest().setShopId(userInfo.getShopId());
    }

    public void fetchShopDetail() {
        // A new id makes any reply to an earlier fetch fail the check in onEditProfileEvent.
        shopRequest = new RequestId();
        shopInteractor.loadShopDetail(shopManager.getCurrentUser(), userInfo.getShopId(), shopRequest);
    }

    void showLoading() {
        view.closeWithSave();
    }

    void onShopDetailUpdated(ShopDetail shopDetail) {
        // Updates for any other shop are ignored.
        if (userInfo.getShopId() == shopDetail.getShopId()) {
            view.showLoading();
            view.bindShopDetail(shopDetail);
        }
    }
}

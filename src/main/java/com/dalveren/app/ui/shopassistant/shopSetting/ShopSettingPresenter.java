/*
 * Connects the shop settings screen to the account and settings interactors. The view calls
 * loadData, fetchShopDetail, the save methods and the two toggle setters, which show loading and
 * start the work. The package-private on* methods handle the results: they hide loading and push
 * shop details, user info or messages back to the view. The event-bus registration is built from
 * this presenter in the constructor and is registered in onInit and unregistered in onDestroy.
 * requestId and requestType are the shared state that decides which incoming results are accepted
 * and whether a toast is shown.
 */
package com.dalveren.app.ui.shopassistant.shopSetting;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.SetPhonePublicRequest;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.network.request.HolidayModeRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.home.me.editprofile.ProfileEditEvent;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

public class ShopSettingPresenter extends BasePresenter2<ShopSettingView> {

    private final AccountInteractor accountInteractor;
    /**
     * Replaced on every fetchShopDetail call, so onProfileEdited only accepts the response to the
     * most recent fetch.
     */
    private RequestId requestId = new RequestId();
    private ShopDetail shopDetail;
    private final ShopSettingInteractor interactor;
    private final LoginSessionManager loginSessionManager;
    private final UserInfo userInfo;

    EventBusRegistration eventBusRegistration;

    public ShopSettingPresenter(NetworkEventBus networkEventBus, EventBusHelper eventHelper, AccountInteractor accountInteractor, ShopSettingInteractor interactor, LoginSessionManager loginSessionManager, UserInfo userInfo) {
        this.accountInteractor = accountInteractor;
        this.interactor = interactor;
        this.loginSessionManager = loginSessionManager;
        this.userInfo = userInfo;
        // The registration is created here but receives nothing until onInit calls register.
        this.eventBusRegistration = EventHandlerFactory.forShopSettingPresenter(this);
    }

    @Override
    public void onDestroy() {
        eventBusRegistration.unregister();
    }

    @Override
    public void onInit() {
        eventBusRegistration.register();
    }

    @Override
    public void onStart() {
        // onStop makes the opposite call on the same registration, so the UI part of the
        // registration follows the view's start and stop.
        eventBusRegistration.unregisterUI();
    }

    @Override
    public void onStop() {
        eventBusRegistration.registerUI();
    }

    /**
     * The shop detail reaches the view later, through onProfileEdited when its request id matches,
     * or through onShopDetailLoaded.
     */
    public void loadData() {
        // Get shop detail
        fetchShopDetail();

        GetShopRequest shopRequest = new GetShopRequest();
        shopRequest.setShopId(userInfo.getShopId());
    }

    public void fetchShopDetail() {
        // A fresh id makes any response still pending from an earlier fetch fail the id check in
        // onProfileEdited.
        requestId = new RequestId();
        accountInteractor.requestShopDetail(loginSessionManager.getCurrentUserId(), userInfo.getShopId(), requestId);
    }

    /**
     * Loading stays visible until onSettingSaved, hideProgress, onErrorResponse or onRequestFailed
     * hides it.
     */
    public void saveOptions(boolean allowSelfArrange, boolean allowNegotiate) {
        interactor.setOptions(allowSelfArrange, allowNegotiate);
        view.showLoading();
    }

    /**
     * Used instead of saveOptions when the config store enables the full-address option, so the
     * third switch is also sent.
     */
    public void saveOptionsWithUnitNo(boolean allowSelfArrange, boolean allowNegotiate, boolean isShowFullAddress) {
        interactor.setOptionsWithUnitNo(allowSelfArrange, allowNegotiate, isShowFullAddress);
        view.showLoading();
    }

    public void setPhonePublic(boolean isPublic) {
        view.showLoading();
        SetPhonePublicRequest request = new SetPhonePublicRequest();
        // Value 1 marks a phone-visibility change. onHolidayModeChanged only shows its toast for
        // value 2, so a holiday event that follows a phone change binds silently.
        requestType = 1;
        request.getRequestId().getId();
        request.setPhonePublic(isPublic);
    }

    public void setHolidayMode(boolean isHolidayMode) {
        view.showLoading();
        // Value 2 lets onHolidayModeChanged show the on or off success toast for this request.
        requestType = 2;
        HolidayModeRequest request = new HolidayModeRequest();
        request.updateHolidayMode(isHolidayMode);
    }

    /**
     * A short code table used by onRequestFailed. -100 maps to the network error and every other
     * code to the unknown error, so code 1 gives "unknown" here but "invalid email" in
     * onErrorResponse.
     */
    private String getErrorString(int errorCode) {
        String errorString = "";
        switch (errorCode) {
            case -100:
                errorString = ResourceHelper.getString(R.string.sp_network_error);
                break;
            default:
                errorString = ResourceHelper.getString(R.string.sp_unknown_error);
                break;
        }
        return errorString;
    }

    void onProfileEdited(ProfileEditEvent event) {
        // Events with no request id are ignored. The stored requestId is never null, because it is
        // only ever assigned new objects, so only the event side needs the null check.
        if (event.requestId != null && requestId.getId().equals(event.requestId.getId())) {
            shopDetail = event.shopDetail;
            view.bindShopDetail(shopDetail);
        }
    }

    /**
     * Binds without an id check and without updating the shopDetail field.
     */
    void onShopDetailLoaded(ShopDetail shop) {
        view.hideLoading();
        view.bindShopDetail(shop);
    }

    /**
     * Stays 0 until the first toggle request and is never reset, so it always reflects the last
     * toggle sent.
     */
    private int requestType;

    void onErrorResponse(ResponseCommonData data) {
        String toastMsg;
        // TextUtils.isEmpty is true for null as well as "", so any non-empty server text wins over
        // the code table.
        if(!TextUtils.isEmpty(data.errorMessage)) {
            toastMsg = data.errorMessage;
        } else {
            // Example: an empty message with code 11 gives the duplicate-user-name text, and code
            // 7 falls to the default unknown-error text.
            switch (data.errorCode) {
                case -100:
                    toastMsg = ResourceHelper.getString(R.string.sp_network_error);
                    break;
                case 1:
                    toastMsg = ResourceHelper.getString(R.string.sp_invalid_email_format);
                    break;
                case 11:
                    toastMsg = ResourceHelper.getString(R.string.sp_duplicate_user_name);
                    break;
                default:
                    toastMsg = ResourceHelper.getString(R.string.sp_unknown_error);
                    break;
            }
        }
        view.hideLoading();
        view.showMessage(toastMsg);
    }

    /**
     * Differs from onErrorResponse in using getErrorString's shorter table and in calling
     * showMessageAndRefresh, which refetches the shop detail so the switches return to the
     * server's values.
     */
    void onRequestFailed(ResponseCommonData data) {
        String msg;
        view.hideLoading();
        if (!TextUtils.isEmpty(data.errorMessage)) {
            msg = data.errorMessage;
        } else {
            msg = getErrorString(data.errorCode);
        }
        view.showMessageAndRefresh(msg);
    }

    void onSave() {
        view.saveAndClose();
    }

    void onSettingSaved() {
        view.hideLoading();
    }

    void hideProgress() {
        view.hideLoading();
    }

    void onHolidayModeChanged(HolidayModeEvent event){
        view.hideLoading();
        // The toast depends on the new holiday state carried by the event, not on the value that
        // was requested.
        if(requestType == 2){
            if(event.getUserInfo().isHolidayMode())
                view.showResourceToast(R.string.sp_vacation_mode_on_success);
            else
                view.showResourceToast(R.string.sp_vacation_mode_off_success);
        }
        // Runs for every event, whatever requestType holds, so the phone, self-arrange and holiday
        // cells always follow the latest user info.
        view.bindUserInfo(event.getUserInfo());
    }
}

/*
 * Presenter for the privacy settings view. It registers its event handlers in onInit and removes
 * them in onDestroy. Between those calls, network results arrive as callbacks. loadUserPrivacy
 * shows progress and requests user info; onPrivacyFetched hides progress and binds the setting;
 * the failure callbacks turn an error code or server message into text for the user. The toggle
 * setters only change the pending privacyUpdate request, which is sent only when updatePrivacy
 * submits it. The navigation methods delegate to Navigator, and two of them record a tracking
 * event first.
 */
package com.dalveren.app.ui.setting.privacy;

import android.text.TextUtils;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.data.viewmodel.UserData;
import com.dalveren.app.domain.interactor.GetFriendInfoInteractor2;
import com.dalveren.app.domain.interactor.SetPrivacySettingInteractor;
import com.dalveren.app.manager.LoginSessionManager;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.GetShopRequest;
import com.dalveren.app.network.request.UserInfoRequest;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.setting.SettingTrackingHelper;
import com.dalveren.app.util.Navigator;
import com.dalveren.co.R;

import java.util.List;

public class PrivacyPresenter extends BasePresenter2<PrivacySettingView> {

	private final GetFriendInfoInteractor2                shopInteractor;
	private final SetPrivacySettingInteractor             privacyInteractor;
	private final LoginSessionManager                     userManager;
	private final UserInfo                                userInfo;
	private final Navigator                               navigator;
	private final EventBusRegistration                    busRegistrar;
	/**
	 * Accumulates toggle changes across setter calls. The same instance is submitted each time
	 * updatePrivacy runs, so earlier changes are sent again.
	 */
	private SetPrivacySettingInteractor.SetPrivacySettingRequest privacyUpdate = new SetPrivacySettingInteractor.SetPrivacySettingRequest();

	public PrivacyPresenter(LoginSessionManager userManager, UserInfo userInfo, GetFriendInfoInteractor2 shopInteractor,
							SetPrivacySettingInteractor privacyInteractor, Navigator navigator)
	{
		this.shopInteractor = shopInteractor;
		this.privacyInteractor = privacyInteractor;
		this.userManager = userManager;
		this.userInfo = userInfo;
		this.navigator = navigator;
		// The handlers are created here but subscribed only in onInit.
		this.busRegistrar = EventHandlerFactory.forPrivacyPresenter(this);
	}

	private void fetchShopInfo() {
		// Within this class, only the privacy-fetch callbacks hide this progress indicator.
		view.showProgress();
		shopInteractor.setIds(userInfo.getUserId(), userInfo.getShopId());
	}

	/**
	 * Maps -100 to the network-error text; every other code, including 0, gives the unknown-error
	 * text.
	 */
	private String getErrorMessage(int errorType) {

		String errorMsg;
		switch(errorType) {
			case -100:
				errorMsg = ResourceHelper.getString(R.string.sp_network_error);
				break;
			default:
				errorMsg = ResourceHelper.getString(R.string.sp_unknown_error);
		}

		return errorMsg;
	}

	public void openBlockList() {
		navigator.toBlockList();
	}

	public void openContactList() {
		navigator.toContactList();
	}

	public void onUserInfoError(int errorCode) {
		String error = this.getErrorMessage(errorCode);
		this.view.showMessage(error);
		this.fetchShopInfo();
	}

	void onRequestError(ResponseCommonData responseData) {
		// A non-empty server message wins; a null or empty one falls back to the code. For
		// example, message "" with errorCode -100 shows the network-error text.
		String error = !TextUtils.isEmpty(responseData.message) ? responseData.message : this.getErrorMessage(responseData.errorCode);
		this.view.showMessage(error);
		this.fetchShopInfo();
	}

	public void onShopInfoFetched(ShopDetail shop) {
		this.fetchShopInfo();
	}

	public void onUserInfoLoaded(List<UserData> userInfo) {
		GetShopRequest request = new GetShopRequest();
		request.setShopId(this.userInfo.getShopId());
	}

	public void onPrivacyFetchFailed(int errorCode){
		view.hideProgress();
		view.showMessage(getErrorMessage(errorCode));
	}

	public void onPrivacyFetched(UserPrivacySetting setting) {
		this.view.hideProgress();
		view.bindState(setting);
	}

	void updatePrivacy() {
		privacyInteractor.submit(privacyUpdate);
	}

	void setFeedsPrivate(boolean value) {
		privacyUpdate.setInvisible(value);
	}

	void setLikesPrivate(boolean value) {
		privacyUpdate.setPrivateActivity(value);
	}

	void setPhonePrivate(boolean value) {
		privacyUpdate.setPrivateLikes(value);
	}

	void setSocialStatusPrivate(boolean value) {
		privacyUpdate.setPrivatePhone(value);
	}

	@Override
	public void onDestroy() {
		// Balances the register call in onInit, so the bus stops delivering to this presenter.
		busRegistrar.unregister();
	}

	@Override
	public void onInit() {
		busRegistrar.register();
	}

	public void loadUserPrivacy(){
		// This progress indicator is hidden later by onPrivacyFetched or onPrivacyFetchFailed.
		view.showProgress();
		new UserInfoRequest().fetchUserInfo(this.userInfo.getUserId());
	}

	public void openUserProfile() {
		navigator.toUserProfile();
	}

	public void openPrivacyPolicy() {
		SettingTrackingHelper.trackSocialStatusSettingClick();
		navigator.toPrivacyPolicy();
	}

	/** A page of the React bundle, whose "videoSettings" feature shows the row (page name a guess). */
	public void openVideoSettings() {
		navigator.openRNPage("VIDEO_SETTINGS");
	}

	public void openPrivacyTerms() {
		SettingTrackingHelper.trackPrivacyLiveSettingsClick();
		navigator.toPrivacyTerms();
	}
}

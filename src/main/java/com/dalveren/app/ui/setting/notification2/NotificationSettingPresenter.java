/*
 * Drives the push notification settings view. Each toggle builds a UserInfoSettingsRequest for one
 * notification option, and replies on the SET_USER_INFO network channel update the view only when
 * they belong to the latest request. onInit registers the event bus handle, subscribes the
 * listener, loads the sound setting and takes the tracker from the view's activity; onDestroy
 * undoes both registrations. Failures come back through showError, which reloads and rebinds the
 * view before showing a message.
 */
package com.dalveren.app.ui.setting.notification2;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.google.gson.JsonObject;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.domain.interactor.setting.NotificationSettingInteractor;
import com.dalveren.app.manager.notify.HolidayModeEvent;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.UserInfoSettingsRequest;
import com.dalveren.app.tracking.trackingv3.TrackingV3Tracker;
import com.dalveren.app.ui.base.BaseActivity3;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.co.R;

public class NotificationSettingPresenter extends BasePresenter2<NotificationSettingView> {
    
	private final EventBusRegistration eventBusHandle;
	
    private final NetworkEventBus userInfoManager;
    private final NotificationSettingInteractor settingInteractor;

	/**
	 * Replaced on every toggle, so it always names the most recent request; it stays null until
	 * the first toggle.
	 */
	private UserInfoSettingsRequest pnRequest;

    private EventBusListener userInfoListener = new EventBusListener() {

        @Override
        public void onEvent(EventBusEvent event) {
            // The cast assumes every event on the SET_USER_INFO channel is a HolidayModeEvent; any
            // other type throws ClassCastException.
            HolidayModeEvent holidayModeEvent = (HolidayModeEvent) event;
            // Comparing request ids drops replies to earlier toggles: after toggling A then B,
            // only B's reply passes, and before any toggle nothing does.
            if(pnRequest != null && holidayModeEvent.getRequestId().equals(pnRequest.getRequestInfo().getId())) {
                view.reload();
                view.setUserInfo(holidayModeEvent.getUserInfo());
            }
        }
    };
    /**
     * Supplies the notification sound list that updateEmptyState checks.
     */
    private final NotiSoundConfigStore soundStore;

	/**
	 * Assigned in onInit; updateChatPn and setSoundEnabled dereference it, so they need onInit to
	 * have run first.
	 */
	private TrackingV3Tracker trackingManager;

    public NotificationSettingPresenter(NetworkEventBus userInfoManager, NotificationSettingInteractor settingInteractor, NotiSoundConfigStore soundConfigStore) {
        super();
        this.userInfoManager = userInfoManager;
		eventBusHandle = EventHandlerFactory.forNotificationSettingPresenter(this);
        this.settingInteractor = settingInteractor;
        this.soundStore = soundConfigStore;
    }

    /**
     * Handles a finished sound-setting change. The view is reloaded, then its sound switch is set
     * from the enabled flag carried by the update rather than from the value the user asked for.
     */
    void onSettingUpdated(NotificationSettingInteractor.SoundSettingUpdate updatedResult) {
        view.reload();
        view.setSoundChecked(updatedResult.isEnabled());
    }

    public void showUserInfo(UserInfo userInfo) {
        view.setUserInfo(userInfo);
    }

    void showError(ResponseCommonData info) {
        String errorMessage;

        // Server text wins; otherwise the error code picks the string. For example, an empty
        // message with code -100 gives the network error, and an empty message with code 5 gives
        // the unknown error.
        if (!TextUtils.isEmpty(info.errorMessage)) {
            errorMessage = info.errorMessage;
        } else if (info.errorCode != -100) {
            errorMessage = ResourceHelper.getString(R.string.sp_unknown_error);
        } else {
            // -100 is reported for network failures
            errorMessage = ResourceHelper.getString(R.string.sp_network_error);
        }
        view.reload();
        view.rebindSettings();
        view.showMessage(errorMessage);
    }

	public void updateFollowPn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		// Only the pn option is copied from the current user info into a fresh UserInfo. Every
		// update method below follows this same dismiss, copy, replace-request pattern with a
		// different request call.
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateActionRequiredNoti(newInfo, enabled);
	}

    public void updateLikePn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateActivityNoti(newInfo, enabled);
	}

	public void updateChatPn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateAllowAllNoti(newInfo, enabled);
		// Among the toggle updates, only this chat one is tracked: the action is push_notification
		// and toggle_status is set to the new value.
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("toggle_status", enabled);
		trackingManager.trackAction("push_notification", jsonObject);
	}

	public void updateOrderPn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateChatsNoti(newInfo, enabled);
	}

	void updateReviewPn(UserInfo userInfo, boolean enabled){
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiFeedCommented(newInfo, enabled);
    }

	void updateAffiliatePn(UserInfo userInfo, boolean enabled){
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiFeedLiked(newInfo, enabled);
	}

	void updateVoucherPn(UserInfo userInfo, boolean enabled){
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiFeedMentioned(newInfo, enabled);
	}

	public void updateLivePn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateOosNoti(newInfo, enabled);
	}

	public void updateFlashSalePn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiPersonalContent(newInfo, enabled);
	}

	public void updateMessagePn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiRating(newInfo, enabled);
	}

	void updateCommentPn(UserInfo userInfo, boolean enabled){
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiShopeeFood(newInfo, enabled);
	}

	public void updateLikeSoundPn(UserInfo userInfo, boolean enabled){
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateNotiShopeePromotion(newInfo, enabled);
	}

	public void updateShopPn(UserInfo userInfo, boolean enabled) {
		view.dismissDialog();
		UserInfo newInfo = new UserInfo();
		newInfo.setPnOption(userInfo.getPnOption());
		pnRequest = new UserInfoSettingsRequest();
		pnRequest.updateSmartNoti(newInfo, enabled);
	}

    public void updateLivestreamPn(UserInfo userInfo, boolean enabled) {
        view.dismissDialog();
        UserInfo newInfo = new UserInfo();
        newInfo.setPnOption(userInfo.getPnOption());
        pnRequest = new UserInfoSettingsRequest();
        pnRequest.updateWallet(newInfo, enabled);
    }

    @Override
    public void onDestroy() {
		eventBusHandle.unregister();
        // Unsubscribes with the same channel name and listener instance used in onInit.
        userInfoManager.unregisterNetworkCallback("SET_USER_INFO", userInfoListener);
    }

    @Override
    public void onInit() {
        eventBusHandle.register();
        userInfoManager.subscribeNetworkCallback("SET_USER_INFO", userInfoListener);
        settingInteractor.loadSoundSetting();
		// view.activity must be a BaseActivity3 and the view must already be attached, or this
		// cast or dereference fails.
		trackingManager = ((BaseActivity3)view.activity).getTracker();
    }

    void updateEmptyState(){
        // An empty list from getNotificationSoundList(false) turns the sound options off in the
        // view; any entry turns them on.
        if(soundStore.getNotificationSoundList(false).isEmpty()){
            view.updateSoundOptions(false);
        }else{
            view.updateSoundOptions(true);
        }
    }

    public void setSoundEnabled(boolean toggle) {
        view.dismissDialog();
        settingInteractor.setSoundEnabled(toggle);
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("toggle_status", toggle);
		// Logged as notification_sound, with toggle_status set to the requested toggle value.
		trackingManager.trackAction("notification_sound", jsonObject);
    }
    
}

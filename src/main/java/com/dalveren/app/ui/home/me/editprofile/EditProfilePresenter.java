package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.domain.interactor.AccountInteractor;
import com.dalveren.app.domain.interactor.DataInteractor;
import com.dalveren.app.domain.interactor.ProfileUpdateInteractor;
import com.dalveren.app.domain.interactor.SettingsUpdateInteractor;
import com.dalveren.app.domain.interactor.UserInfoInteractor;
import com.dalveren.app.domain.interactor.OrderInteractor;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The edit profile page's presenter: EditProfileInjector builds a new one for each
 * EditProfileView, with the buses, the logged-in user and the interactors the page works with.
 */
public class EditProfilePresenter {

    final NetworkEventBus dataEventBus;
    final EventBusHelper uiEventBus;
    final UserInfo userInfo;
    final OrderInteractor orderInteractor;
    final ProfileUpdateInteractor profileUpdateInteractor;
    final SettingsUpdateInteractor settingsUpdateInteractor;
    final UserInfoInteractor userInfoInteractor;
    final DataInteractor dataInteractor;
    final AccountInteractor accountInteractor;

    public EditProfilePresenter(NetworkEventBus dataEventBus, EventBusHelper uiEventBus, UserInfo userInfo,
            OrderInteractor orderInteractor, ProfileUpdateInteractor profileUpdateInteractor,
            SettingsUpdateInteractor settingsUpdateInteractor, UserInfoInteractor userInfoInteractor,
            DataInteractor dataInteractor, AccountInteractor accountInteractor) {
        this.dataEventBus = dataEventBus;
        this.uiEventBus = uiEventBus;
        this.userInfo = userInfo;
        this.orderInteractor = orderInteractor;
        this.profileUpdateInteractor = profileUpdateInteractor;
        this.settingsUpdateInteractor = settingsUpdateInteractor;
        this.userInfoInteractor = userInfoInteractor;
        this.dataInteractor = dataInteractor;
        this.accountInteractor = accountInteractor;
    }
}

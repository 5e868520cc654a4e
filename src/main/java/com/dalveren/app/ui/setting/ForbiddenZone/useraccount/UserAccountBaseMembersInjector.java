package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.dalveren.app.ui.common.LoadingOverlay;

/**
 * Puts the loading overlay into the activity's field as given.
 */
public final class UserAccountBaseMembersInjector implements MembersInjector<PhoneValidationActivity>
{
    private final Provider<LoadingOverlay> uiStateProvider;

    public UserAccountBaseMembersInjector(Provider<LoadingOverlay> uiStateProvider) {
        this.uiStateProvider = uiStateProvider;
    }

    public static MembersInjector<PhoneValidationActivity> create(Provider<LoadingOverlay> uiStateProvider) {
        return new UserAccountBaseMembersInjector(uiStateProvider);
    }

    @Override
    public void injectMembers(PhoneValidationActivity instance) {
        injectUiState(instance, uiStateProvider.get());
    }

    public static void injectUiState(final PhoneValidationActivity phoneValidationActivity, final LoadingOverlay loadingProcess) {
        phoneValidationActivity.loadingProcess = loadingProcess;
    }
}

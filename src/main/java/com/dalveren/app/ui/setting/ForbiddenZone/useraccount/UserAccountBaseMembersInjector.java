package com.dalveren.app.ui.setting.ForbiddenZone.useraccount;

import com.dalveren.app.ui.common.LoadingOverlay;

/**
 * Puts the loading overlay into the activity's field as given.
 */
public final class UserAccountBaseMembersInjector implements dagger.b<PhoneValidationActivity>
{
    public static void injectUiState(final PhoneValidationActivity phoneValidationActivity, final LoadingOverlay loadingProcess) {
        phoneValidationActivity.loadingProcess = loadingProcess;
    }
}

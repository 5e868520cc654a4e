package com.dalveren.app.ui.auth2.password.reset.email;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

import dagger.MembersInjector;

/**
 * injectMembers does nothing. Only the static methods set fields.
 */
public final class EmailPasswordSentPageView_MembersInjector implements MembersInjector<MaskedEmailView> {
    // Members are set through the static inject methods below.
    @Override
    public void injectMembers(MaskedEmailView instance) {
    }

    public static void injectActivity(MaskedEmailView instance, Activity activity) {
        instance.activity = activity;
    }


    public static void injectUserPrefs(MaskedEmailView instance, Navigator userPrefs) {
        // Assigns the navigator field.
        instance.navigator = userPrefs;
    }

    
    public static void injectDialogManager(MaskedEmailView instance, LoadingOverlay loadingOverlay) {
        // Assigns the progress field.
        instance.progress = loadingOverlay;
    }

    public static void injectNavigator(MaskedEmailView instance, PresenterScope presenterScope) {
        // Assigns the scope field.
        instance.scope = presenterScope;
    }

}

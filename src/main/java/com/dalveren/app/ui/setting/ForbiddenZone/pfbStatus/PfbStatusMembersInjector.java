/*
 * Dagger MembersInjector for PfbStatusView2 that supplies its activity, login store and presenter
 * scope. Each provider is queried only inside injectMembers, in the order activity, login store,
 * scope. Each result is written straight into the matching package-visible field. The static
 * inject methods do the same single-field writes without a provider.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.app.Activity;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.util.PresenterScope;

public final class PfbStatusMembersInjector implements MembersInjector<PfbStatusView2>
{
    private final Provider<Activity> activityProvider;
    private final Provider<LoginStore> loginStoreProvider;
    private final Provider<PresenterScope> scopeProvider;

    public PfbStatusMembersInjector(Provider<Activity> activityProvider, Provider<LoginStore> loginStoreProvider, Provider<PresenterScope> scopeProvider) {
        this.activityProvider = activityProvider;
        this.loginStoreProvider = loginStoreProvider;
        this.scopeProvider = scopeProvider;
    }

    public static MembersInjector<PfbStatusView2> create(Provider<Activity> activityProvider, Provider<LoginStore> loginStoreProvider, Provider<PresenterScope> scopeProvider) {
        // Static factory equal to the constructor, typed as the MembersInjector interface.
        return new PfbStatusMembersInjector(activityProvider, loginStoreProvider, scopeProvider);
    }

    @Override
    public void injectMembers(PfbStatusView2 instance) {
        // get is called on every injectMembers call, so each instance receives whatever the
        // binding yields then, shared or new. Values are stored as returned, without null checks.
        injectActivity(instance, activityProvider.get());
        injectLoginStore(instance, loginStoreProvider.get());
        injectScope(instance, scopeProvider.get());
    }

    public static void injectActivity(final PfbStatusView2 pfbStatusView2, final Activity activity) {
        pfbStatusView2.mActivity = activity;
    }
    
    public static void injectLoginStore(final PfbStatusView2 pfbStatusView2, final LoginStore loginStore) {
        pfbStatusView2.mLoginStore = loginStore;
    }
    
    public static void injectScope(final PfbStatusView2 pfbStatusView2, final PresenterScope scope) {
        pfbStatusView2.mScope = scope;
    }
}

package com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus;

import android.app.Activity;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that write the view's activity, login store and scope straight into its fields,
 * storing whatever is passed.
 */
public final class PfbStatusMembersInjector implements dagger.b<PfbStatusView2>
{
    public static void injectActivity(final PfbStatusView2 pfbStatusView2, final Activity activity) {
        pfbStatusView2.activity = activity;
    }
    
    public static void injectLoginStore(final PfbStatusView2 pfbStatusView2, final LoginStore loginStore) {
        pfbStatusView2.loginStore = loginStore;
    }
    
    public static void injectScope(final PfbStatusView2 pfbStatusView2, final PresenterScope scope) {
        pfbStatusView2.scope = scope;
    }
}

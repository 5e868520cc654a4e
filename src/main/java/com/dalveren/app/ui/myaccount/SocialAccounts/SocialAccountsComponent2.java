/*
 * Declares the two injection targets of the social accounts screen, its activity and its view, on
 * top of ActivityHost.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

public interface SocialAccountsComponent2 extends com.dalveren.app.activity.ActivityHost {

    void injectActivity(SocialAccountsBaseActivity activity);

    void injectView(SocialAccountsView view);

}

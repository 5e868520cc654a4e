/*
 * Injects the blocked-user activity, its list view and, through the inherited item injector, each
 * user row, and also serves as the ActivityHost.
 */
package com.dalveren.app.ui.chat2.block;

import com.dalveren.app.activity.ActivityHost;

public interface BlockedUserComponent extends ActivityHost, BlockedUserItemView.BlockedUserItemInjector {

    void injectPresenter(BlockedUserListView view);

    void inject(BlockedUserBaseActivity baseActivity);
}

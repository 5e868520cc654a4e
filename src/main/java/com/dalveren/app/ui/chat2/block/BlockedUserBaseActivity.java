/*
 * Hosts the blocked-user list screen. injectComponent builds a BlockedUserComponent from the user
 * component and an activity module, injects this activity, and keeps the component so get() can
 * hand it out. onCreateContent then creates the list view and makes it the main view, and
 * configureActionBar sets the title.
 */
package com.dalveren.app.ui.chat2.block;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;

public class BlockedUserBaseActivity
    extends BaseActivity2
    implements Provider2<BlockedUserComponent> {

    private BlockedUserComponent component;

    private BlockedUserListView presenter;

    /**
     * Returns null until injectComponent has run.
     */
    @Override public BlockedUserComponent get() {
        return component;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        final ChatBlockInjectorImpl.Builder builder = ChatBlockInjectorImpl.builder();
        builder.setUserComponent(userComponent);
        builder.setActivity(new ActivityModule(this));

        component = builder.build();
        component.inject(this);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The list view is created with this activity as its context, and its constructor asks
        // that context, cast to Provider2, for a BlockedUserComponent, so the component must
        // already be built.
        setMainView(presenter = BlockedUserListLayout.create(this));
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig config) {
        config.setType(1);
        config.setTitle(R.string.sp_blocked_users);
        config.setRightType(0);
    }
}

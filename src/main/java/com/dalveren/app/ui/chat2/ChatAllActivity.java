/*
 * Activity that hosts the chat list tabs together with a React container, and builds its own chat
 * component that it exposes through get(). injectComponent builds the component and injects this
 * activity first. onCreateContent then creates the React container and the tab view, and later
 * lifecycle, permission and result callbacks forward to them after the superclass has run. A
 * pending tab index, set through ChatTabCallback, is reported to ChatTracker on onStart once after
 * creation and again after each activity launch. An optional contact button opens a React screen
 * for result, and a matching result switches the tabs back to the first tab.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.addon.permissions.PermissionService;
import com.dalveren.addon.permissions.bridge.react.ReactPermissionsBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest2;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat.ChatView;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Provider2;
import com.dalveren.co.R;
import com.dalveren.friends.FriendsModule;
import com.dalveren.react.sdk.activity.IReactHost;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.react.ReactContainer;
import com.dalveren.sdk.modules.ui.react.ReactContainerHost;

public class ChatAllActivity
        extends BaseActivity2
        implements Provider2<ChatView>, IReactHost, ReactContainerHost, ReactPermissionsBridge, ChatTabCallback {

    /**
     * Request code used by both contact launches in configureActionBar and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_FRIENDS = 32414;
    /**
     * Tab to report on the next onStart; the value -1 means there is nothing to report and leaves
     * pendingTabFlag set.
     */
    private int pendingTab;
    /**
     * True while a tab view still has to be tracked. It starts true so the first onStart reports,
     * is cleared after reporting, and is set again by startActivity and startActivityForResult.
     */
    private boolean pendingTabFlag;
    private ChatView chatComponent;
    private ReactContainer reactHost;
    private ChatTabContainer tabHelper;

    /**
     * Package-visible so ChatAllActivityMembersInjector can assign them directly; they stay null
     * until injectComponent has injected this activity.
     */
    FeatureToggleManager settings;
    FriendsModule friendsModule;
    UserInfo userInfo;

    /**
     * This tab is selected first in onCreateContent.
     */
    int initialTab;

    /**
     * With these defaults, the first onStart reports tab 0 unless setPendingTab changes it before
     * then.
     */
    public ChatAllActivity() {
        this.pendingTab = 0;
        this.pendingTabFlag = true;
    }

    @Override
    public void setPendingTab(int tab) {
        // Only records the index; nothing is tracked until the next onStart while pendingTabFlag
        // is set.
        this.pendingTab = tab;
    }

    @Override
    public ChatView get() {
        return this.chatComponent;
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        // Builds a new ChatComponentImpl from the application's React component and an
        // ActivityModule for this activity, stores it for get(), then injects this activity's
        // fields from it.
        ChatComponentImpl.Builder builder = ChatComponentImpl.builder();
        builder.reactComponent(ReactApplication.getInstance().getReactComponent());
        builder.activity(new ActivityModule(this));
        this.chatComponent = builder.build();
        this.chatComponent.inject(this);
    }

    @Override
    public void requestPermissions(PermissionRequest2 permissionRequest2, PermissionService.ResultCallback resultCallback) {
        // Passes the request's permission list and popup text, along with resultCallback, to the
        // React container.
        this.reactHost.requestPermissions(permissionRequest2.getPermissionList(), permissionRequest2.getPopupText(), resultCallback);
    }

    @Override
    public Activity getContext() {
        // These IReactHost methods all delegate to reactHost, so calling any of them before
        // onCreateContent throws NullPointerException.
        return this.reactHost.getContext();
    }

    @Override
    public ReactBaseModuleHelper getHelper(String key) {
        return this.reactHost.getHelper(key);
    }

    @Override
    public int getReactTag() {
        return this.reactHost.getReactTag();
    }

    @Override
    public Object getShopeeHost() {
        return this.reactHost.getShopeeHost();
    }

    /**
     * reactHost and tabHelper are assigned in onCreateContent. This and the other lifecycle callbacks
     * need that to have run first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The React container sees every result, including REQUEST_FRIENDS ones, before the tab
        // check below.
        this.reactHost.onActivityResult(this, requestCode, resultCode, intent);
        // Tab 0 is selected only when the friends status is enabled and the friends request
        // returned RESULT_OK with the extra page equal to "CHAT".
        if (this.friendsModule.isFriendsStatusEnabled()
                && requestCode == REQUEST_FRIENDS
                && resultCode == Activity.RESULT_OK
                && intent != null
                && "CHAT".equals(intent.getStringExtra("page"))) {
            this.tabHelper.setSelectedTabIndex(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The superclass runs first, then the React container, then the tabs; onPause and onResume
        // keep the same order.
        this.reactHost.onDestroy();
        this.tabHelper.onDestroyTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.reactHost.onPause();
        this.tabHelper.pauseTabs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.reactHost.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.reactHost.onResume();
        this.tabHelper.resumeTabs();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Example: after setPendingTab(2) and a return from another activity, the flag is true, so
        // tab 2 is tracked with the user's seller flag and the flag is cleared. A later onStart
        // with no new launch then tracks nothing. With -1 the method returns early and the flag
        // stays set.
        if (this.pendingTabFlag) {
            int tab = this.pendingTab;
            if (tab == -1) {
                return;
            }
            this.pendingTabFlag = false;
            ChatTracker.INSTANCE.trackTabFilterView(tab, this.userInfo.isSeller());
        }
    }

    @Override
    public void putHelper(String key, ReactBaseModuleHelper reactBaseModuleHelper) {
        this.reactHost.addHelper(key, reactBaseModuleHelper);
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        super.startActivity(intent, bundle);
        // Set after the launch so that returning to this activity reports the current pending tab
        // again in onStart.
        this.pendingTabFlag = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        this.pendingTabFlag = true;
    }

    @Override
    public String getModuleName() {
        return "chat";
    }

    @Override
    public String getScreenName() {
        return "ChatAllScreen";
    }

    @Override
    protected void onCreateContent(Bundle bundle) {
        getShadowLayout().setShadowVisible(false, false);
        // The container must exist before the tab view, because ChatListView.build takes it as an
        // argument.
        this.reactHost = ShopeeSdk.getModules().getReact().createContainer(this);
        this.tabHelper = ChatListView.build(this, this.reactHost);
        setMainView(this.tabHelper);
        // initialTab is a plain int field, so it is 0 unless set before onCreateContent runs.
        this.tabHelper.setSelectedTabIndex(this.initialTab);
    }

    @Override
    protected void configureActionBar(ActionBarController.ActionBarConfig actionBarConfig) {
        actionBarConfig.setType(1);
        actionBarConfig.setTitle(R.string.sp_label_chats);
        actionBarConfig.setShadow(0);
        int i;
        // The contact action is added only when the contact list is enabled. Its icon follows the
        // contacts-by-account flag, and the click reads that same flag to choose which React
        // screen to open.
        if (this.friendsModule.isFriendsContactListEnabled()) {
            if (this.friendsModule.isFriendsContactsByAccountEnabled()) {
                i = R.drawable.ic_friend;
            } else {
                i = R.drawable.ic_contact;
            }
            actionBarConfig.addAction(new ActionBarController.ActionBarItem("CONTACT", i) {
                @Override
                public void onClick() {
                    // Tracks the click and notifies the tabs before launching. Both screens start
                    // for REQUEST_FRIENDS, so if friends status is enabled, a RESULT_OK carrying
                    // page CHAT selects tab 0.
                    ChatTracker.trackContactListClick();
                    ChatAllActivity.this.tabHelper.openContactList();
                    if (ChatAllActivity.this.friendsModule
                            .isFriendsContactsByAccountEnabled()) {
                        ReactActivity_.intent(ChatAllActivity.this).moduleName("@shopee-rn/friends/FRIENDS_LIST").displayMode(1).startForResult(ChatAllActivity.REQUEST_FRIENDS);
                    } else {
                        ReactTransparentActivity_.intent(ChatAllActivity.this).moduleName("@shopee-rn/friends/CONTACTS_TRANSFER").startForResult(ChatAllActivity.REQUEST_FRIENDS);
                    }
                }
            });
        }
    }
}

package com.dalveren.app.ui.subaccount.ui.chatroom.toagent;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.PresenterScope;

/**
 * Each static method writes one field of the instance directly, with no null check. These fields
 * must stay visible to this package.
 */
public final class SAToAgentChatViewMembersInjector implements dagger.b<SAToAgentChatView> {

    public static void injectDataStore(final SAToAgentChatView instance, final ForbiddenZoneStore dataStore) {
        instance.forbiddenZoneStore = dataStore;
    }

    public static void injectActionBarController(final SAToAgentChatView instance, final ActionBarController actionBar) {
        instance.actionBar = actionBar;
    }

    public static void injectActivity(final SAToAgentChatView instance, final Activity activity) {
        instance.activity = activity;
    }

    /**
     * Writes the fabricClient field.
     */
    public static void injectShopUtils(final SAToAgentChatView instance, final FabricClient shopUtils) {
        instance.fabricClient = shopUtils;
    }

    public static void injectPresenter(final SAToAgentChatView instance, final SAToAgentChatPresenter presenter) {
        instance.presenter = presenter;
    }

    /**
     * Writes the progress field.
     */
    public static void injectContextHelper(final SAToAgentChatView instance, final LoadingOverlay progress) {
        instance.progress = progress;
    }

    /**
     * Writes the scope field.
     */
    public static void injectChatUtils(final SAToAgentChatView instance, final PresenterScope chatUtils) {
        instance.scope = chatUtils;
    }

    public static void injectUserInfo(final SAToAgentChatView instance, final UserInfo userInfo) {
        instance.userInfo = userInfo;
    }
}

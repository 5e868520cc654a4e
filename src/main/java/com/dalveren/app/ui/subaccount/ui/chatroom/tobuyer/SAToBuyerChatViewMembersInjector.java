package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.app.Activity;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ForbiddenZoneStore;
import com.dalveren.app.ui.actionbar.ActionBarController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.FabricClient;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/**
 * Static setters that put each dependency straight into a field of the chat view. Each is a plain
 * assignment: a second call replaces the earlier value, and a null argument is stored as is.
 */
public final class SAToBuyerChatViewMembersInjector
implements dagger.b<SAToBuyerChatView> {
    /**
     * The field name differs from the type here: actionFactory holds an ActionBarMenuBuilder.
     */
    public static void injectActionFactory(SAToBuyerChatView sAToBuyerChatView, ActionBarMenuBuilder actionBarMenuBuilder) {
        sAToBuyerChatView.actionFactory = actionBarMenuBuilder;
    }

    /**
     * activityResultParser is filled with a TransferResultParser.
     */
    public static void injectActivityResultParser(SAToBuyerChatView sAToBuyerChatView, TransferResultParser transferResultParser) {
        sAToBuyerChatView.activityResultParser = transferResultParser;
    }

    public static void injectForbiddenZoneStore(SAToBuyerChatView sAToBuyerChatView, ForbiddenZoneStore forbiddenZoneStore) {
        sAToBuyerChatView.forbiddenZoneStore = forbiddenZoneStore;
    }

    public static void injectMActionBar(SAToBuyerChatView sAToBuyerChatView, ActionBarController actionBarController) {
        sAToBuyerChatView.mActionBar = actionBarController;
    }

    public static void injectMActivity(SAToBuyerChatView sAToBuyerChatView, Activity activity) {
        sAToBuyerChatView.mActivity = activity;
    }

    public static void injectMFabricClient(SAToBuyerChatView sAToBuyerChatView, FabricClient fabricClient) {
        sAToBuyerChatView.mFabricClient = fabricClient;
    }

    public static void injectMPresenter(SAToBuyerChatView sAToBuyerChatView, SAToBuyerChatPresenter sAToBuyerChatPresenter) {
        sAToBuyerChatView.mPresenter = sAToBuyerChatPresenter;
    }

    public static void injectMProgress(SAToBuyerChatView sAToBuyerChatView, LoadingOverlay loadingOverlay) {
        sAToBuyerChatView.mProgress = loadingOverlay;
    }

    public static void injectMScope(SAToBuyerChatView sAToBuyerChatView, PresenterScope presenterScope) {
        sAToBuyerChatView.mScope = presenterScope;
    }

    public static void injectMUserInfo(SAToBuyerChatView sAToBuyerChatView, UserInfo userInfo) {
        sAToBuyerChatView.mUserInfo = userInfo;
    }

    public static void injectNavigator(SAToBuyerChatView sAToBuyerChatView, Navigator navigator) {
        sAToBuyerChatView.navigator = navigator;
    }
}

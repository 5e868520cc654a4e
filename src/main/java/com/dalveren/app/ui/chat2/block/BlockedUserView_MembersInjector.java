package com.dalveren.app.ui.chat2.block;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.PresenterScope;

import dagger.b;

public final class BlockedUserView_MembersInjector implements b<BlockedUserListView> {
    /**
     * Each method assigns one field directly. Parameter names need not match the field they set;
     * for example, toaster goes into listenerHelper.
     */
    public static void injectActivity(BlockedUserListView instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPresenter(BlockedUserListView instance, BlockedUserPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectDialogManager(BlockedUserListView instance, LoadingOverlay dialogManager) {
        instance.loadingView = dialogManager;
    }

    public static void injectToaster(BlockedUserListView instance, PresenterScope toaster) {
        instance.listenerHelper = toaster;
    }
}

package com.dalveren.app.ui.follow.following.recommend;

import android.app.Activity;

import com.dalveren.app.application.lifecycle.LifecycleManager;
import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.PresenterScope;

/** Sets the recommend-friends page's members (RecommendComponentImpl.injectRecommendPresenter). */
public final class RecommendPresenterMembersInjector {

    private RecommendPresenterMembersInjector() {
    }

    public static void injectCommonView(RecommendFriendsPresenter instance, LoadingOverlay commonView) {
        instance.commonView = commonView;
    }

    public static void injectRecommendDelegate(RecommendFriendsPresenter instance, RecommendPresenter recommendDelegate) {
        instance.recommendDelegate = recommendDelegate;
    }

    public static void injectActivity(RecommendFriendsPresenter instance, Activity activity) {
        instance.activity = activity;
    }

    public static void injectPresenterScope(RecommendFriendsPresenter instance, PresenterScope presenterScope) {
        instance.presenterScope = presenterScope;
    }

    public static void injectNavigator(RecommendFriendsPresenter instance, Navigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectRecommendHelper(RecommendFriendsPresenter instance, RecommendHelper recommendHelper) {
        instance.recommendHelper = recommendHelper;
    }

    public static void injectLifecycleManager(RecommendFriendsPresenter instance, LifecycleManager lifecycleManager) {
        instance.lifecycleManager = lifecycleManager;
    }

    public static void injectLoginStore(RecommendFriendsPresenter instance, LoginStore loginStore) {
        instance.loginStore = loginStore;
    }
}

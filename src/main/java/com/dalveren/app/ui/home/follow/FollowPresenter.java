package com.dalveren.app.ui.home.follow;

import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.domain.interactor.util.UiStatusInteractor;
import com.dalveren.app.react.modules.app.data.RnBundleFeatureFlags;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.NetworkEventBus;

/**
 * The presenter of the home follow tab ({@link FollowTab}): on the first show it opens the feed of a
 * signed-in user or, signed out, the mall's timeline; a refresh opens the other one when the user
 * has signed in or out since; reselecting the tab in the bottom bar reloads it. While the tab is
 * shown it listens for the reselection and the home screen knows the feed is visible.
 */
public class FollowPresenter extends BasePresenter<FollowTab> {

    private final EventBusRegistration eventRegistration = EventHandlerFactory.forFollowPresenter(this);
    final NetworkEventBus eventBus;
    final FollowCounter followCounter;
    final RegionConfig regionConfig;
    final RnBundleFeatureFlags rnConfig;
    final UiStatusInteractor statusInteractor;
    final UserInfo userInfo;
    final FeatureToggleManager featureToggleManager;

    private boolean shown;
    /** Whether the page shown is the signed-in feed; null before the first show. */
    private Boolean showingFeed;

    public FollowPresenter(NetworkEventBus eventBus, FollowCounter followCounter, RegionConfig regionConfig,
            RnBundleFeatureFlags rnConfig, UiStatusInteractor statusInteractor, UserInfo userInfo,
            FeatureToggleManager featureToggleManager) {
        this.eventBus = eventBus;
        this.followCounter = followCounter;
        this.regionConfig = regionConfig;
        this.rnConfig = rnConfig;
        this.statusInteractor = statusInteractor;
        this.userInfo = userInfo;
        this.featureToggleManager = featureToggleManager;
    }

    @Override
    public void onInit() {
        eventRegistration.register();
    }

    @Override
    public void onDestroy() {
        eventRegistration.unregister();
        if (shown) {
            eventRegistration.unregisterUI();
        }
    }

    /** The first time the tab is shown: the page for the user's sign-in state loads. */
    void onFirstShow() {
        showPage();
    }

    private void showPage() {
        showingFeed = userInfo.isLoggedIn();
        if (showingFeed) {
            view.showLoggedInFeed();
        } else {
            view.showTimeline();
        }
    }

    @Override
    public void onShow() {
        if (!shown) {
            shown = true;
            eventRegistration.registerUI();
        }
        view.trackFeedVisibility(true);
    }

    @Override
    public void onHide() {
        if (shown) {
            shown = false;
            eventRegistration.unregisterUI();
        }
        view.trackFeedVisibility(false);
    }

    /** Pulled to refresh: the page follows a sign-in or sign-out that happened since it loaded. */
    void onRefresh() {
        if (showingFeed != null && showingFeed != userInfo.isLoggedIn()) {
            showPage();
        }
    }

    /** The bottom bar's tab was tapped again while shown: the page reloads. */
    void onTabReselected(int position) {
        if (shown) {
            view.retry();
        }
    }
}

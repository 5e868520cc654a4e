package com.dalveren.app.ui.home.handler;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.data.store.LoginStore;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.helper.RiskLevelCalculator;
import com.dalveren.app.util.Navigator;

/**
 * Whether the home screen showed the feed, kept over a restart of the screen: while paused the
 * state is saved, and a fresh launch of a signed-in user restores it. Refreshing works out the
 * device's risk level again, which the feed's content depends on.
 */
public class FeedHandler extends BaseHandler {
    private static final String PREFS = "home_feed";
    private static final String KEY_ACTIVE = "feed_active";
    private static final String KEY_RISK = "risk_level";

    private final HomeActivity activity;
    private final LoginStore loginStore;
    private final Navigator navigator;
    private final RiskLevelCalculator riskLevelCalculator;
    private boolean feedActive;

    public FeedHandler(HomeActivity activity, LoginStore loginStore, Navigator navigator,
                       RiskLevelCalculator riskLevelCalculator) {
        this.activity = activity;
        this.loginStore = loginStore;
        this.navigator = navigator;
        this.riskLevelCalculator = riskLevelCalculator;
    }

    public void setFeedActive(boolean active) {
        this.feedActive = active;
    }

    public boolean isFeedActive() {
        return feedActive;
    }

    /** Puts the feed back when it was showing; true when something was restored. */
    public boolean restoreState() {
        boolean wasActive = prefs().getBoolean(KEY_ACTIVE, false);
        if (!wasActive || loginStore.getUserInfo() == null || !loginStore.getUserInfo().isLoggedIn()) {
            return false;
        }
        feedActive = true;
        return true;
    }

    /** Works out the risk level again for the next feed load. */
    public void refresh() {
        prefs().edit().putInt(KEY_RISK, riskLevelCalculator.calculateRiskLevel()).apply();
    }

    public int getRiskLevel() {
        return prefs().getInt(KEY_RISK, 0);
    }

    public Navigator getNavigator() {
        return navigator;
    }

    @Override
    public void onPause() {
        prefs().edit().putBoolean(KEY_ACTIVE, feedActive).apply();
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

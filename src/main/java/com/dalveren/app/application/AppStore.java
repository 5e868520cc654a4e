package com.dalveren.app.application;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatBadgeStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.viewmodel.ChatCounter;

import dagger.Lazy;

/**
 * The home screen's start-up step (HomeComponentImpl.createAppStore, handed to HomePresenter as its AppInitializer).
 * Of the stores the graph hands in, only the settings store has a load: when home starts for a logged-in user, the
 * settings file is fetched again, as the settings may differ per user. The other stores have no load member.
 */
public class AppStore implements AppInitializer {
    private final SettingConfigStore configStore;
    private final UserInfo loggedInUser;

    public AppStore(SettingConfigStore configStore, ChatCounter chatCounter, ChatBadgeStore chatBadgeStore,
                    UserInfo loggedInUser, Lazy<OrderRateStore> orderRateStore,
                    Lazy<SearchKeywordsStore> searchKeywordsStore) {
        this.configStore = configStore;
        this.loggedInUser = loggedInUser;
    }

    @Override
    public void initialize() {
        if (loggedInUser.isLoggedIn()) {
            configStore.fetchEditConfig();
        }
    }
}

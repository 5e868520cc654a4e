package com.dalveren.app.ui.follow.following.recommend;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusEvent;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.follow.following.FollowingInteractor;

/**
 * The recommend-friends screen's events. Network bus: the stored contacts read
 * (FollowingInteractor), what FollowRecommendPermissionHelper decides (FETCH_FB_FRIEND_LIST,
 * FETCH_CONTACT_FRIEND_LIST, SHOW_FB_LOGIN_DIALOG, SHOW_CONTACT_PERMISSION_DIALOG(_PRE_M),
 * FRIENDS_FACEBOOK_LOGIN_FAIL), the phone-book upload's end (CONTACT_UPLOAD_DONE) and the follow
 * answers (FOLLOW_SUCCESS / FOLLOW_ERROR, FOLLOW_ALL_SUCCESS / FOLLOW_ALL_FAIL). UI bus: a row's
 * follow button (FOLLOW_SHOP_REQUEST_CONTACT with the contact's user id).
 */
public final class RecommendEventHandler implements EventBusRegistration {

    private final RecommendPresenter presenter;

    private final EventBusListener loadedListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onContactsLoaded((FollowingInteractor.Loaded) event.data);
        }
    };

    private final EventBusListener reloadListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.reload();
        }
    };

    private final EventBusListener fetchContactsListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFetchContactFriends();
        }
    };

    private final EventBusListener facebookLoginListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFacebookLoginNeeded();
        }
    };

    private final EventBusListener facebookLoginFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFacebookLoginFailed();
        }
    };

    private final EventBusListener contactPermissionListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onContactPermissionNeeded();
        }
    };

    private final EventBusListener contactAccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onContactAccessNeeded();
        }
    };

    private final EventBusListener followSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFollowSuccess((String) event.data);
        }
    };

    private final EventBusListener followErrorListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFollowError((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener followAllSuccessListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFollowAllSuccess();
        }
    };

    private final EventBusListener followAllFailListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFollowAllFailed((ResponseCommonData) event.data);
        }
    };

    private final EventBusListener followRequestListener = new EventBusListener() {
        @Override
        public void onEvent(EventBusEvent event) {
            presenter.onFollowRequest((Integer) event.data);
        }
    };

    public RecommendEventHandler(RecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register(FollowingInteractor.CONTACTS_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_FB_FRIEND_LIST", reloadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("CONTACT_UPLOAD_DONE", reloadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FETCH_CONTACT_FRIEND_LIST", fetchContactsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOW_FB_LOGIN_DIALOG", facebookLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FRIENDS_FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOW_CONTACT_PERMISSION_DIALOG", contactPermissionListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOW_CONTACT_PERMISSION_DIALOG_PRE_M", contactAccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FOLLOW_SUCCESS", followSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FOLLOW_ERROR", followErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FOLLOW_ALL_SUCCESS", followAllSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("FOLLOW_ALL_FAIL", followAllFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister(FollowingInteractor.CONTACTS_LOADED, loadedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_FB_FRIEND_LIST", reloadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("CONTACT_UPLOAD_DONE", reloadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FETCH_CONTACT_FRIEND_LIST", fetchContactsListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOW_FB_LOGIN_DIALOG", facebookLoginListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FRIENDS_FACEBOOK_LOGIN_FAIL", facebookLoginFailListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOW_CONTACT_PERMISSION_DIALOG", contactPermissionListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOW_CONTACT_PERMISSION_DIALOG_PRE_M", contactAccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FOLLOW_SUCCESS", followSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FOLLOW_ERROR", followErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FOLLOW_ALL_SUCCESS", followAllSuccessListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("FOLLOW_ALL_FAIL", followAllFailListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
        EventBus.register("FOLLOW_SHOP_REQUEST_CONTACT", followRequestListener, EventBus.BusType.UI_BUS);
    }

    @Override
    public void unregisterUI() {
        EventBus.unregister("FOLLOW_SHOP_REQUEST_CONTACT", followRequestListener, EventBus.BusType.UI_BUS);
    }
}

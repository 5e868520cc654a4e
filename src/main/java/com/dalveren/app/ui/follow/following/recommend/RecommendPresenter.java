package com.dalveren.app.ui.follow.following.recommend;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.store.ContactInfoStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.domain.interactor.ContactsInteractor;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.ui.follow.following.ContactInteractor;
import com.dalveren.app.ui.follow.following.FollowingController;
import com.dalveren.app.ui.follow.following.FollowingInteractor;
import com.dalveren.app.ui.follow.following.recommend.permissions.FollowRecommendPermissionHelper;
import com.dalveren.app.util.EventBusHelper;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recommend-friends screen's work for one friends type (2 Facebook, 4 phone contacts, 5
 * BeeTalk): shows the stored contacts of that type, first asks for the Facebook login or the
 * contacts permission (FollowRecommendPermissionHelper, types 2 and 4 only), uploads the phone
 * book once the contacts may be read and reloads when the upload is done, follows one contact's
 * shop (a row's FOLLOW_SHOP_REQUEST_CONTACT) or all of them, and keeps the stored rows' following
 * flag in step with the server's answers. Its events come through {@link RecommendEventHandler}.
 */
public class RecommendPresenter extends BasePresenter2<RecommendFriendsPresenter> {

    static final int TYPE_FACEBOOK = 2;
    static final int TYPE_CONTACT = 4;

    private final FollowingInteractor followingInteractor;
    private final ContactsInteractor contactsInteractor;
    private final FollowingController followingController;
    private final FollowAllDbInteractor followAllDbInteractor;
    private final ContactInfoStore contactInfoStore;
    private final DeviceStore deviceStore;
    private final FollowRecommendPermissionHelper permissionHelper;

    /** Registered in onInit, unregistered in onDestroy. */
    private final EventBusRegistration eventBus = EventHandlerFactory.forRecommendPresenter(this);

    /** Follow requests in flight: request id to the contact it follows. */
    private final Map<String, DBContactInfo> pendingFollows = new HashMap<>();

    private int friendsType;
    /** A follow-all request of this screen waits for its answer. */
    private boolean followAllPending;
    private List<DBContactInfo> contacts = new ArrayList<>();

    /**
     * The shared phone-book upload (contactInteractor) is the user component's; this screen
     * uploads through its own contactsInteractor, the same upload.
     */
    public RecommendPresenter(NetworkEventBus dataEventBus, EventBusHelper uiEventBus,
            FollowingInteractor followingInteractor, ContactsInteractor contactsInteractor,
            ContactInteractor contactInteractor, FollowingController followingController,
            FollowAllDbInteractor followAllDbInteractor, ContactInfoStore contactInfoStore,
            DeviceStore deviceStore, FollowRecommendPermissionHelper permissionHelper) {
        this.followingInteractor = followingInteractor;
        this.contactsInteractor = contactsInteractor;
        this.followingController = followingController;
        this.followAllDbInteractor = followAllDbInteractor;
        this.contactInfoStore = contactInfoStore;
        this.deviceStore = deviceStore;
        this.permissionHelper = permissionHelper;
    }

    @Override
    public void onInit() {
        eventBus.register();
        eventBus.registerUI();
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
        eventBus.unregisterUI();
    }

    /** Shows what is stored for the type, then asks for what its friends list needs. */
    public void start(int friendsType) {
        this.friendsType = friendsType;
        view.showLoading();
        followingInteractor.load(friendsType);
        if (friendsType == TYPE_FACEBOOK || friendsType == TYPE_CONTACT) {
            permissionHelper.requestPermission(view.getContext(), friendsType);
        }
    }

    /** The contacts permission was granted (request 1114), or access was allowed before Android M. */
    public void onPermissionGranted() {
        onFetchContactFriends();
    }

    /**
     * FETCH_CONTACT_FRIEND_LIST: the phone book may be read, so it is uploaded; CONTACT_UPLOAD_DONE
     * reloads. No loading is shown: an unchanged phone book sends nothing and gets no answer.
     */
    void onFetchContactFriends() {
        contactsInteractor.load(false);
    }

    /** FETCH_FB_FRIEND_LIST and CONTACT_UPLOAD_DONE: the stored friends may have changed. */
    void reload() {
        followingInteractor.load(friendsType);
    }

    void onContactsLoaded(FollowingInteractor.Loaded loaded) {
        if (loaded.contactType != friendsType) {
            return;
        }
        contacts = new ArrayList<>(loaded.contacts);
        view.hideLoading();
        view.showContacts(contacts);
    }

    /** A row's follow button (FOLLOW_SHOP_REQUEST_CONTACT, carrying the contact's user id). */
    void onFollowRequest(int userId) {
        DBContactInfo contact = findContact(userId);
        if (contact == null || contact.isFollowing()) {
            return;
        }
        view.showLoading();
        pendingFollows.put(followingController.followShop(contact.getShopId()), contact);
    }

    /** FOLLOW_SUCCESS with the request id; answers to other screens' requests are not ours. */
    void onFollowSuccess(String requestId) {
        DBContactInfo contact = pendingFollows.remove(requestId);
        if (contact == null) {
            return;
        }
        contact.setFollowing(true);
        contactInfoStore.saveContacts(Collections.singletonList(contact));
        view.hideLoading();
        view.showContacts(contacts);
    }

    /** FOLLOW_ERROR; the answer carries the failed request's id. */
    void onFollowError(ResponseCommonData error) {
        String requestId = error.responseCommon != null ? error.responseCommon.requestid : null;
        if (pendingFollows.remove(requestId) == null) {
            return;
        }
        view.hideLoading();
        view.showError(error.errorMessage);
    }

    /** The follow-all button: every contact of the type. */
    public void followAll() {
        view.showLoading();
        followAllPending = true;
        followingController.followAll(friendsType, deviceStore.getDeviceId());
    }

    void onFollowAllSuccess() {
        if (!followAllPending) {
            return;
        }
        followAllPending = false;
        for (DBContactInfo contact : contacts) {
            contact.setFollowing(true);
        }
        followAllDbInteractor.followAll(friendsType);
        view.hideLoading();
        view.showContacts(contacts);
    }

    void onFollowAllFailed(ResponseCommonData error) {
        if (!followAllPending) {
            return;
        }
        followAllPending = false;
        view.hideLoading();
        view.showError(error.errorMessage);
    }

    /** SHOW_FB_LOGIN_DIALOG: the friends list needs the Facebook login with user_friends. */
    void onFacebookLoginNeeded() {
        view.hideLoading();
        view.openFacebookLogin();
    }

    void onFacebookLoginFailed() {
        view.hideLoading();
        view.showFacebookLoginError();
    }

    /** SHOW_CONTACT_PERMISSION_DIALOG: the system asks for the contacts permission. */
    void onContactPermissionNeeded() {
        view.hideLoading();
        view.requestContactPermission();
    }

    /** SHOW_CONTACT_PERMISSION_DIALOG_PRE_M: the app's own question, kept in the login store. */
    void onContactAccessNeeded() {
        view.hideLoading();
        view.askContactAccess();
    }

    private DBContactInfo findContact(int userId) {
        for (DBContactInfo contact : contacts) {
            if (contact.getUserId() == userId) {
                return contact;
            }
        }
        return null;
    }
}

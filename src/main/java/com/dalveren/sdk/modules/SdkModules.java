/*
 * Bundles the SDK's service modules into one object assembled through the nested builder. Each
 * builder setter stores one module and returns the builder for chaining; build passes the builder
 * to the private constructor, which copies the values it keeps into fields read by the getters. A
 * module that was never set stays null, and its getter returns null.
 */
package com.dalveren.sdk.modules;

import com.dalveren.addon.socialaccount.SocialAccountController;
import com.dalveren.sdk.modules.app.abtesting.AbTesting;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.contact.ContactManager;
import com.dalveren.sdk.modules.app.datastore.DataStore;
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggle2;
import com.dalveren.sdk.modules.app.firebase.FirebaseModule;
import com.dalveren.sdk.modules.app.network.NetworkProvider;
import com.dalveren.sdk.modules.app.price.PriceFormatter;
import com.dalveren.sdk.modules.app.react.ReactDelegate;
import com.dalveren.sdk.modules.app.zenbedex.BlackBoxProvider;
import com.dalveren.sdk.modules.app.tracker.ShopeeTrackerModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;
import com.dalveren.sdk.modules.ui.dialog.DialogModule;
import com.dalveren.sdk.modules.ui.lifecycle.LifecycleModule;
import com.dalveren.sdk.modules.ui.login.LoginModule;
import com.dalveren.sdk.modules.ui.navigator.NavigatorModule;
import com.dalveren.sdk.modules.ui.sharing.SharingListener;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;

/**
 * Has no setters, so a built instance keeps the same module references for its whole lifetime.
 */
public class SdkModules {
    /**
     * These fields are written only by the constructor, from the builder.
     */
    private ApplicationModule application;
    private ReactDelegate react;
    private NetworkProvider network;
    private DialogModule dialog;
    private NavigatorModule navigator;
    private UserInfoProvider userInfo;
    private ShopeeTrackerModule tracker;
    private LifecycleModule lifecycle;
    private FeatureToggle2 featureToggle;
    private PriceFormatter price;
    private SocialAccountController socialAccount;
    private BlackBoxProvider zenbedex;
    private ContactManager contact;

    /**
     * Returns null when setApplication was never called on the builder.
     */
    public ApplicationModule getApplication() {
        return application;
    }

    public ContactManager getContact() {
        return contact;
    }

    public DialogModule getDialog() {
        return dialog;
    }

    public FeatureToggle2 getFeatureToggle() {
        return featureToggle;
    }

    public LifecycleModule getLifecycle() {
        return lifecycle;
    }

    public NavigatorModule getNavigator() {
        return navigator;
    }

    public NetworkProvider getNetwork() {
        return network;
    }

    public PriceFormatter getPrice() {
        return price;
    }

    public ReactDelegate getReact() {
        return react;
    }

    public ShopeeTrackerModule getTracker() {
        return tracker;
    }

    public BlackBoxProvider getZenbedex() {
        return zenbedex;
    }

    public UserInfoProvider getUserInfo() {
        return userInfo;
    }

    /**
     * Private, so build is the only way to create an instance. Values are copied once here, so
     * setter calls made on the builder afterwards do not reach the built object; only the
     * references are copied, and the module objects themselves are shared.
     */
    private SdkModules(SdkModulesBuilder b) {
        application = b.application;
        LoginModule login = b.login;
        dialog = b.dialog;
        SharingListener sharing = b.sharing;
        userInfo = b.userInfo;
        navigator = b.navigator;
        lifecycle = b.lifecycle;
        network = b.network;
        FirebaseModule firebase = b.firebase;
        tracker = b.tracker;
        react = b.react;
        price = b.price;
        InstagramClient instagram = b.instagram;
        featureToggle = b.featureToggle;
        TwitterClient twitter = b.twitter;
        DataStore dataStore = b.dataStore;
        socialAccount = b.socialAccount;
        AbTesting abTesting = b.abTesting;
        zenbedex = b.zenbedex;
        contact = b.contact;
    }

    /**
     * Mutable and reusable: every setter overwrites the previous value, so the last call wins, and
     * calling build twice yields two instances that share the same module objects.
     */
    public static final class SdkModulesBuilder {
        private ApplicationModule application;
        private LoginModule login;
        private DialogModule dialog;
        private SharingListener sharing;
        private UserInfoProvider userInfo;
        private LifecycleModule lifecycle;
        private NavigatorModule navigator;
        private NetworkProvider network;
        private FirebaseModule firebase;
        private ShopeeTrackerModule tracker;
        private ReactDelegate react;
        private PriceFormatter price;
        private InstagramClient instagram;
        private FeatureToggle2 featureToggle;
        private TwitterClient twitter;
        private DataStore dataStore;
        private SocialAccountController socialAccount;
        private AbTesting abTesting;
        private BlackBoxProvider zenbedex;
        /**
         * Each field starts null and is written only by its setter; build reads them all through
         * the constructor.
         */
        private ContactManager contact;

        /**
         * Passing null is accepted and simply leaves the dialog module unset.
         */
        public SdkModulesBuilder setDialog(DialogModule val) {
            dialog = val;
            return this;
        }

        /**
         * Assigns through this because the parameter shadows the field of the same name; the same
         * holds for setAbTesting, setApplication, setContact and setDataStore.
         */
        public SdkModulesBuilder setNavigator(NavigatorModule navigator) {
            this.navigator = navigator;
            return this;
        }

        public SdkModulesBuilder setFeatureToggle(FeatureToggle2 val) {
            featureToggle = val;
            return this;
        }

        public SdkModulesBuilder setFirebase(FirebaseModule val) {
            firebase = val;
            return this;
        }

        public SdkModulesBuilder setInstagram(InstagramClient val) {
            instagram = val;
            return this;
        }

        public SdkModulesBuilder setLifecycle(LifecycleModule val) {
            lifecycle = val;
            return this;
        }

        public SdkModulesBuilder setLogin(LoginModule val) {
            login = val;
            return this;
        }

        public SdkModulesBuilder setNetwork(NetworkProvider val) {
            network = val;
            return this;
        }

        public SdkModulesBuilder setPrice(PriceFormatter val) {
            price = val;
            return this;
        }

        public SdkModulesBuilder setReact(ReactDelegate val) {
            react = val;
            return this;
        }

        public SdkModulesBuilder setSharing(SharingListener val) {
            sharing = val;
            return this;
        }

        public SdkModulesBuilder setTracker(ShopeeTrackerModule val) {
            tracker = val;
            return this;
        }

        public SdkModulesBuilder setSocialAccount(SocialAccountController val) {
            socialAccount = val;
            return this;
        }

        /**
         * Stores a BlackBoxProvider under the zenbedex name, which getZenbedex on the built object
         * returns.
         */
        public SdkModulesBuilder setZenbedex(BlackBoxProvider val) {
            zenbedex = val;
            return this;
        }

        public SdkModulesBuilder setUserInfo(UserInfoProvider val) {
            userInfo = val;
            return this;
        }

        public SdkModulesBuilder setAbTesting(AbTesting abTesting) {
            this.abTesting = abTesting;
            return this;
        }

        public SdkModulesBuilder setApplication(ApplicationModule application) {
            this.application = application;
            return this;
        }

        /**
         * Works with any subset of setters applied; nothing is validated, so a missing module only
         * shows up as null from its getter.
         */
        public SdkModules build() {
            return new SdkModules(this);
        }

        /**
         * Setter order does not matter, since build reads the builder only when it is called.
         */
        public SdkModulesBuilder setContact(ContactManager contact) {
            this.contact = contact;
            return this;
        }

        public SdkModulesBuilder setDataStore(DataStore dataStore) {
            this.dataStore = dataStore;
            return this;
        }
    }

}

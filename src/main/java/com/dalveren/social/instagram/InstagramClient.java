/*
 * Creates an Instagram client from a Builder that requires a context, HTTP client, app ID,
 * redirect URL, auth redirector and token fetcher. The client then lazily creates an API manager
 * and an auth manager that share the same OkHttpClient. The accessors and clear are synchronized
 * on the client, so each manager is created at most once per instance. The user ID defaults to 0
 * when it is not set.
 */
package com.dalveren.social.instagram;

import android.content.Context;

import com.dalveren.social.instagram.api.InstagramAPI;
import com.dalveren.social.instagram.api.InstagramAPIImpl;
import com.dalveren.social.instagram.auth.AuthRedirector;
import com.dalveren.social.instagram.auth.InstagramAuth;
import com.dalveren.social.instagram.auth.InstagramAuthImpl;
import com.dalveren.social.instagram.auth.TokenFetcher;

import okhttp3.OkHttpClient;

public class InstagramClient {
    private InstagramAPIImpl mApiManager;
    private InstagramAuth mAuthManager;
    private Context mContext;
    private OkHttpClient mHttpClient;
    private String mAppId;
    private String mRedirectURL;
    private AuthRedirector mAuthRedirector;
    private TokenFetcher mTokenFetcher;
    private int mUserId;

    /**
     * The manager is built on the first call and returned unchanged afterwards; the lock stops two
     * threads from each constructing one.
     */
    public synchronized InstagramAPI api() {
        if (mApiManager == null) {
            mApiManager = new InstagramAPIImpl(mHttpClient);
        }
        return mApiManager;
    }

    /**
     * Receives every configured value, so the auth manager sees the settings as they were when
     * build ran.
     */
    public synchronized InstagramAuth authManager() {
        if (mAuthManager == null) {
            mAuthManager = new InstagramAuthImpl(mContext, mHttpClient, mAppId, mRedirectURL, mAuthRedirector,
                    mTokenFetcher, mUserId);
        }
        return mAuthManager;
    }

    /**
     * Going through the accessors rather than the fields means clear works before either manager
     * exists, though it constructs them first just to disconnect and empty the image cache.
     */
    public synchronized void clear() {
        authManager().disconnect();
        api().getImageCache().clear();
    }

    public String getRedirectURL() {
        return mRedirectURL;
    }

    /**
     * Each required value is checked in order, and the first missing one throws
     * IllegalArgumentException naming that field; the user ID is not checked because an int cannot
     * be null.
     */
    private InstagramClient(Builder builder) {
        if (builder.mContext == null) {
            throw new IllegalArgumentException("mContext cannot be null.");
        }
        if (builder.mHttpClient == null) {
            throw new IllegalArgumentException("mHttpClient cannot be null.");
        }
        if (builder.mAppId == null) {
            throw new IllegalArgumentException("mAppId cannot be null.");
        }
        if (builder.mRedirectURL == null) {
            throw new IllegalArgumentException("mRedirectURL cannot be null.");
        }
        if (builder.mAuthRedirector == null) {
            throw new IllegalArgumentException("mAuthRedirector cannot be null.");
        }
        if (builder.mTokenFetcher == null) {
            throw new IllegalArgumentException("mTokenFetcher cannot be null.");
        }
        mContext = builder.mContext;
        mHttpClient = builder.mHttpClient;
        mAppId = builder.mAppId;
        mRedirectURL = builder.mRedirectURL;
        mAuthRedirector = builder.mAuthRedirector;
        mTokenFetcher = builder.mTokenFetcher;
        mUserId = builder.mUserId;
    }

    /**
     * Every setter returns the builder for chaining and may be called in any order before build;
     * calling a setter twice keeps the last value.
     */
    public static final class Builder {
        private String mAppId;
        private AuthRedirector mAuthRedirector;
        private Context mContext;
        private OkHttpClient mHttpClient;
        private String mRedirectURL;
        private TokenFetcher mTokenFetcher;
        private int mUserId = 0;

        public Builder appId(String mAppId) {
            this.mAppId = mAppId;
            return this;
        }

        public Builder authRedirector(AuthRedirector mAuthRedirector) {
            this.mAuthRedirector = mAuthRedirector;
            return this;
        }

        /**
         * Validation lives in the constructor, so a missing value only surfaces when build is
         * called.
         */
        public InstagramClient build() {
            return new InstagramClient(this);
        }

        /**
         * Keeps the application context instead of the argument, so a passed Activity is not
         * retained; a null argument throws NullPointerException here, not in the constructor's
         * check.
         */
        public Builder context(Context context) {
            mContext = context.getApplicationContext();
            return this;
        }

        public Builder httpClient(OkHttpClient mHttpClient) {
            this.mHttpClient = mHttpClient;
            return this;
        }

        public Builder redirectURL(String mRedirectURL) {
            this.mRedirectURL = mRedirectURL;
            return this;
        }

        public Builder tokenFetcher(TokenFetcher mTokenFetcher) {
            this.mTokenFetcher = mTokenFetcher;
            return this;
        }

        public Builder userId(int mUserId) {
            this.mUserId = mUserId;
            return this;
        }
    }
}

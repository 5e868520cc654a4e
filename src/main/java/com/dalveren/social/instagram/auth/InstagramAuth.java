/*
 * Defines the Instagram login contract. connect starts authorization, onActivityResult delivers
 * its outcome, and AuthListener reports a token, a cancellation or an error code. renewToken
 * reports through TokenListener instead. Result codes use -1 for success and 0 for cancel,
 * matching Android's Activity result values.
 */
package com.dalveren.social.instagram.auth;

import android.content.Context;
import android.content.Intent;

public interface InstagramAuth {

    int RESULT_CANCELED = 0;
    int RESULT_ERROR = 3;
    int RESULT_OK = -1;

    void connect(Context activity);

    boolean isConnected();

    String getAccessToken();

    void renewToken(TokenListener listener);

    void disconnect();

    void setAuthListener(AuthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    String getAuthUrl();

    interface AuthListener {
        void onSuccess(String accessToken);

        void onCancel();

        void onError(int errorCode, String errorMessage);
    }

    interface TokenListener {
        void onSuccess(String accessToken);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Repeats the three result codes on a nested class, and an instance of it is exposed as an
     * interface constant.
     */
    final class Companion {
        public static final int RESULT_OK = -1;
        public static final int RESULT_CANCELED = 0;
        public static final int RESULT_ERROR = 3;

        private Companion() {}
    }

    Companion Companion = new Companion();
}

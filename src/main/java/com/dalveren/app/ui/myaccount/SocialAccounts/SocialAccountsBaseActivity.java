/*
 * Hosts the social accounts screen: it builds the view, owns the dependency component, and turns
 * sign-in results into link requests or error messages. injectComponent builds the component from
 * the user component and injects this activity, and get returns that same component to whoever
 * asks this context for it. onCreateContent sets the view and registers a Facebook login callback.
 * onActivityResult forwards every result to the Twitter client and the YouTube provider, and
 * passes it to Facebook only for Facebook's login request code.
 */
package com.dalveren.app.ui.myaccount.SocialAccounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.google.GoogleAuthData;
import com.dalveren.app.ui.actionbar.ActionBarController.ActionBarConfig;
import com.dalveren.app.ui.auth.AuthHelper;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.Provider2;
import com.dalveren.addon.youtubeaccount.AbstractYoutubeAccount;
import com.dalveren.co.R;
import com.dalveren.social.instagram.InstagramClient;
import com.dalveren.social.twitter.TwitterClient;
import com.dalveren.user.externalaccount.line.LineAuthData;

public class SocialAccountsBaseActivity extends BaseActivity2 implements Provider2<SocialAccountsComponent2> {

    private SocialAccountsComponent2 component;
    /**
     * Null until onCreateContent runs, which is why the Line and Google handlers check it first.
     */
    private SocialAccountsView view;
    /**
     * Created in onCreateContent; the other three fields are filled by SocialAccountsInjector.
     */
    CallbackManager callbackManager;
    InstagramClient instagramClient;
    TwitterClient twitterClient;
    AbstractYoutubeAccount youtubeAccountAddon;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        view = SocialAccountsView2.build(this);
        setView(view);

        // The callback manager must exist before it is registered with the LoginManager, and
        // onActivityResult later feeds it login results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance()
                .registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The token comes from FacebookManager rather than from loginResult.
                        String fbAccessToken = FacebookManager.getInstance().getAccessToken();
                        // Binds the account with the token (the bind request goes out at once).
                        view.presenter.startFbLink(fbAccessToken);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled login is only logged; the user sees nothing.
                        Logger2.debug("user cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Any Facebook error shows the same generic login error message.
                        view.showMessage(ResourceHelper.getString(R.string.sp_label_facebook_login_error));
                    }
                });
    }

    @Override
    protected void injectComponent(UserComponent userComponent) {
        this.component = DaggerSocialAccountsComponent.builder()
                .userComponent(userComponent)
                .activity(new ActivityModule(this))
                .build();
        this.component.injectActivity(this);
    }

    @Override
    protected void configureActionBar(ActionBarConfig actionBar) {
        actionBar.setType(1);
        actionBar.setTitle(R.string.sp_label_social_account);
        actionBar.setStyle(0);
    }

    @Override
    public SocialAccountsComponent2 get() {
        // Returns null until injectComponent has run.
        return component;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        twitterClient.onActivityResult(requestCode, resultCode, data);
        youtubeAccountAddon.getProvider().onActivityResult(this, requestCode, resultCode, data);
        // Only Facebook's login request code reaches the callback manager, so results meant for
        // other providers never reach the Facebook callback.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Success needs both RESULT_OK and a "data" extra; anything else shows the failure message. An
     * extra that is present but reads back as null shows nothing.
     */
    void onLineActivityResult(int resultCode, Intent data) {
        if (view != null) {
            //on received success authentication
            if (resultCode == Activity.RESULT_OK && data.hasExtra("data")) {
                //get authentication access token and display name
                LineAuthData authData = (LineAuthData) data.getSerializableExtra("data");
                if (authData != null) {
                    // The token link is started before the display name is bound.
                    view.presenter.startLineLink(authData.getAccessToken());
                    view.presenter.bindLine(authData.getDisplayName());
                }
            } else {
                // Fills the shared connect-failed message with the Line label.
                view.showMessage(ResourceHelper.getFormattedString(R.string.sp_connect_to_branch_failed, ResourceHelper.getString(R.string.sp_label_line)));
            }
        }
    }

    void onGoogleActivityResult(int resultCode, Intent data) {
        if (view != null) {
            // A null GoogleAuthData leads to the Google failure message. The result code is not
            // checked, so the outcome depends only on what AuthHelper extracts.
            GoogleAuthData authData = AuthHelper.getGoogleAuthData(data);
            if (authData != null) {
                view.presenter.startGoogleLink(authData.getIdToken());
            } else {
                view.showMessage(ResourceHelper.getString(R.string.sp_connect_to_google_failed));
            }
        }
    }

    void onInstagramActivityResult(int resultCode, Intent data) {
        // Passes the fixed code 1392, which matches the code that routed the result here.
        instagramClient.authManager().onActivityResult(1392, resultCode, data);
    }
}

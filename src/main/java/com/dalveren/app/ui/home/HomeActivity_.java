package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dalveren.app.ui.home.handler.IntentHandler;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The home screen as started (the launcher): reads the tab, the message and the sign-in refresh
 * its intent carries before the screen is built, and again when a new intent replaces it.
 */
public final class HomeActivity_ extends HomeActivity implements HasViews {
    public static final String INITIAL_TAB_EXTRA = "initialTab";
    public static final String DEFAULT_TAB_EXTRA = "defaultTab";
    public static final String REFRESH_AUTH_EXTRA = "refreshAuth";
    public static final String PENDING_MESSAGE_EXTRA = "pendingMessage";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(INITIAL_TAB_EXTRA)) {
                initialTab = extras_.getString(INITIAL_TAB_EXTRA);
            }
            if (extras_.containsKey(DEFAULT_TAB_EXTRA)) {
                defaultTab = extras_.getString(DEFAULT_TAB_EXTRA);
            }
            if (extras_.containsKey(REFRESH_AUTH_EXTRA)) {
                refreshAuth = extras_.getBoolean(REFRESH_AUTH_EXTRA);
            }
            if (extras_.containsKey(PENDING_MESSAGE_EXTRA)) {
                pendingMessage = extras_.getString(PENDING_MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, HomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /** The tab to open. */
        public IntentBuilder_ initialTab(String initialTab) {
            return super.extra(INITIAL_TAB_EXTRA, initialTab);
        }

        public IntentBuilder_ setTabId(String tabId) {
            return initialTab(tabId);
        }

        public IntentBuilder_ defaultTab(String defaultTab) {
            return super.extra(DEFAULT_TAB_EXTRA, defaultTab);
        }

        public IntentBuilder_ refreshAuth(boolean refreshAuth) {
            return super.extra(REFRESH_AUTH_EXTRA, refreshAuth);
        }

        public IntentBuilder_ pendingMessage(String pendingMessage) {
            return super.extra(PENDING_MESSAGE_EXTRA, pendingMessage);
        }

        /** A link the home screen opens once it is up. */
        public IntentBuilder_ redirect(String link) {
            return super.extra(IntentHandler.EXTRA_REDIRECT, link);
        }

        public IntentBuilder_ redirectUrl(String link) {
            return redirect(link);
        }

        public IntentBuilder_ deepLinkUrl(String link) {
            return redirect(link);
        }
    }
}

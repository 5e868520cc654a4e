package com.dalveren.app.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;
import com.dalveren.app.web2.WebPageActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The web page screen as started: the page URL, its title, the navigation bar settings (JSON), the
 * script to run on the last page and whether it slides out on exit come from its intent.
 */
public final class WebPageActivity_ extends WebPageActivity implements HasViews {
    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    public static final String NAVBAR_EXTRA = "navbar";
    public static final String SLIDE_OUT_ON_EXIT_EXTRA = "slideOutOnExit";
    public static final String LAST_PAGE_JS_EXTRA = "lastPageJs";
    public static final String CONFIG_EXTRA = "config";
    public static final String TABS_EXTRA = "tabs";
    public static final String TAB_RIGHT_BUTTON_EXTRA = "tabRightButton";
    public static final String POP_UP_FOR_BACK_BUTTON_EXTRA = "popUpForBackButton";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(SLIDE_OUT_ON_EXIT_EXTRA)) {
                slideOutOnExit = extras_.getBoolean(SLIDE_OUT_ON_EXIT_EXTRA);
            }
            if (extras_.containsKey(LAST_PAGE_JS_EXTRA)) {
                lastPageJs = extras_.getString(LAST_PAGE_JS_EXTRA);
            }
            // The page config (web view type, bridge whitelist) comes as its own extra; without it
            // the navbar settings are read for it.
            String config = extras_.getString(CONFIG_EXTRA);
            if (TextUtils.isEmpty(config)) {
                config = extras_.getString(NAVBAR_EXTRA);
            }
            if (!TextUtils.isEmpty(config)) {
                configMessage = WebRegister.GSON.fromJson(config, ConfigurePageRequest.ConfigMessage.class);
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
            super(context, WebPageActivity_.class);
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

        public IntentBuilder_ url(String url) {
            return super.extra(URL_EXTRA, url);
        }

        public IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        /** The navigation bar settings as JSON. */
        public IntentBuilder_ navbar(String navbarJson) {
            return super.extra(NAVBAR_EXTRA, navbarJson);
        }

        public IntentBuilder_ navbarMessage(String navbarJson) {
            return navbar(navbarJson);
        }

        public IntentBuilder_ navbarMsg(String navbarJson) {
            return navbar(navbarJson);
        }

        /** The page config (ConfigurePageRequest.ConfigMessage) as JSON. */
        public IntentBuilder_ config(String configJson) {
            return super.extra(CONFIG_EXTRA, configJson);
        }

        public IntentBuilder_ pageConfig(String configJson) {
            return config(configJson);
        }

        /** The page's tabs, their right button and the back button's popup, each as JSON. */
        public IntentBuilder_ tabs(String tabsJson) {
            return super.extra(TABS_EXTRA, tabsJson);
        }

        public IntentBuilder_ tabRightButton(String buttonJson) {
            return super.extra(TAB_RIGHT_BUTTON_EXTRA, buttonJson);
        }

        public IntentBuilder_ popUpForBackButton(String popupJson) {
            return super.extra(POP_UP_FOR_BACK_BUTTON_EXTRA, popupJson);
        }

        public IntentBuilder_ slideOutOnExit(boolean slideOutOnExit) {
            return super.extra(SLIDE_OUT_ON_EXIT_EXTRA, slideOutOnExit);
        }

        public IntentBuilder_ lastPageJs(String lastPageJs) {
            return super.extra(LAST_PAGE_JS_EXTRA, lastPageJs);
        }
    }
}

package com.dalveren.app.ui.webview.simpleweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The simple web page as started: the URL, the title (or the navigation bar settings whose title
 * it takes), whether cached pages may be used and whether leaving asks first come from its intent.
 * The page's photo picker (request 8772, as for every web page) reports back here.
 */
public final class SimpleWebPageActivity_ extends SimpleWebActivity implements HasViews {
    public static final String URL_EXTRA = "url";
    public static final String TITLE_EXTRA = "title";
    public static final String NAVBAR_EXTRA = "navbar";
    public static final String USE_CACHE_EXTRA = "useCache";
    public static final String CONFIRM_ON_BACK_EXTRA = "confirmOnBack";
    public static final String IS_EXTERNAL_LINK_EXTRA = "isExternalLink";
    public static final int REQUEST_IMAGE_PICKER = 8772;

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
            if (extras_.containsKey(USE_CACHE_EXTRA)) {
                useCache = extras_.getBoolean(USE_CACHE_EXTRA);
            }
            if (extras_.containsKey(CONFIRM_ON_BACK_EXTRA)) {
                confirmOnBack = extras_.getBoolean(CONFIRM_ON_BACK_EXTRA);
            }
            if (extras_.containsKey(IS_EXTERNAL_LINK_EXTRA)) {
                isExternalLink = extras_.getBoolean(IS_EXTERNAL_LINK_EXTRA);
            }
            String navbar = extras_.getString(NAVBAR_EXTRA);
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(navbar)) {
                JsonElement json = JsonParser.parseString(navbar);
                if (json.isJsonObject()) {
                    JsonObject object = json.getAsJsonObject();
                    if (object.has("title") && object.get("title").isJsonPrimitive()) {
                        title = object.get("title").getAsString();
                    }
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICKER) {
            onImagePickerResult(resultCode, data);
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SimpleWebPageActivity_.class);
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

        /** The navigation bar settings as JSON; its title is the page's title when none is given. */
        public IntentBuilder_ navbar(String navbarJson) {
            return super.extra(NAVBAR_EXTRA, navbarJson);
        }

        public IntentBuilder_ navbarMsg(String navbarJson) {
            return navbar(navbarJson);
        }

        public IntentBuilder_ useCache(boolean useCache) {
            return super.extra(USE_CACHE_EXTRA, useCache);
        }

        public IntentBuilder_ confirmOnBack(boolean confirmOnBack) {
            return super.extra(CONFIRM_ON_BACK_EXTRA, confirmOnBack);
        }

        /** The page is a link from outside the app's own domain (a chat message's link). */
        public IntentBuilder_ isExternalLink(boolean isExternalLink) {
            return super.extra(IS_EXTERNAL_LINK_EXTRA, isExternalLink);
        }
    }
}

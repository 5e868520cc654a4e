package com.dalveren.app.ui.shopassistant.shopSetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * The auto reply screen with its extra filled: the text to start from ("initialText"; empty when
 * the screen is opened without one, as the view compares the typed text with it).
 */
public final class AutoReplySettingActivity_ extends AutoReplySettingActivity {
    public static final String INITIAL_TEXT_EXTRA = "initialText";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        initialText = extras_ != null && extras_.getString(INITIAL_TEXT_EXTRA) != null
                ? extras_.getString(INITIAL_TEXT_EXTRA) : "";
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AutoReplySettingActivity_.class);
        }

        public IntentBuilder_ initialText(String initialText) {
            return super.extra(INITIAL_TEXT_EXTRA, initialText);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}

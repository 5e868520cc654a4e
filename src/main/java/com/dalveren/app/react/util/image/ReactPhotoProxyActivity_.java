package com.dalveren.app.react.util.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/** Generated form of {@link ReactPhotoProxyActivity}: its size and quality come from the intent. */
public final class ReactPhotoProxyActivity_ extends ReactPhotoProxyActivity {
    public static final String WIDTH_EXTRA = "width";
    public static final String HEIGHT_EXTRA = "height";
    public static final String QUALITY_EXTRA = "quality";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectExtras_();
        super.onCreate(savedInstanceState);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            width = extras_.getInt(WIDTH_EXTRA, width);
            height = extras_.getInt(HEIGHT_EXTRA, height);
            quality = extras_.getInt(QUALITY_EXTRA, quality);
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

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, ReactPhotoProxyActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ width(int width) {
            return super.extra(WIDTH_EXTRA, width);
        }

        public IntentBuilder_ height(int height) {
            return super.extra(HEIGHT_EXTRA, height);
        }

        public IntentBuilder_ quality(int quality) {
            return super.extra(QUALITY_EXTRA, quality);
        }
    }
}

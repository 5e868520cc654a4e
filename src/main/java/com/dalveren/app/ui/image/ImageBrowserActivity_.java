package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * The media browser as started: the media, the page to open first, whether a tap closes it (single
 * mode), whether videos start muted, the back button's colour and how images are scaled come from
 * its intent.
 */
public final class ImageBrowserActivity_ extends ImageBrowserActivity implements HasViews {
    public static final String MEDIA_LIST_EXTRA = "mediaList";
    public static final String START_INDEX_EXTRA = "startIndex";
    public static final String SINGLE_MODE_EXTRA = "singleMode";
    public static final String MUTED_EXTRA = "isMuted";
    public static final String BACKGROUND_COLOR_EXTRA = "backgroundColor";
    public static final String CENTER_CROP_EXTRA = "centerCrop";
    public static final String FROM_CHAT_EXTRA = "fromChat";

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
            if (extras_.containsKey(MEDIA_LIST_EXTRA)) {
                ArrayList<MediaData> list = extras_.getParcelableArrayList(MEDIA_LIST_EXTRA);
                mediaList = list;
            }
            if (extras_.containsKey(START_INDEX_EXTRA)) {
                startIndex = extras_.getInt(START_INDEX_EXTRA);
            }
            if (extras_.containsKey(SINGLE_MODE_EXTRA)) {
                singleMode = extras_.getBoolean(SINGLE_MODE_EXTRA);
            }
            if (extras_.containsKey(MUTED_EXTRA)) {
                muted = extras_.getBoolean(MUTED_EXTRA);
            }
            if (extras_.containsKey(BACKGROUND_COLOR_EXTRA)) {
                backgroundColor = extras_.getInt(BACKGROUND_COLOR_EXTRA);
            }
            if (extras_.containsKey(CENTER_CROP_EXTRA)) {
                centerCrop = extras_.getBoolean(CENTER_CROP_EXTRA);
            }
            if (extras_.containsKey(FROM_CHAT_EXTRA)) {
                fromChat = extras_.getBoolean(FROM_CHAT_EXTRA);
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
            super(context, ImageBrowserActivity_.class);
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

        public IntentBuilder_ mediaList(ArrayList<MediaData> mediaList) {
            intent.putParcelableArrayListExtra(MEDIA_LIST_EXTRA, mediaList);
            return this;
        }

        public IntentBuilder_ startIndex(int startIndex) {
            return super.extra(START_INDEX_EXTRA, startIndex);
        }

        public IntentBuilder_ singleMode(boolean singleMode) {
            return super.extra(SINGLE_MODE_EXTRA, singleMode);
        }

        public IntentBuilder_ muted(boolean muted) {
            return super.extra(MUTED_EXTRA, muted);
        }

        public IntentBuilder_ backgroundColor(int backgroundColor) {
            return super.extra(BACKGROUND_COLOR_EXTRA, backgroundColor);
        }

        public IntentBuilder_ centerCrop(boolean centerCrop) {
            return super.extra(CENTER_CROP_EXTRA, centerCrop);
        }

        /** The images come from a chat message. */
        public IntentBuilder_ fromChat(boolean fromChat) {
            return super.extra(FROM_CHAT_EXTRA, fromChat);
        }
    }
}

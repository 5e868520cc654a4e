package com.dalveren.app.ui.product.rating;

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

/**
 * The rating image viewer as the PHOTO_RATING route starts it: the item, the rating filter and the
 * comment and image to open on come from its intent before the content is built.
 */
public final class RatingImageActivity_ extends RatingImageActivity implements HasViews {
    public static final String SHOP_ID_EXTRA = "shopId";
    public static final String ITEM_ID_EXTRA = "itemId";
    public static final String TYPE_EXTRA = "type";
    public static final String WITH_COMMENTS_ONLY_EXTRA = "withCommentsOnly";
    public static final String COMMENT_INDEX_EXTRA = "commentIndex";
    public static final String IMAGE_INDEX_EXTRA = "imageIndex";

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
            if (extras_.containsKey(SHOP_ID_EXTRA)) {
                shopId = extras_.getInt(SHOP_ID_EXTRA);
            }
            if (extras_.containsKey(ITEM_ID_EXTRA)) {
                itemId = extras_.getLong(ITEM_ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(WITH_COMMENTS_ONLY_EXTRA)) {
                withCommentsOnly = extras_.getBoolean(WITH_COMMENTS_ONLY_EXTRA);
            }
            if (extras_.containsKey(COMMENT_INDEX_EXTRA)) {
                commentIndex = extras_.getInt(COMMENT_INDEX_EXTRA);
            }
            if (extras_.containsKey(IMAGE_INDEX_EXTRA)) {
                imageIndex = extras_.getInt(IMAGE_INDEX_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, RatingImageActivity_.class);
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

        public IntentBuilder_ shopId(int shopId) {
            return super.extra(SHOP_ID_EXTRA, shopId);
        }

        public IntentBuilder_ itemId(long itemId) {
            return super.extra(ITEM_ID_EXTRA, itemId);
        }

        public IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public IntentBuilder_ withCommentsOnly(boolean withCommentsOnly) {
            return super.extra(WITH_COMMENTS_ONLY_EXTRA, withCommentsOnly);
        }

        public IntentBuilder_ commentIndex(int commentIndex) {
            return super.extra(COMMENT_INDEX_EXTRA, commentIndex);
        }

        public IntentBuilder_ imageIndex(int imageIndex) {
            return super.extra(IMAGE_INDEX_EXTRA, imageIndex);
        }
    }
}

package com.dalveren.app.ui.photo;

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
 * The photo picker as the screens start it. The options come from its intent; the builder takes
 * them under every name its callers use: the source (gallery or camera), how many items, which
 * media (images, videos or both), and the camera's hint. Options the picker has no step for (crop
 * and its ratio, edit, preview, the web page and filter markers, the Instagram source, which opens
 * the gallery) are carried in the intent only.
 */
public final class PhotoProxyActivity_ extends PhotoProxyActivity implements HasViews {
    public static final String CAMERA_EXTRA = "camera";
    public static final String MAX_COUNT_EXTRA = "maxCount";
    public static final String MEDIA_TYPE_EXTRA = "mediaType";
    public static final String HINT_RES_ID_EXTRA = "hintResId";
    public static final String CROP_EXTRA = "cropEnabled";
    public static final String ALLOW_PREVIEW_EXTRA = "allowPreview";
    public static final String FROM_WEB_VIEW_EXTRA = "fromWebView";
    public static final String FILTER_KEY_EXTRA = "filterKey";
    public static final String ALLOW_EDIT_EXTRA = "allowEdit";
    public static final String CROP_RATIO_WIDTH_EXTRA = "cropRatioWidth";
    public static final String CROP_RATIO_HEIGHT_EXTRA = "cropRatioHeight";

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
            camera = extras_.getBoolean(CAMERA_EXTRA, camera);
            maxCount = extras_.getInt(MAX_COUNT_EXTRA, maxCount);
            mediaType = extras_.getInt(MEDIA_TYPE_EXTRA, mediaType);
            hintResId = extras_.getInt(HINT_RES_ID_EXTRA, hintResId);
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
            super(context, PhotoProxyActivity_.class);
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

        /** The gallery when true (the default source). */
        public IntentBuilder_ openGallery(boolean gallery) {
            return gallery ? super.extra(CAMERA_EXTRA, false) : this;
        }

        public IntentBuilder_ fromGallery(boolean gallery) {
            return openGallery(gallery);
        }

        public IntentBuilder_ selectFromGallery(boolean gallery) {
            return openGallery(gallery);
        }

        /** Instagram cannot be reached from here: its pick opens the device's gallery. */
        public IntentBuilder_ selectFromInstagram(boolean instagram) {
            return openGallery(instagram);
        }

        /** The camera when true. */
        public IntentBuilder_ openCamera(boolean camera) {
            return camera ? super.extra(CAMERA_EXTRA, true) : this;
        }

        public IntentBuilder_ fromCamera(boolean camera) {
            return openCamera(camera);
        }

        public IntentBuilder_ takePhoto(boolean camera) {
            return openCamera(camera);
        }

        public IntentBuilder_ captureOnly(boolean camera) {
            return openCamera(camera);
        }

        public IntentBuilder_ cameraOnly(boolean camera) {
            return openCamera(camera);
        }

        public IntentBuilder_ maxCount(int maxCount) {
            return super.extra(MAX_COUNT_EXTRA, maxCount);
        }

        public IntentBuilder_ galleryLimit(int maxCount) {
            return maxCount(maxCount);
        }

        /** Images (0), videos (1) or both (2). */
        public IntentBuilder_ mediaType(int mediaType) {
            return super.extra(MEDIA_TYPE_EXTRA, mediaType);
        }

        public IntentBuilder_ videoOnly(boolean videoOnly) {
            return videoOnly ? mediaType(MEDIA_VIDEO) : this;
        }

        /** The gallery screens' source mode: 2 and 3 (the photo and video tabs) take both media. */
        public IntentBuilder_ mode(int mode) {
            return mode >= 2 ? mediaType(MEDIA_ALL) : this;
        }

        public IntentBuilder_ cameraMode(int mode) {
            return mode(mode);
        }

        public IntentBuilder_ hintResId(int hintResId) {
            return super.extra(HINT_RES_ID_EXTRA, hintResId);
        }

        public IntentBuilder_ cropEnabled(boolean crop) {
            return super.extra(CROP_EXTRA, crop);
        }

        public IntentBuilder_ allowCrop(boolean crop) {
            return cropEnabled(crop);
        }

        public IntentBuilder_ cropCameraPhoto(boolean crop) {
            return cropEnabled(crop);
        }

        public IntentBuilder_ cropRatioWidth(int width) {
            return super.extra(CROP_RATIO_WIDTH_EXTRA, width);
        }

        public IntentBuilder_ cropRatioHeight(int height) {
            return super.extra(CROP_RATIO_HEIGHT_EXTRA, height);
        }

        public IntentBuilder_ allowEdit(boolean allowEdit) {
            return super.extra(ALLOW_EDIT_EXTRA, allowEdit);
        }

        public IntentBuilder_ allowPreview(boolean allowPreview) {
            return super.extra(ALLOW_PREVIEW_EXTRA, allowPreview);
        }

        public IntentBuilder_ fromWebView(boolean fromWebView) {
            return super.extra(FROM_WEB_VIEW_EXTRA, fromWebView);
        }

        public IntentBuilder_ filterKey(String filterKey) {
            return super.extra(FILTER_KEY_EXTRA, filterKey);
        }
    }
}

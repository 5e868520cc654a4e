/*
 * Shows a full-screen pager of images and videos and reports the last viewed position back to the
 * calling activity. The constructor injects dependencies and picks the media list, then
 * initialize, which runs once the layout fields are bound, clamps the start position, installs the
 * page adapter and sets up the page indicator. Pause, resume and saved state all act on the one
 * attached video page, found through the tag the adapter gives it. finishWithResult sends the
 * selected index and playback details to the activity. Three nested Picasso request handlers turn
 * data URIs, video files and video frame URIs into bitmaps.
 */
package com.dalveren.app.ui.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.helper.ImagePager;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.activity.lifecycle.ActivityLifecycleBinder;
import com.dalveren.app.ui.image.indicator.PageIndicatorView;
import com.dalveren.app.ui.image.tracking.ImageBrowserTracker;
import com.dalveren.app.ui.video.VideoViewerView;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageLoaderUtil;
import com.dalveren.app.util.ImageLoadUtil;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.PresenterScope;
import com.dalveren.app.util.UiUtils;
import com.dalveren.co.R;
import com.dalveren.core.imageloader.target.Target2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class ImageBrowserView extends FrameLayout implements LifecycleObserver {
    /**
     * Holds the constructor argument or the shared fallback list, and can still be null or empty
     * when both are empty.
     */
    private final List<MediaData> mediaList;

    private final boolean tapToFinish;
    private int initialPosition;
    private int tintColor;
    private final boolean centerCrop;
    private FrameLayout overlay;

    /**
     * Fallback media list used when the constructor receives none; cleared when the browser finishes.
     */
    public static List<MediaData> sharedMediaList;

    /**
     * One-entry label array for the image long-press menu, resolved once when the class loads.
     */
    private static CharSequence[] savedMessages = {ResourceHelper.getString(R.string.sp_saved_to_photo)};

    @Inject
    ImageBrowserPresenter presenter;

    @Inject
    Activity activity;

    // Bound by ImageBrowserView_ after inflation.
    GImageBrowserView browser;

    PageIndicatorView pageIndicator;

    ImageButton backButton;

    @Inject
    PresenterScope sessionHelper;

    @Inject
    MediaCallback mediaTracker;

    @Inject
    ImageBrowserTracker browserTracker;

    @Inject
    ActivityLifecycleBinder lifecycleRegistry;

    private boolean autoPlayVideo;
    private boolean resumeVideoPlayback = false;
    private boolean isMuted;

    /**
     * The context must implement ComponentProvider and return an ImageBrowserComponent, otherwise
     * the casts throw; injection has to come first because the presenter is used a few lines
     * later.
     */
    public ImageBrowserView(Context context, List<MediaData> mediaList, boolean tapToFinish, int initialPosition, boolean isMuted, int tintColor, boolean centerCrop) {
        super(context);
        ((ImageBrowserComponent) ((ComponentProvider) context).getComponent()).injectBrowserView(this);

        // The shared list is used only when the given list is null or empty and the shared one has
        // items; an empty given list is otherwise kept, and initialize then closes the activity.
        if (ListUtils.isNullOrEmpty(mediaList) && !ListUtils.isNullOrEmpty(sharedMediaList)) {
            this.mediaList = sharedMediaList;
        } else {
            this.mediaList = mediaList;
        }

        presenter.setMediaList(this.mediaList);
        this.tapToFinish = tapToFinish;

        this.initialPosition = initialPosition;
        this.isMuted = isMuted;
        this.tintColor = tintColor;
        this.centerCrop = centerCrop;
    }

    /**
     * Returns true after finishing the activity so initialize stops before computing size() - 1 on
     * an empty list.
     */
    private boolean finishIfEmpty() {
        if (ListUtils.isNullOrEmpty(mediaList)) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * Expects the browser's first child to be an ImagePager and finds the page that bindVideoView
     * tagged "video_view"; returns null when no video page is attached.
     */
    private VideoViewerView findVideoView() {
        ImagePager pager = (ImagePager) browser.getChildAt(0);
        View videoView = pager.findViewWithTag("video_view");
        if (videoView != null) {
            return (VideoViewerView) videoView;
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onDestroy() {
        VideoViewerView videoView = findVideoView();
        if (videoView != null) {
            videoView.release();
        }
    }

    /**
     * The resume flag is set only when a video was actually playing, so onResume never starts a
     * video the user had paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        VideoViewerView videoView = findVideoView();
        if (videoView != null && videoView.isPlaying()) {
            resumeVideoPlayback = true;
            videoView.pause();
        }
    }

    /**
     * Video state read back on restore, kept until the next video page is bound, then applied once
     * and cleared.
     */
    private Parcelable pendingVideoState;

    /**
     * Reads the keys written by onSaveInstanceState ("super", "pos", "video"), so the two methods
     * must use the same names; a non-Bundle state goes straight to the superclass.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superState = bundle.getParcelable("super");
            browser.setSelectedIndex(bundle.getInt("pos"));
            pendingVideoState = bundle.getParcelable("video");
            state = superState;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * The flag is cleared before restarting, so a second resume without a pause in between does
     * not start playback again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (resumeVideoPlayback) {
            resumeVideoPlayback = false;
            VideoViewerView videoViewerView = findVideoView();
            if (videoViewerView != null) {
                videoViewerView.start();
            }
        }
    }

    /**
     * The "video" entry is written only when a video page is attached, so on restore it reads as
     * null and nothing is pending.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", browser.getSelectedIndex());
        VideoViewerView videoView = findVideoView();
        if (videoView != null) {
            bundle.putParcelable("video", videoView.onSaveInstanceState());
        }
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    void onBackClicked() {
        finishWithResult();
    }

    public void releasePresenter() {
        presenter.destroy();
    }

    /**
     * Runs after the view fields are bound; presenter.start comes last so the adapter, selection
     * and indicator are already in place.
     */
    void initialize() {
        if (finishIfEmpty()) {
            return;
        }

        lifecycleRegistry.addObserver(this);
        sessionHelper.register(presenter);
        presenter.takeView(this);

        // Clamps into [0, size - 1]: a start of 7 with 3 items gives min(7, 2) = 2, and a start of
        // -4 gives max(0, -4) = 0.
        initialPosition = Math.min(initialPosition, mediaList.size() - 1);
        initialPosition = Math.max(0, initialPosition);

        browser.setBackgroundColor(Color.BLACK);
        browser.setAdapter(new BrowserPagerAdapter());
        browser.reload();
        browser.setSelectedIndex(initialPosition);

        // Autoplay applies only when the start item is a video; bindVideoView consumes the flag on
        // the first video page it binds.
        if (!ListUtils.isNullOrEmpty(mediaList) && initialPosition >= 0 && initialPosition < mediaList.size()
                && mediaList.get(initialPosition).isVideo()) {
            autoPlayVideo = true;
        }

        int count = ListUtils.isNullOrEmpty(mediaList) ? 0 : mediaList.size();

        pageIndicator.setIndicators(count);
        pageIndicator.setIndicatorSelected(initialPosition, true);
        // The indicator is hidden when there is a single item, since there is nothing to page
        // through.
        pageIndicator.setVisibility(count > 1 ? VISIBLE : GONE);

        // A tint of 0 means no colour filter is applied to the back button.
        if (tintColor != 0) {
            backButton.setColorFilter(tintColor);
        }

        presenter.start();
    }

    /**
     * Playback extras are added only when a video page is attached; curTime is in whole seconds,
     * e.g. 12,345 ms / 1000 = 12. Exit tracking always uses the first item, whatever page is
     * selected.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("index", browser.getSelectedIndex());
        VideoViewerView videoView = findVideoView();
        if (videoView != null) {
            intent.putExtra("isPlaying", videoView.isPlaying());
            intent.putExtra("curTime", videoView.getCurrentPosition() / 1000);
            intent.putExtra("isMuted", isMuted);
        }
        if (mediaList != null && !mediaList.isEmpty()) {
            mediaTracker.uploadMedia(mediaList.get(0), browserTracker::trackExit);
        }

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Cleared after finishing so a later browser opened with an empty list does not fall back
        // to this one's media.
        sharedMediaList = null;
    }

    /**
     * Binds each page as an image or a video; createCustomView returns null, so no other page kind
     * is built.
     */
    private class BrowserPagerAdapter extends MediaBrowserAdapter implements View.OnClickListener {
        @Override
        public View createCustomView(Context parent, final MediaData data, final int position) { return null; }

        @Override
        public void bindImageView(GTouchImageLoadingView imageView, String path, int position) {
            if (tapToFinish) {
                imageView.getActualImageView().setOnClickListener(this);
            }
            ImageLoadUtil.loadImage(getContext(), imageView, path, centerCrop);
            UiUtils.setupImageMenu(imageView.getActualImageView(), getContext(), savedMessages);
        }

        @Override
        public void bindVideoView(VideoViewerView videoViewerView, final MediaData data, int position) {
            // This tag is how findVideoView locates the page; the top-bar listener shows or hides
            // the back button and the overlay, when set, together.
            videoViewerView.setTag("video_view");
            videoViewerView.setTopBarStatusListener(show -> {
                if (show) {
                    backButton.setVisibility(VISIBLE);
                    if (overlay != null) {
                        overlay.setVisibility(VISIBLE);
                    }
                } else {
                    backButton.setVisibility(GONE);
                    if (overlay != null) {
                        overlay.setVisibility(GONE);
                    }
                }
            });
            if (autoPlayVideo) {
                // getCurTime is cast to int before multiplying by 1000, so a stored time of 5
                // starts playback at 5000 ms.
                videoViewerView.playVideo(data.getPath(), true, (int) data.getCurTime() * 1000);
            } else {
                videoViewerView.loadVideo(data.getPath(), false);
            }
            if (pendingVideoState != null) {
                videoViewerView.onRestoreInstanceState(pendingVideoState);
                pendingVideoState = null;
            }
            // Each playback event is forwarded to the tracker through mediaTracker; on end the
            // video is marked as ended before the upload.
            videoViewerView.setVideoStateListener(new VideoViewerView.VideoStateListener() {
                @Override
                public void onVideoStarted() {
                    mediaTracker.uploadMedia(data, browserTracker::trackVideoStart);
                }

                @Override
                public void onVideoPaused() {
                    mediaTracker.uploadMedia(data, browserTracker::trackVideoPause);
                }

                @Override
                public void onVideoResumed() {
                    mediaTracker.uploadMedia(data, browserTracker::trackVideoResume);
                }

                @Override
                public void onVideoEnded() {
                    browserTracker.markVideoEnded(data);
                    mediaTracker.uploadMedia(data, browserTracker::trackVideoEnd);
                }

                @Override
                public void onProgressUpdated(long totalTime, long currentTime) {
                    browserTracker.updateProgress(data, totalTime, currentTime);
                    mediaTracker.pickMedia(data, currentTime, browserTracker::trackProgress);
                }
            });
            // Reset here so video pages bound later only load and do not play on their own.
            autoPlayVideo = false;
            // The button starts from the current mute setting, and each toggle updates isMuted,
            // which finishWithResult reports.
            videoViewerView.setupMuteButton(true, isMuted, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    isMuted = isChecked;
                }
            });
        }

        @Override
        public void onClick(View view) {
            finishWithResult();
        }

        @Override
        public List<MediaData> loadMediaList() {
            return mediaList;
        }

        @Override
        public void onPageRecycled(final View pageView, final View contentView, final int position) {
            // position indexes mediaList, so the list must still hold an item at that position
            // when a page is recycled.
            super.onPageRecycled(pageView, contentView, position);
            // Only image pages keep an image target in their tag. Their pending load is cleared so
            // a recycled page does not receive a stale image.
            if (!mediaList.get(position).isVideo()) {
                Target2<?> target = (Target2<?>) pageView.getTag();
                if (target != null) {
                    ImageLoaderUtil.getShopeeImageLoader2().with(getContext()).clear(target);
                }
                pageView.setTag("");
            }
        }

        @Override
        public void onPageShown(final View pageView, final View mediaView, final int position) {
            // Selects the indicator for the new page and shows the back button and overlay again,
            // since a video's top bar may have hidden them.
            super.onPageShown(pageView, mediaView, position);
            pageIndicator.setIndicatorSelected(position, false);
            backButton.setVisibility(VISIBLE);
            if (overlay != null) {
                overlay.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Decodes base64 "data:" URIs into bitmaps.
     */
    public static class DataUriRequestHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request data) {
            return "data".equals(data.uri.getScheme());
        }

        @Override
        public RequestHandler.Result load(Request data, int networkPolicy) {

            Bitmap returnBitmap;
            byte[] decodedBytes = Base64.decode(data.uri.toString().split(",")[1],
                    Base64.NO_WRAP);
            returnBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            return new RequestHandler.Result(returnBitmap, Picasso.LoadedFrom.MEMORY);
        }
    }

    /**
     * Produces a thumbnail for a local video file.
     */
    public static class VideoFileRequestHandler extends RequestHandler {
        /**
         * canHandleRequest compares the URI scheme with this public field, so changing it changes
         * which URIs are accepted.
         */
        public String scheme = "video";

        @Override
        public boolean canHandleRequest(Request data) {
            String scheme = data.uri.getScheme();
            return this.scheme.equals(scheme);
        }

        @Override
        public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
            Bitmap thumbPath = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            return new RequestHandler.Result(thumbPath, Picasso.LoadedFrom.DISK);
        }
    }

    /**
     * Extracts the video frame at the "time" query parameter.
     */
    public static class VideoThumbnailRequestHandler extends RequestHandler {
        public String scheme = "videothumb";

        @Override
        public boolean canHandleRequest(Request data) {
            String scheme = data.uri.getScheme();
            return this.scheme.equals(scheme);
        }

        @Override
        public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                long time = Long.parseLong(data.uri.getQueryParameter("time"));
                retriever.setDataSource(data.uri.getPath());
                Bitmap frameAtTime = retriever.getFrameAtTime(time);
                return new RequestHandler.Result(frameAtTime, Picasso.LoadedFrom.DISK);
            } finally {
                retriever.release();
            }
        }
    }
}

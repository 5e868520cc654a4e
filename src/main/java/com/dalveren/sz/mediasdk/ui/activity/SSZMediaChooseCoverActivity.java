/*
 * Lets the user pick one frame of a video as its cover and save it as a JPEG. onCreate checks that
 * a media job exists, loads the job's cover config through initData, and reads the video's
 * duration, size and rotation. initViews then builds the frame strip, loads the preview at the
 * current time and requests keyframe thumbnails through ChooseCoverDataProvider. Dragging over the
 * strip loads new preview frames. Save hands the cover view's bitmap to SaveRunnable on a
 * background executor and finishes; cancel and back each report a cancel event, guarded by
 * backReported. ProviderListener, KeyframeListener and InitialFrameTask reach the page only
 * through weak references, so results that arrive after it is gone are dropped.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.facebook.CoverConfigHolder;
import com.dalveren.co.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.cover.ChooseCoverCallback;
import com.dalveren.sz.mediasdk.cover.ChooseCoverDataProvider;
import com.dalveren.sz.mediasdk.cover.CoverChooser;
import com.dalveren.sz.mediasdk.cover.CoverThumbnailAdapter;
import com.dalveren.sz.mediasdk.cover.KeyframeLoadCallback;
import com.dalveren.sz.mediasdk.cover.LastKeyframeLoadCallback;
import com.dalveren.sz.mediasdk.cover.OverlayThumbnailPreviewView;
import com.dalveren.sz.mediasdk.cover.SSZMECustomVideoCoverConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2;
import com.dalveren.sz.mediasdk.mediautils.utils.ScreenUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.media.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchAdapterHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewUtils;
import com.dalveren.sz.mediasdk.util.AdaptRegionUtils;
import com.dalveren.sz.mediasdk.util.MediaConfigUtil;
import com.dalveren.sz.mediasdk.util.track.PageTracker;
import com.dalveren.sz.mediasdk.util.track.TrackReporter;
import com.dalveren.sz.videoengine.director.VideoDirector;
import com.dalveren.sz.videoengine.view.SSZStaticSurfaceView;
import com.dalveren.videorecorder.videoprocessor.DeviceFilter;
import com.dalveren.videorecorder.videoprocessor.SampleExtractor;
import com.ixtefen.android.appkit.tools.ResourceHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Page that lets the user pick a frame of the video as its cover.
 */

public class SSZMediaChooseCoverActivity extends BaseActivity implements OnNotchCallBack
{
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "CoverChooser";

    public String videoPath = "";
    /**
     * Read from the intent extra "choose_cover_job_id" and used to look up the config, then
     * replaced by the config's own job id; it is set to "" rather than left null.
     */
    public String jobId = "";
    /**
     * Page name sent with tracking events; falls back to "add_caption_page" when the intent gives
     * none.
     */
    public String prePage = "";

    public String rawCompressedPath = ""; // compressed cover path as given by the config
    public String compressedCoverPath = ""; // compressed cover path without the file:// scheme

    public FrameLayout topBar;
    public TextView cancelView;
    public TextView saveView;
    public TextView titleView;
    public TextView descriptionView;
    public SSZStaticSurfaceView chosenCoverView;
    public ImageView initialFrameView;
    public RecyclerView thumbnailList;
    public OverlayThumbnailPreviewView overlayThumbnailView;
    public CoverThumbnailAdapter thumbnailAdapter;

    // Number of thumbnails shown in the frame strip
    public int frameCount;
    // Video width, with rotation applied
    public int videoWidth;
    // Video height, with rotation applied
    public int videoHeight;
    // Thumbnail bitmap width
    public int thumbnailBitmapWidth;
    // Thumbnail bitmap height
    public int thumbnailBitmapHeight;
    public Bitmap placeholderBitmap;

    // Currently chosen cover time
    public long currentTimeMillis = 0;
    // video duration
    public long videoDurationMillis = 0;
    // Adjusted video duration
    public long adjustedDurationMillis = 0;
    // Position the cover preview was last loaded at
    public long lastSeekMillis = -1;

    public SSZMECustomVideoCoverConfig coverConfig;
    /**
     * Created in initViews; this page sets the provider's prepared, released and loadingKeyframes
     * flags directly and uses its director and frame extractor.
     */
    public ChooseCoverDataProvider dataProvider;
    public ProviderListener providerListener;
    /**
     * Comes from the config and may be null; each use here checks for null first.
     */
    public ChooseCoverCallback callback;

    /**
     * Set to true when save is tapped.
     */
    public boolean saveClicked = false;
    public boolean frontendDriven = false;
    // Prevent reporting events twice
    public boolean backReported = false;

    /**
     * One instance for the page's life, registered on the overlay strip in initViews.
     */
    public final DragListener dragListener = new DragListener();

    /**
     * Each early return calls finish before any view is bound, so the later steps can assume the
     * job, the config and the video file exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_choose_cover);

        // Without a pending media job there is nothing to choose a cover for, so the page closes
        // before any view is set up.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            Logger2.log(TAG, "No media job, finish");
            finish();
            return;
        }

        // initData fails only when no config is registered for the job id, and it must run first
        // because it fills videoPath, which is checked next.
        if (!initData(savedInstanceState)) {
            Logger2.log(TAG, "Fail to initData, cannot find the choose cover config");
            finish();
            return;
        }
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Logger2.log(TAG, "onCreate: video path is empty or video file cannot be found, videoPath = "
                                + videoPath);
            finish();
            return;
        }

        SampleExtractor mediaExtractor = null;
        boolean getVideoDurationSuccessfully = false;
        // The extractor is tried first for the duration, and its durationUs value is in
        // microseconds, so 12 345 678 µs becomes 12 345 ms. Any failure here is only logged, and
        // the retriever below takes over.
        try {
            mediaExtractor = new SampleExtractor(DeviceFilter.isDeviceListed());
            mediaExtractor.setDataSource(videoPath);
            int trackIndex = MediaUtils.getAndSelectVideoTrackIndex(mediaExtractor);
            Logger2.log(TAG, "initVideoData: trackIndex = " + trackIndex);
            if (trackIndex >= 0) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
                Logger2.log(TAG, "initVideoData: mediaFormat != null? " + (mediaFormat != null));
                if (mediaFormat != null && mediaFormat.containsKey("durationUs")) {
                    videoDurationMillis = mediaFormat.getLong("durationUs") / 1000;
                    getVideoDurationSuccessfully = true;
                    Logger2.log(TAG, "initVideoData: from extractor, videoDurationMillis = " + videoDurationMillis);
                } else if ((mediaFormat != null)) {
                    Logger2.log(TAG, "initVideoData: from extractor, not contain duration key");
                }
            }

        } catch (Exception e) {
            Logger2.log(TAG, "initVideoData: fail to use extractor, error = " + e.getMessage());
        } finally {
            // Released in finally, so the extractor is freed whether or not a track or a duration
            // was found.
            if(mediaExtractor != null){
                mediaExtractor.release();
            }
        }

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String srcWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String srcHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        // Stays 0 when the rotation key is missing or cannot be parsed, so width and height are
        // then taken as reported.
        int degree = 0;
        try {
            long originalVideoDuration = videoDurationMillis;
            // The retriever's duration is used when the extractor gave none, or gave 0 or less. A
            // parse failure here skips the two lines below, leaving adjustedDurationMillis and
            // degree at 0.
            if (originalVideoDuration <= 0 || !getVideoDurationSuccessfully) {
                videoDurationMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                Logger2.log(TAG, "initVideoData: from retriever, videoDurationMillis = " + videoDurationMillis
                                    +  " originalVideoDuration = " + originalVideoDuration + " getVideoDurationSuccessfully = "
                                    + getVideoDurationSuccessfully);
            }
            // A 10 000 ms video gives 9 960 ms as the last selectable time, while a 30 ms video
            // keeps 30 ms. Thumbnail spacing and drag positions scale by this value; the last
            // thumbnail is requested at the full duration instead.
            adjustedDurationMillis = videoDurationMillis > 40 ? (videoDurationMillis - 40) : videoDurationMillis;
            degree = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Logger2.log(TAG, "initVideoData: error = " + e.getMessage());
        } finally {
            // release is wrapped on its own so that an exception from it cannot escape the finally
            // block.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        if (!TextUtils.isEmpty(srcWidth) && !TextUtils.isEmpty(srcHeight)) {
            // A 90 or 270 degree rotation swaps the axes: a 1920x1080 stream with rotation 90
            // gives videoWidth 1080 and videoHeight 1920.
            if (degree == 90 || degree == 270) {
                try {
                    videoWidth = Integer.parseInt(srcHeight);
                } catch (Exception ignored){
                    videoWidth = 100;
                }
                try {
                    videoHeight = Integer.parseInt(srcWidth);
                } catch (Exception ignored){
                    videoHeight = 100;
                }
            } else {
                try {
                    videoWidth = Integer.parseInt(srcWidth);
                } catch (Exception ignored){
                    videoWidth = 100;
                }

                try {
                    videoHeight = Integer.parseInt(srcHeight);
                } catch (Exception ignored) {
                    videoHeight = 100;
                }
            }
        }

        // Both sides fall back to 100 when the metadata was empty, could not be parsed or was not
        // positive. This keeps the later division by videoHeight in initViews away from zero.
        if (videoWidth <= 0) {
            videoWidth = 100;
        }
        if (videoHeight <= 0) {
            videoHeight = 100;
        }

        // Clamps the starting time into the range 0 to adjustedDurationMillis: a saved 12 000 ms
        // with a 9 960 ms limit becomes 9 960, and a negative value becomes 0.
        currentTimeMillis = Math.max(0, Math.min(currentTimeMillis, adjustedDurationMillis));

        Logger2.log(TAG, "initVideoData: videoWidth = " + videoWidth +
                       " videoHeight = " + videoHeight + " rotation = " + degree +
                       " videoDurationMillis = " + videoDurationMillis +
                       " adjustedVideoDurationMillis = " + adjustedDurationMillis +
                       " currentTimeMillis = " + currentTimeMillis);

        // Views are built only after the duration and size are known, because the thumbnail sizes
        // and the default drag position depend on them.
        initViews();

        // Registers this page for notch callbacks; onNotchPropertyCallback then moves the top bar
        // below the cut-out.
        NotchAdapterHelper.enabled = true;
        NotchAdapterHelper.getInstance().fullScreenUseStatusForActivityOnCreate(this, this);
    }

    @Override
    public final void onSaveInstanceState(@NonNull @NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored under the key that initData reads back on recreation, where it takes precedence
        // over the config's starting time.
        outState.putLong("save_state_current_time", currentTimeMillis);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        Logger2.log(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        // Full-screen state is applied again each time focus returns, for example after another
        // window has covered the page.
        if (hasFocus) {
            NotchAdapterHelper.enabled = true;
            NotchAdapterHelper.getInstance().fullScreenUseStatus(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();

        // The flag keeps a second cancel event from being reported, including one after the cancel
        // button has already reported. This path does not call the config's callback.
        if (!backReported) {
            TrackReporter.Holder.INSTANCE.reportChooseCover(getBusinessId(), prePage, jobId, "cancel", currentTimeMillis);
        }
        backReported = true;
    }

    /**
     * Fills the page's fields from the intent and from the config registered for the job id, and
     * returns false only when no such config exists. On recreation the saved time replaces the
     * config's starting time.
     */
    private boolean initData(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        if (intent != null) {
            jobId = intent.getStringExtra("choose_cover_job_id");
            prePage = intent.getStringExtra("pre_page");
            Logger2.log(TAG, "initData: parameters from intent, jobId = " + jobId + " prePage = " + prePage);
        } else {
            Logger2.log(TAG, "initData: intent is null");
        }

        if (jobId == null) {
            Logger2.log(TAG, "initData: jobId is null");
            jobId = "";
        }

        CoverChooser coverChooser = SSZMediaManager.getInstance().getCoverChooser();
        // The chooser's configs map is keyed by job id; a missing entry gives null, which makes
        // initData return false.
        SSZMECustomVideoCoverConfig config = (SSZMECustomVideoCoverConfig) ((Map) ((CoverConfigHolder) coverChooser).configs)
                .get(jobId);
        Logger2.logInfo("SSZMediaManager", "getChooserCoverConfig : jobId = " + jobId + " ; result = " + config);
        coverConfig = config;
        if (coverConfig == null) {
            Logger2.log(TAG, "initData: choose cover config is null");
            return false;
        }

        // Tracking starts only once a config has been found.
        PageTracker.Holder.INSTANCE.trackPage(jobId, "selectcover");

        if (TextUtils.isEmpty(prePage)) {
            Logger2.log(TAG, "initData: no pre_page in intent");
            prePage = "add_caption_page";
        }

        videoPath = coverConfig.getVideoPath();
        if (savedInstanceState != null) {
            currentTimeMillis = savedInstanceState.getLong("save_state_current_time", 0L);
        } else {
            currentTimeMillis = coverConfig.getCurrentTimeMillis();
        }
        jobId = coverConfig.getJobId();
        compressedCoverPath = coverConfig.getCompressedCoverLocalPath();
        callback = coverConfig.getCallback();

        frameCount = 11; // Default frame count is 11
        Logger2.log(TAG, "initData: videoPath = " + videoPath + " frameCount = " + frameCount +
                " currentTimeMillis = " + currentTimeMillis +
                " jobId = " + jobId + " compressedCoverLocalPath = " + compressedCoverPath +
                " mCallback != null? " + (callback != null) +
                " savedInstanceState != null? " + (savedInstanceState != null));
        videoPath = toFilePath(videoPath);
        // The path is copied before conversion because the save callback reports it in the form
        // the config gave, while the file itself is written at the stripped path.
        rawCompressedPath = compressedCoverPath;
        compressedCoverPath = toFilePath(compressedCoverPath);

        return true;
    }

    /**
     * Binds the views, wires cancel and save, may show the earlier cover, and sizes the strip. It
     * then starts the preview load at currentTimeMillis and the keyframe loads, so it must run
     * after onCreate has set the duration and video size.
     */
    private void initViews()
    {
        topBar = findViewById(R.id.fl_top_bar);
        cancelView = findViewById(R.id.tv_cancel);
        saveView = findViewById(R.id.tv_save);
        titleView = findViewById(R.id.tv_choose_cover_title);
        descriptionView = findViewById(R.id.tv_choose_cover_description);
        chosenCoverView = findViewById(R.id.sv_chosen_cover);
        initialFrameView = findViewById(R.id.iv_initial_frame);
        thumbnailList = findViewById(R.id.rv_frame_thumbnails);
        overlayThumbnailView = findViewById(R.id.overlay_thumbnail_view);

        cancelView.setText(ResourceHelper.getString(com.dalveren.co.R.string.media_sdk_btn_cover_cancel));
        saveView.setText(ResourceHelper.getString(com.dalveren.co.R.string.media_sdk_btn_cover_save));
        titleView.setText(ResourceHelper.getString(com.dalveren.co.R.string.media_sdk_cover_title));
        descriptionView.setText(ResourceHelper.getString(com.dalveren.co.R.string.media_sdk_cover_desc));

        cancelView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Cancel reports first, then tells the callback, and sets backReported so that a
                // later back press reports nothing more.
                TrackReporter.Holder.INSTANCE.reportChooseCover(getBusinessId(), prePage, jobId, "cancel", currentTimeMillis);
                if (callback != null) {
                    callback.onCancel();
                }
                backReported = true;
                finish();
            }
        });

        saveView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                saveClicked = true;
                // The saved bitmap is whatever BitmapDrawable the cover view holds as its
                // background; if there is none yet, null is passed and SaveRunnable reports a
                // failure.
                CoverParams coverParams = new CoverParams(SSZMediaChooseCoverActivity.this,
                                                          chosenCoverView.getBackground() instanceof BitmapDrawable
                                                                  ? ((BitmapDrawable)chosenCoverView.getBackground()).getBitmap() : null,
                                                          rawCompressedPath,
                                                          compressedCoverPath,
                                                          jobId,
                                                          callback);
                SaveRunnable r = new SaveRunnable(coverParams);
                r.runOnIoThread();
                // The page finishes right after handing the work over; the JPEG write and the
                // callback run later, on the background executor and then on the main thread.
                finish();
            }
        });

        if (frameCount <= 0) {
            frameCount = 11;
        }

        // A cover from an earlier choice is decoded in the background and shown over the preview
        // until the chosen frame arrives. This step is skipped when the path is empty or no file
        // is there.
        if (!TextUtils.isEmpty(compressedCoverPath)) {
            boolean isCoverExisted = new File(compressedCoverPath).exists();
            Logger2.log(TAG, "input compressedCoverLocalPath is not empty, " +
                    "try to load initial frame if cover exists, " +
                    "isCoverExisted = " + isCoverExisted);
            if (isCoverExisted) {
                InitialFrameTask initialFrameTask = new InitialFrameTask(SSZMediaChooseCoverActivity.this,
                                                                         compressedCoverPath);
                // Decoding runs on a background thread and the continuation on the UI thread
                // executor, since only the UI thread may touch the views.
                bolts.Task.callInBackground(new LoadInitialFrameCallable(initialFrameTask))
                       .continueWith(new ShowInitialFrameContinuation(initialFrameTask), bolts.Task.UI_THREAD_EXECUTOR);
            }
        } else {
            Logger2.log(TAG, "input compressedCoverLocalPath is empty, compressedCoverLocalPath = "
                            + compressedCoverPath);
        }

        // Strip slot width splits the screen width, minus two dip2px(26) margins, into frameCount
        // parts: if dip2px(26) is 78 on a 1080 px screen, (1080 - 2 * 78) / 11 = 84 px.
        int thumbnailViewWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 26) * 2) / frameCount;
        int thumbnailViewHeight = ScreenUtils.dip2px(this, 43);
        thumbnailBitmapHeight = ScreenUtils.dip2px(this, 38);
        // The bitmap width follows the video's aspect ratio at a fixed height: with a height of
        // 114 px and a 1080x1920 video, 114 * 1080 / 1920 = 64 px after integer division.
        thumbnailBitmapWidth = thumbnailBitmapHeight * videoWidth / videoHeight;

        float defaultDragPercentage = 0;
        // The handle starts at the current time's share of the adjusted duration, for example 4
        // 980 / 9 960 = 0.5; with a zero duration it stays at 0.
        if (adjustedDurationMillis > 0) {
            defaultDragPercentage = currentTimeMillis * 1.0f / adjustedDurationMillis;
            defaultDragPercentage = Math.max(0, Math.min(defaultDragPercentage, 1));
        }

        Logger2.log(TAG, "initViews: thumbnailViewWidth = " + thumbnailViewWidth +
                " thumbnailViewHeight = " + thumbnailViewHeight +
                " thumbnailBitmapWidth = " + thumbnailBitmapWidth +
                " thumbnailBitmapHeight = " + thumbnailBitmapHeight +
                " frameCount = " + frameCount +
                " defaultDragPercentage = " + defaultDragPercentage);

        thumbnailAdapter = new CoverThumbnailAdapter(this, frameCount, thumbnailViewWidth);
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        thumbnailList.setAdapter(thumbnailAdapter);

        overlayThumbnailView.setThumbnailWidth(thumbnailViewWidth);
        overlayThumbnailView.setThumbnailHeight(thumbnailViewHeight);
        overlayThumbnailView.setThumbnailCount(frameCount);
        overlayThumbnailView.setDefaultDragPercentage(defaultDragPercentage);
        overlayThumbnailView.setOnDragListener(dragListener);

        providerListener = new ProviderListener(this);
        dataProvider = new ChooseCoverDataProvider(videoPath, videoDurationMillis, adjustedDurationMillis,
                                                   chosenCoverView);
        // Prepares the director and records that it did, so the director is not prepared a second
        // time.
        if (!dataProvider.prepared) {
            dataProvider.director.prepare();
            dataProvider.prepared = true;
        }
        // Load the frame at the current cover time
        lastSeekMillis = currentTimeMillis;

        // lastSeekMillis already holds this time, so a drag that lands on the same millisecond
        // does not load it again.
        dataProvider.loadFrame(lastSeekMillis, videoWidth, videoHeight, providerListener);

        // Load the keyframe thumbnails
        ChooseCoverDataProvider provider = dataProvider;
        int keyframeCount = frameCount;
        int frameWidth = thumbnailBitmapWidth;
        int frameHeight = thumbnailBitmapHeight;
        ChooseCoverDataProvider.OnKeyframeLoadListener keyframeListener = new KeyframeListener(this);
        if (keyframeCount <= 0) {
            throw new IllegalArgumentException("frameCount must be > 0, but now frameCount = " + keyframeCount);
        }
        // With 11 frames and 9 960 ms adjusted, the interval is 996 ms. Indices 0 to 9 are
        // requested at 0, 996, … 8 964 ms, and index 10 below at the full duration. With one frame
        // the interval is 0 and only time 0 is requested.
        long frameIntervalMillis = 0L;
        if (keyframeCount != 1) {
            frameIntervalMillis = provider.adjustedVideoDurationMillis / (keyframeCount - 1);
        }
        // The last keyframe is loaded separately at the end of the video
        int evenlySpacedCount = keyframeCount == 1 ? 1 : keyframeCount - 1;
        Logger2.log("ChooseCoverDataProvider", "loadKeyframes: frameCount = " + keyframeCount +
                " frameWidth = " + frameWidth + " frameHeight = " + frameHeight +
                " listener != null? " + true +
                " frameIntervalMillis = " + frameIntervalMillis +
                " videoDurationMillis = " + provider.videoDurationMillis +
                " adjustedVideoDurationMillis = " + provider.adjustedVideoDurationMillis);
        // The flag is set before the requests and passed along with each one; it is cleared here
        // only if a request throws.
        provider.loadingKeyframes = true;
        try {
            for (int index = 0; index < evenlySpacedCount; index++) {
                long targetFrameTimeMillis = provider.getTargetFrameTimeMillis(index * frameIntervalMillis);
                Logger2.log("ChooseCoverDataProvider", "loadKeyframes: ready to load, index = " + index +
                        " targetFrameTimeMillis = " + targetFrameTimeMillis);
                // extractFrame takes microseconds, hence the conversion from milliseconds.
                provider.frameExtractor.extractFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis),
                        frameWidth, frameHeight,
                        new KeyframeLoadCallback(provider, index, targetFrameTimeMillis, keyframeListener, keyframeCount),
                        false, provider.loadingKeyframes);
            }
            // Skipped for a single frame, since index 0 already covers it.
            if (keyframeCount > 1) {
                long targetFrameTimeMillis = provider.getTargetFrameTimeMillis(provider.videoDurationMillis);
                Logger2.log("ChooseCoverDataProvider", "loadKeyframes: (frameCount > 1)ready to load, index = "
                        + (keyframeCount - 1) + " targetFrameTimeMillis = " + targetFrameTimeMillis);
                provider.frameExtractor.extractFrame(TimeUnit.MILLISECONDS.toMicros(targetFrameTimeMillis),
                        frameWidth, frameHeight,
                        new LastKeyframeLoadCallback(provider, keyframeCount, targetFrameTimeMillis, keyframeListener),
                        false, provider.loadingKeyframes);
            }
        } catch (Throwable e) {
            // Any Throwable stops the loop. Requests made before it are not cancelled here, and
            // the strip keeps whatever thumbnails they deliver.
            Logger2.logError("ChooseCoverDataProvider", "fail to load frame", e);
            provider.loadingKeyframes = false;
            Logger2.log(TAG, "OnThumbnailLoadListener: onError: " + e);
        }
    }

    @Override
    public final String getJobId() {
        return jobId;
    }

    @Override
    public final boolean isTrackable() {
        return false;
    }

    /**
     * Releases the video director and marks the provider released. A null provider, as when
     * onCreate finished early, is skipped.
     */
    @Override
    public final void releaseResources(boolean isInMultiWindow) {
        ChooseCoverDataProvider provider = dataProvider;
        if (provider != null) {
            VideoDirector director = provider.director;
            if (director != null) {
                director.release();
            }
            provider.released = true;
        }
    }

    public final String toFilePath(String pathStr)
    {
        if (pathStr != null && pathStr.startsWith("file://")) {
            pathStr = pathStr.substring("file://".length());
            String separator = File.separator;
            if (!pathStr.startsWith(separator)) {
                pathStr = separator + pathStr;
            }
        }
        return pathStr;
    }

    /**
     * Returns the job's business id as an int, or 0 when it is empty or not a number; a parse
     * error is logged, not thrown.
     */
    public final int getBusinessId() {
        int businessId = 0;
        try {
            String requestId = MediaConfigUtil.getBusinessId(jobId);
            if (!TextUtils.isEmpty(requestId)) {
                businessId = Integer.parseInt(requestId);
            }
        } catch (Exception e) {
            Logger2.logError(TAG, "fail to parse business id", e);
        }
        return businessId;
    }

    /**
     * Sets the top bar's top margin to the value computed for the notch area.
     */
    @Override
    public final void onNotchPropertyCallback(NotchProperty notchInfo)
    {
        Logger2.log(TAG, "onNotchPropertyCallback: notchProperty != null? " + (null != notchInfo));
        int notchMarginTop = AdaptRegionUtils.calculateAdaptRegionWithoutCancel(this, notchInfo).getMarginTop();
        ViewUtils.setMarginTop(notchMarginTop, topBar);
    }

    /**
     * Holds the page weakly together with the cover path, so the background decode does not keep a
     * closed page in memory.
     */
    public static final class InitialFrameTask{
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;
        public final String path;

        public InitialFrameTask(SSZMediaChooseCoverActivity activity, String path)
        {
            this.activityRef = new WeakReference<>(activity);
            this.path = path;
        }
    }

    /**
     * Passes preview-load results back to the page through a weak reference; a result that arrives
     * after the page is gone is ignored.
     */
    public static final class ProviderListener implements ChooseCoverDataProvider.OnFrameLoadListener{
        public final WeakReference<com.dalveren.sz.mediasdk.ui.activity.SSZMediaChooseCoverActivity> activityRef;

        public ProviderListener(SSZMediaChooseCoverActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * The chosen frame now stands in the cover view, so the earlier cover shown over it while
         * it loaded is hidden.
         */
        @Override
        public final void onFrameLoaded(long timeMillis) {
            SSZMediaChooseCoverActivity activity = activityRef.get();
            Logger2.log(TAG, "onFrameLoaded: timeMillis = " + timeMillis + " activity != null? " + (activity != null));
            if (activity != null && activity.initialFrameView != null) {
                activity.initialFrameView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts keyframe thumbnails into the adapter, reaching the page weakly; nothing happens if the
     * page, the overlay or the adapter is gone.
     */
    public static final class KeyframeListener implements ChooseCoverDataProvider.OnKeyframeLoadListener {
        public final WeakReference<SSZMediaChooseCoverActivity> activityRef;

        public KeyframeListener(SSZMediaChooseCoverActivity activity)
        {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void onKeyframeLoad(Bitmap bitmap, int index, long keyframeTimeMillis) {
            SSZMediaChooseCoverActivity activity = activityRef.get();
            String bitmapSize = bitmap == null ? "null" : (bitmap.getWidth() + "x" + bitmap.getHeight());
            Logger2.log(TAG, "OnThumbnailLoadListener: onKeyframeLoad: bitmap = " + bitmapSize +
                           " index = " + index +
                           " keyframeTimeMillis = " + keyframeTimeMillis +
                           " activity != null? " + (activity != null) +
                           " adapter != null? " + (activity != null && activity.thumbnailAdapter != null));

            if (activity == null ||
                    activity.overlayThumbnailView == null ||
                    activity.thumbnailAdapter == null) {
                return;
            }
            // The first keyframe makes the overlay visible and adds thumbnailCount copies of
            // itself, so the strip is full before the other frames arrive.
            if (index == 0) {
                activity.overlayThumbnailView.setVisibility(View.VISIBLE);
                CoverThumbnailAdapter adapter = activity.thumbnailAdapter;
                // Fill every slot with the first keyframe until the others arrive
                Logger2.log("CoverThumbnailAdapter", "setDefaultThumbnail: bitmap != null? " + (bitmap != null) +
                        " thumbnailCount = " + adapter.thumbnailCount);
                for (int i = 0; i < adapter.thumbnailCount; i++) {
                    adapter.thumbnails.add(bitmap);
                }
                adapter.notifyDataSetChanged();
            } else {
                CoverThumbnailAdapter adapter = activity.thumbnailAdapter;
                int size = adapter.thumbnails.size();
                Logger2.log("CoverThumbnailAdapter", "setThumbnail: position = " + index + " size = " + size +
                        " bitmap != null? " + (bitmap != null) +
                        " thumbnailCount = " + adapter.thumbnailCount);
                // An index outside the current list is ignored, so a keyframe is dropped if the
                // list has not yet reached that length; a failed set is only logged.
                if (index >= 0 && index < size) {
                    try {
                        adapter.thumbnails.set(index, bitmap);
                        adapter.notifyItemChanged(index);
                    } catch (Exception e) {
                        Logger2.logError("CoverThumbnailAdapter",
                                e.getMessage() == null ? "fail to add bitmap" : e.getMessage(), e);
                    }
                }
            }
        }
    }

    /**
     * Inner rather than static, so it reads and updates the page's fields directly. A handle at
     * 0.25 over 9 960 ms maps to 2 490 ms, and a time equal to lastSeekMillis is not loaded again.
     * currentTimeMillis is not changed here.
     */
    class DragListener implements OverlayThumbnailPreviewView.OnThumbnailDragListener {
        @Override
        public final void onDrag(float percentage) {
            if (dataProvider != null) {
                long targetMillis = (long) (adjustedDurationMillis * percentage);
                // Skip loading the same position again
                if (targetMillis == lastSeekMillis) {
                    return;
                }
                lastSeekMillis = targetMillis;
                dataProvider.loadFrame(lastSeekMillis, videoWidth, videoHeight, providerListener);
            }
        }
    }

    /**
     * On the save path, firstText is the raw compressed path, secondText is the stripped path that
     * is written, and thirdText is the job id. The context is held by a strong reference.
     */
    public static final class CoverParams
    {
        public final Context context;
        public final Bitmap bitmap;
        public final String firstText;
        public final String secondText;
        public final String thirdText;
        public final ChooseCoverCallback callback;

        public CoverParams(Context context, Bitmap bitmap, String firstText,
                            String secondText, String thirdText,
                            ChooseCoverCallback callback) {
            this.context = context;
            this.bitmap = bitmap;
            this.firstText = firstText;
            this.secondText = secondText;
            this.thirdText = thirdText;
            this.callback = callback;
        }
    }

    /**
     * Reads the earlier cover file off the main thread.
     */
    public static final class LoadInitialFrameCallable implements java.util.concurrent.Callable<Bitmap> {
        public final InitialFrameTask task;

        public LoadInitialFrameCallable(InitialFrameTask task) {
            this.task = task;
        }

        @Override
        public Bitmap call() {
            // decodeFile returns null for a missing or undecodable file, and the continuation
            // treats that as nothing to show.
            return android.graphics.BitmapFactory.decodeFile(task.path);
        }
    }

    /**
     * Shows the earlier cover while the chosen frame loads; once a frame stands in the cover view,
     * or the page is gone, it is not shown.
     */
    public static final class ShowInitialFrameContinuation implements bolts.Continuation<Bitmap, Void> {
        public final InitialFrameTask task;

        public ShowInitialFrameContinuation(InitialFrameTask task) {
            this.task = task;
        }

        @Override
        public Void then(bolts.Task<Bitmap> loadTask) {
            SSZMediaChooseCoverActivity activity = task.activityRef.get();
            Bitmap bitmap = loadTask.getResult();
            Logger2.log(TAG, "showInitialFrame: bitmap != null? " + (bitmap != null)
                    + " activity != null? " + (activity != null));
            // Nothing is shown when the page is gone or finishing, the decode gave no bitmap, or
            // the view is missing.
            if (activity == null || activity.isFinishing() || bitmap == null
                    || activity.initialFrameView == null) {
                return null;
            }
            // A background on the cover view is taken to mean the chosen frame has already
            // arrived, so the older cover is not laid over it.
            if (activity.chosenCoverView != null && activity.chosenCoverView.getBackground() != null) {
                return null;
            }
            activity.initialFrameView.setImageBitmap(bitmap);
            activity.initialFrameView.setVisibility(View.VISIBLE);
            return null;
        }
    }

    /**
     * Writes the chosen frame as the cover (JPEG) to the path without the scheme, then tells the
     * caller's callback on the main thread, with the path in the form the config gave it.
     */
    public static final class SaveRunnable implements Runnable {
        public final CoverParams params;

        public SaveRunnable(CoverParams params) {
            this.params = params;
        }

        public void runOnIoThread() {
            bolts.Task.BACKGROUND_EXECUTOR.execute(this);
        }

        @Override
        public void run() {
            boolean saved = false;
            // Writes to the stripped path; with no bitmap or an empty path nothing is written and
            // saved stays false.
            String path = params.secondText;
            if (params.bitmap != null && !TextUtils.isEmpty(path)) {
                File file = new File(path);
                File parent = file.getParentFile();
                // Missing parent folders are created first. The result of mkdirs is not checked,
                // so a failure there shows up as an exception from the stream below.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    // JPEG at quality 90. The boolean returned by compress becomes the result, and
                    // try-with-resources closes the stream.
                    saved = params.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (Exception e) {
                    Logger2.logError(TAG, "fail to save cover, jobId = " + params.thirdText, e);
                }
            }
            Logger2.log(TAG, "saveCover: path = " + path + " saved = " + saved + " jobId = " + params.thirdText);
            final boolean result = saved;
            // The result is posted to the main looper so the callback runs on the UI thread,
            // whether or not the page still exists; both outcomes pass the raw path.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Without a callback, the result is only logged.
                    if (params.callback == null) {
                        return;
                    }
                    if (result) {
                        params.callback.onCoverSaved(params.firstText);
                    } else {
                        params.callback.onCoverSaveFailed(params.firstText);
                    }
                }
            });
        }
    }
}

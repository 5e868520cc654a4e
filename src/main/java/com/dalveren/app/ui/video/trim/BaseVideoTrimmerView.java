package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;

import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.video.VideoViewerComponent;
import com.dalveren.app.upload.data.UploadVideo;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.react.sdk.util.GsonUtil;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

/**
 * The trim page (VideoTrimmerView binds its layout): the picked video in the trimmer, and on submit
 * the kept span handed back to the opener as {@link UploadVideo} JSON under
 * "add_product_trim_video_data" (the opener compresses it).
 */
public class BaseVideoTrimmerView extends FrameLayout {

    static final String RESULT_EXTRA = "add_product_trim_video_data";

    Activity activity;
    LoadingOverlay loadingOverlay;

    /** Bound by the subclass before setupTrimmer runs. */
    K4LVideoTrimmer trimmer;

    private final String video;

    @SuppressWarnings("unchecked")
    public BaseVideoTrimmerView(Context context, String video) {
        super(context);
        this.video = video;
        ((ComponentProvider<VideoViewerComponent>) context).get().injectTrimPresenter(this);
    }

    /** A path or a URI string: both play. */
    void setupTrimmer() {
        if (video == null) {
            return;
        }
        Uri uri = video.contains("://") ? Uri.parse(video) : Uri.fromFile(new File(video));
        trimmer.setVideoURI(uri);
    }

    /** Hands the kept span back and closes the page; an empty span hands nothing back. */
    public void submit() {
        if (video == null || trimmer.getDuration() <= 0) {
            return;
        }
        UploadVideo result = new UploadVideo();
        result.setPath(video);
        result.setStartTime(trimmer.getStartTime());
        result.setDuration(trimmer.getDuration());
        Intent data = new Intent();
        data.putExtra(RESULT_EXTRA, GsonUtil.GSON.toJson(result));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public void release() {
        if (trimmer != null) {
            trimmer.destroy();
        }
    }
}

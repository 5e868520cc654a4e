/*
 * Adapts a list of MediaData to an image browser that shows both videos and images. loadData fills
 * the list through loadMediaList, and getCount reports its size. The other callbacks choose a
 * video view or a touch image view based on the entry's isVideo flag. Subclasses supply the list,
 * bind each view type and build the overlay.
 */
package com.dalveren.app.ui.image;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView;
import com.dalveren.app.ui.video.VideoViewerView;
import com.dalveren.app.ui.video.VideoViewerView_;

import java.util.List;

public abstract class MediaBrowserAdapter implements GImageBrowserView.ImageBrowserAdapter {
    /**
     * Null until loadData runs. getCount treats null as an empty list, but the other callbacks
     * read it without that check.
     */
    private List<MediaData> mediaList;

    public abstract List<MediaData> loadMediaList();

    public abstract View createCustomView(Context context, MediaData data, int position);

    public abstract void bindImageView(GTouchImageLoadingView imageView, String path, int position);

    public abstract void bindVideoView(VideoViewerView videoView, MediaData data, int position);

    @Override
    public View createOverlayView(Context context, int position) {
        // Out-of-range positions get no overlay.
        if (position < 0 || position >= mediaList.size()) {
            return null;
        }
        return createCustomView(context, mediaList.get(position), position);
    }

    @Override
    public void onPageRecycled(View imageView, View overlayView, int position) {

        // The cast relies on createImageView having built the matching view type for this same
        // position.
        if (mediaList.get(position).isVideo()) {
            VideoViewerView videoView = (VideoViewerView) imageView;
            videoView.stop();
        } else {
            GTouchImageLoadingView touchImageLoadingView = (GTouchImageLoadingView) imageView;
            touchImageLoadingView.reset();
            // Resets the touch state and drops the bitmap so a recycled page does not keep the
            // image.
            touchImageLoadingView.setImageBitmap(null);
        }

    }

    @Override
    public void onPageShown(View imageView, View overlayView, int position) {
        if (mediaList.get(position).isVideo()) {
            VideoViewerView videoView = (VideoViewerView) imageView;
            // A video that has reached its end is not restarted when its page is shown again.
            if (videoView.getCurrentPosition() < videoView.getDuration()) {
                videoView.start();
            }
        } else {
            GTouchImageLoadingView touchImageLoadingView = (GTouchImageLoadingView) imageView;
            touchImageLoadingView.load();
        }
    }

    @Override
    public View createImageView(Context context, int position) {
        final MediaData data = mediaList.get(position);

        if (data.isVideo()) {
            VideoViewerView v = VideoViewerView_.build(context);
            bindVideoView(v, data, position);
            return v;
        } else {
            GTouchImageLoadingView imageItem = new GTouchImageLoadingView(context);
            bindImageView(imageItem, data.getPath(), position);
            return imageItem;
        }
    }

    @Override
    public void loadData() {
        mediaList = loadMediaList();
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }
}

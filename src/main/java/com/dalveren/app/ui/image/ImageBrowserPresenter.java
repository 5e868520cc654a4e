package com.dalveren.app.ui.image;

import com.dalveren.app.domain.interactor.ChatRefreshInteractor;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.image.tracking.ImageBrowserTracker;
import com.dalveren.app.util.MediaCallback;
import com.dalveren.app.util.NetworkEventBus;

import java.util.List;

/**
 * The presenter of the full-screen media browser ({@link ImageBrowserView}). It holds the media
 * the browser was opened with and the view that shows them, from the view's takeView until it is
 * released: by the view's releasePresenter (ImageBrowserActivity, once the storage permission is
 * granted) or by the screen's PresenterScope when the screen goes. The pages, their image menu and
 * the video events are the view's own (it tracks them through the media callback and
 * {@link ImageBrowserTracker} itself), so the presenter subscribes to no event.
 */
public class ImageBrowserPresenter extends BasePresenter<ImageBrowserView> {

    private List<MediaData> mediaList;

    /**
     * The graph (ActivityComponent) hands the data bus, the gallery saver, the media callback and
     * a tracker; no path of the browser hands the presenter an event, a bitmap to save or a page
     * to track, so none of them is kept.
     */
    public ImageBrowserPresenter(NetworkEventBus eventBus, ChatRefreshInteractor saveImageInteractor,
            MediaCallback mediaCallback, ImageBrowserTracker tracker) {
    }

    /** The media the browser shows; null when it was opened with none. */
    public void setMediaList(List<MediaData> mediaList) {
        this.mediaList = mediaList;
    }

    /** The name the view starts the presenter by: its {@link #onStart}. */
    public void start() {
        onStart();
    }

    /** The name the view releases the presenter by: its {@link #onDestroy}. */
    public void destroy() {
        onDestroy();
    }

    @Override
    public void onInit() {
        // Nothing to subscribe: attach has already set the view, and no event reaches this presenter.
    }

    /** Lets go of the view and the media; a later release finds nothing more to drop. */
    @Override
    public void onDestroy() {
        view = null;
        mediaList = null;
    }
}

/*
 * Loads images for the gallery browser view and pushes them into it. selectAlbum stores the album
 * id and picks a source: -99L reloads the view's current items, -98L runs the Instagram
 * interactor, and any other id runs the media interactor. The event bus handler is registered in
 * onInit and unregistered in onDestroy. onAlbumsLoaded and onInstagramImagesLoaded take the loaded
 * lists and call setImageList on the view.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventBusRegistration;
import com.ixtefen.andriod.appkit.eventbus.EventHandlerFactory;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.GalleryInteractor;
import com.dalveren.app.domain.interactor.InstagramInteractor;
import com.dalveren.app.instagram.InstagramAuthResult;
import com.dalveren.app.ui.base.BasePresenter2;
import com.dalveren.app.util.NetworkEventBus;

import java.util.ArrayList;
import java.util.List;

public class GalleryPresenter extends BasePresenter2<GalleryBrowserView> {

    private final InstagramInteractor albumInteractor;
    private EventBusRegistration eventBus;
    private GalleryInteractor mediaInteractor;
    private List<GalleryAlbumInfo> albums;
    private long albumId;

    public GalleryPresenter(NetworkEventBus bus, InstagramInteractor instagramInteractor, GalleryInteractor mediaInteractor) {
        this.mediaInteractor = mediaInteractor;
        this.albumInteractor = instagramInteractor;
        this.eventBus = EventHandlerFactory.forGalleryPresenter(this);
    }

    @Override
    public void onDestroy() {
        eventBus.unregister();
    }

    @Override
    public void onInit() {
        eventBus.register();
    }

    /**
     * Every album whose id equals the stored albumId pushes its paths to the view; if none
     * matches, the view is left as it is.
     */
    void onAlbumsLoaded(List<GalleryAlbumInfo> events) {
        this.albums = events;
        for (GalleryAlbumInfo info: events){
            if (info.getId() == this.albumId){
                view.setImageList(info.getPathList());
            }
        }

    }

    void onInstagramImagesLoaded(List<InstagramAuthResult> events) {
        this.albums = new ArrayList<>();
        List<GalleryItemInfo> galleryItemInfos = new ArrayList<>();
        // A null result leaves the view untouched, while an empty one clears it by passing an
        // empty list.
        if (events != null) {
            for (InstagramAuthResult r :
                    events) {
                GalleryItemInfo img = GalleryItemInfo
                        .newGalleryImage(r
                                        .getToken(),
                                r.getStatusCode(),
                                r.getRetryCount(),
                                0L);
                galleryItemInfos.add(img);
            }
            view.setImageList(galleryItemInfos);
        }
    }

    public void selectAlbum(long albumId) {
        this.albumId = albumId;
        if (albumId == -99L){
            view.restoreSelection();
        } else if (albumId == -98L){
            this.albumInteractor.execute();
        } else {
            this.mediaInteractor.execute();
        }
    }

}

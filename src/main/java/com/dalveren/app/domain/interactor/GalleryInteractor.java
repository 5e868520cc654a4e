package com.dalveren.app.domain.interactor;

import com.dalveren.app.manager.image.gallery.ImageGalleryManager;
import com.dalveren.app.util.NetworkEventBus;

/**
 * Loads the device's pictures as albums ({@link ImageGalleryManager}) for the gallery screens and
 * posts them under GALLERY_ALBUM_LOCAL_LOAD.
 */
public class GalleryInteractor extends BaseInteractor {
    private final ImageGalleryManager galleryManager;

    public GalleryInteractor(NetworkEventBus eventBus, ImageGalleryManager galleryManager) {
        super(eventBus);
        this.galleryManager = galleryManager;
    }

    @Override
    protected void onExecute() {
        eventBus.post("GALLERY_ALBUM_LOCAL_LOAD", galleryManager.loadImageAlbums());
    }

    @Override
    protected String getName() {
        return "GalleryInteractor";
    }
}
